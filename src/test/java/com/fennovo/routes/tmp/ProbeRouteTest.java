package com.fennovo.routes.tmp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.testsupport.StubServerRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import unnamed.RouteOverlay;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeRouteTest {
  @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void probe() throws Exception {
    StubServerRule.ensureStarted();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
    intent.putExtra("fragment_class", RouteFragment.class.getCanonicalName());
    intent.putExtra(DetailFragment.KEY_RESOURCE, "tour");
    intent.putExtra(DetailFragment.KEY_REMOTE_ID, "1001");
    ActivityController<GenericActivity> c = Robolectric.buildActivity(GenericActivity.class, intent).setup();
    RouteFragment f = (RouteFragment) c.get().getSupportFragmentManager().findFragmentByTag("genericTag");
    for (int i = 0; i < 100 && !(RouteFragment.requestRoute(f) != null && RouteFragment.requestProgressBar(f).getVisibility() == View.GONE); i++) {
      shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
    MapView mv = f.mapView;
    System.out.println("map size " + mv.getWidth() + "x" + mv.getHeight() + " zoom " + mv.getZoomLevel() + " scroll " + mv.getScrollX() + "," + mv.getScrollY());
    MapView.Projection pj = mv.getProjection();
    System.out.println("screenRect " + pj.getScreenRect() + " bbox " + mv.getBoundingBox());
    for (Overlay o : mv.getOverlays()) {
      System.out.println("overlay " + o.getClass().getName() + " enabled " + o.isEnabled());
      if (o instanceof RouteOverlay) {
        RouteOverlay r = (RouteOverlay) o;
        System.out.println(" points " + r.getNumberOfPoints() + " color " + Integer.toHexString(r.getPaint().getColor()) + " width " + r.getPaint().getStrokeWidth());
      }
    }
    Bitmap b = Bitmap.createBitmap(mv.getWidth(), mv.getHeight(), Bitmap.Config.ARGB_8888);
    mv.draw(new Canvas(b));
    java.util.Map<Integer,Integer> hist = new java.util.HashMap<>();
    for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) hist.merge(b.getPixel(x,y), 1, Integer::sum);
    hist.entrySet().stream().sorted((a,bb)->bb.getValue()-a.getValue()).limit(12).forEach(e -> System.out.println(Integer.toHexString(e.getKey()) + " x" + e.getValue()));
    java.io.FileOutputStream out = new java.io.FileOutputStream("/tmp/routes-probe.png"); b.compress(Bitmap.CompressFormat.PNG, 100, out); out.close();
    Bitmap whole = Bitmap.createBitmap(f.getView().getWidth(), f.getView().getHeight(), Bitmap.Config.ARGB_8888);
    f.getView().draw(new Canvas(whole));
    out = new java.io.FileOutputStream("/tmp/routes-probe-all.png"); whole.compress(Bitmap.CompressFormat.PNG, 100, out); out.close();
  }
}
