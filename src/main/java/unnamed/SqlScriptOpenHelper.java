package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Creates and migrates a SQLite database from asset scripts named init<version>.sql,
 * update<from>-<to>.sql and delete<version>.sql, all inside assetFolder.
 */
public abstract class SqlScriptOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = SqlScriptOpenHelper.class.getSimpleName(); 
    private final Context context;
    private final String assetFolder;
    private final int version;

    public SqlScriptOpenHelper(Context context, String name, String assetFolder, int version) {
        super(context.getApplicationContext(), name, null, version);
        this.context = context;
        this.assetFolder = assetFolder;
        this.version = version;
    }

    /**
     * Reads the whole asset and splits it at every ';'. A ';' inside a string literal or a trigger
     * body splits as well, so scripts must not contain one there. A piece is skipped only if it
     * starts with "//".
     */
    private void runScript(SQLiteDatabase db, String filename) throws IOException {

        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] input = new byte[1024];
        InputStream script = context.getAssets().open(assetFolder + "/" + filename);
        int len;
        while ((len = script.read(input)) != -1) {
            bo.write(input, 0, len);
        }
        bo.close();
        script.close();
        String[] stmts = bo.toString().split(";");
        for (int i = 0; i < stmts.length; i++) {

            stmts[i] = stmts[i].trim();

            if (!stmts[i].startsWith("//") && stmts[i].length() > 0) {
                db.execSQL(stmts[i] + ";");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A missing or failing init script is ignored, which leaves the database empty but marked
        // with the new version.
        try {
            runScript(db, "init" + version + ".sql");
        } catch (Exception ex) {
        }
    }

    /**
    * Runs the combined update script, or, when it is missing or fails, each single-version update
    * script in turn. If one of those fails, the old database is deleted and the new version is
    * created from scratch.
    */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The combined script runs first, and a missing one is ignored. The single-step loop runs
        // only without it: going from 5 to 7 runs update5-7, or else update5-6 and update6-7.
        try {
            runScript(db, "update" + oldVersion + "-" + newVersion + ".sql");
            return;
        } catch (Exception ex) {
        }

        for(int i=oldVersion; i<newVersion; i++){
            try {
                runScript(db, "update" + i + "-" + (i+1) + ".sql");                    
            } catch (Exception ex2) {
                Log.i(TAG, "Deleting db v" + oldVersion + " creating db v" + newVersion);
                try {
                    // Uses oldVersion, not the step that failed. After a rebuild from init, no
                    // further steps are attempted.
                    runScript(db, "delete" + oldVersion + ".sql");
                    runScript(db, "init" + newVersion + ".sql");
                } catch (Exception ex3) {
                }
                break;
            }
        }
    }
}
