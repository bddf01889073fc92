package unnamed;

import android.content.Context;

/**
 * Singleton helper for the local map database; use the getInstance method.
 */
public final class MapDatabaseHelper extends SqlScriptOpenHelper{

    private static MapDatabaseHelper instance;

    /**
     * @param context Application context.
     */
    private MapDatabaseHelper(Context context){
        // Scripts are read from TSDatabase/sql. Raising 7 triggers onUpgrade, which needs matching
        // init and update scripts.
        super(context, "TSMap.s3db", "TSDatabase/sql", 7);
    }

    /**
     * Not synchronized. The application context is kept, not the caller's context.
     */
    public static MapDatabaseHelper getInstance(Context context){

        if(instance == null){
            instance = new MapDatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }
}
