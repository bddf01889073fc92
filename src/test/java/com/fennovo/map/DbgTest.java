package com.fennovo.map;
import android.content.Context;
import android.net.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test public void t() throws Exception {
        com.fennovo.testsupport.StubServerRule.ensureStarted();
        if (System.getenv("MOUNT") != null) org.robolectric.shadows.ShadowEnvironment.setExternalStorageState("mounted");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        unnamed.MqTileSource src = new unnamed.MqTileSource("TerrainTiles", org.osmdroid.ResourceProxy.string.unknown, 256, ".png", "http://tile0.tiles.example/terrain/");
        org.osmdroid.tileprovider.MapTile tile = new org.osmdroid.tileprovider.MapTile(13, 4355, 2878);
        System.out.println("URL " + src.getTileURLString(tile));
        org.osmdroid.tileprovider.modules.MapTileDownloader d = new org.osmdroid.tileprovider.modules.MapTileDownloader(src, null, new org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck(RuntimeEnvironment.getApplication()));
        System.out.println("NET " + new org.osmdroid.tileprovider.modules.NetworkAvailabliltyCheck(RuntimeEnvironment.getApplication()).getNetworkAvailable());
        try (java.io.InputStream in = src.getTileURLString(tile) == null ? null : new java.net.URL(src.getTileURLString(tile)).openStream()) {
            byte[] b = in.readAllBytes();
            System.out.println("BYTES " + b.length);
            android.graphics.drawable.Drawable dr = src.getDrawable(new java.io.ByteArrayInputStream(b));
            System.out.println("DRAWABLE " + dr);
        } catch (Throwable e) { e.printStackTrace(System.out); }
        final org.osmdroid.tileprovider.modules.MapTileDownloader dl = d;
        org.osmdroid.tileprovider.IMapTileProviderCallback cb = new org.osmdroid.tileprovider.IMapTileProviderCallback() {
            public void mapTileRequestCompleted(org.osmdroid.tileprovider.MapTileRequestState s, android.graphics.drawable.Drawable dr) { System.out.println("CB OK " + dr); }
            public void mapTileRequestFailed(org.osmdroid.tileprovider.MapTileRequestState s) { System.out.println("CB FAIL"); }
            public void mapTileRequestExpiredTile(org.osmdroid.tileprovider.MapTileRequestState s, android.graphics.drawable.Drawable dr) { System.out.println("CB EXP"); }
            public boolean useDataConnection() { return true; }
        };
        dl.loadMapTileAsync(new org.osmdroid.tileprovider.MapTileRequestState(tile, new org.osmdroid.tileprovider.modules.MapTileModuleProviderBase[]{dl}, cb));
        Thread.sleep(2000);
        org.osmdroid.tileprovider.modules.MapTileFilesystemProvider fs = new org.osmdroid.tileprovider.modules.MapTileFilesystemProvider(new org.osmdroid.tileprovider.util.SimpleRegisterReceiver(RuntimeEnvironment.getApplication()), src);
        fs.loadMapTileAsync(new org.osmdroid.tileprovider.MapTileRequestState(tile, new org.osmdroid.tileprovider.modules.MapTileModuleProviderBase[]{fs}, cb));
        Thread.sleep(2000);
 org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider ar = new org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider(new org.osmdroid.tileprovider.util.SimpleRegisterReceiver(RuntimeEnvironment.getApplication()), src);
        ar.loadMapTileAsync(new org.osmdroid.tileprovider.MapTileRequestState(tile, new org.osmdroid.tileprovider.modules.MapTileModuleProviderBase[]{ar}, cb));
        Thread.sleep(2000);
        System.out.println("MOUNTED " + android.os.Environment.getExternalStorageState());
        org.osmdroid.tileprovider.MapTileProviderBasic p = new org.osmdroid.tileprovider.MapTileProviderBasic(RuntimeEnvironment.getApplication(), src);
        System.out.println("FIRST " + p.getMapTile(tile));
        for (int i = 0; i < 40; i++) { Thread.sleep(100); org.robolectric.shadows.ShadowLooper.idleMainLooper(); }
        System.out.println("THEN " + p.getMapTile(tile));
        java.lang.reflect.Field w = org.osmdroid.tileprovider.MapTileProviderArray.class.getDeclaredField("mWorking"); w.setAccessible(true);
        System.out.println("WORKING " + w.get(p));
        Object st = ((java.util.Map) w.get(p)).values().iterator().next();
        java.lang.reflect.Field q = st.getClass().getDeclaredField("mProviderQueue"); q.setAccessible(true);
        java.lang.reflect.Field cp = st.getClass().getDeclaredField("mCurrentProvider"); cp.setAccessible(true);
        System.out.println("QUEUE " + q.get(st) + " CUR " + cp.get(st));
        Object cur = cp.get(st);
        java.lang.reflect.Field pw = org.osmdroid.tileprovider.modules.MapTileModuleProviderBase.class.getDeclaredField("mWorking"); pw.setAccessible(true);
        java.lang.reflect.Field pp = org.osmdroid.tileprovider.modules.MapTileModuleProviderBase.class.getDeclaredField("mPending"); pp.setAccessible(true);
        java.lang.reflect.Field ex = org.osmdroid.tileprovider.modules.MapTileModuleProviderBase.class.getDeclaredField("mExecutor"); ex.setAccessible(true);
        System.out.println("CURW " + pw.get(cur) + " CURP " + pp.get(cur) + " EX " + ex.get(cur));
        for (Thread t : Thread.getAllStackTraces().keySet()) { System.out.println("T " + t.getName() + " " + t.getState()); for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().contains("osmdroid")) System.out.println("   " + e); }
    }
}
