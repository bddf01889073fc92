package com.fennovo.routes.tmp;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.DetailFragment;
import com.fennovo.fragments.RouteFragment;
import com.fennovo.testsupport.StubServerRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.RouteCache;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeRouteTest {
  static ActivityController<GenericActivity> open() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class);
    intent.putExtra("fragment_class", RouteFragment.class.getCanonicalName());
    intent.putExtra(DetailFragment.KEY_RESOURCE, "tour");
    intent.putExtra(DetailFragment.KEY_REMOTE_ID, "1006");
    return Robolectric.buildActivity(GenericActivity.class, intent).setup();
  }
  static Object field(Object o, String n) throws Exception { java.lang.reflect.Field f = RouteFragment.class.getDeclaredField(n); f.setAccessible(true); return f.get(o); }
  @Test public void probe() throws Exception {
    StubServerRule.ensureStarted();
    ActivityController<GenericActivity> c = open();
    RouteFragment f = (RouteFragment) c.get().getSupportFragmentManager().findFragmentByTag("genericTag");
    for (int i = 0; i < 100 && !(RouteFragment.requestRoute(f) != null && RouteFragment.requestProgressBar(f).getVisibility() == View.GONE); i++) {
      shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50);
    }
    c.get().finish();
    System.out.println("poi " + unnamed.PointOfInterestCache.getInstance(RuntimeEnvironment.getApplication()).get("tour", "1006") + " size " + unnamed.PointOfInterestCache.getInstance(RuntimeEnvironment.getApplication()).cache.maxSize() + " snapshot " + unnamed.PointOfInterestCache.getInstance(RuntimeEnvironment.getApplication()).cache.snapshot().keySet());
    System.out.println("mem " + RouteCache.getInstance(RuntimeEnvironment.getApplication()).get("tour", "1006"));
    System.out.println("poi2 " + unnamed.PointOfInterestCache.getInstance(RuntimeEnvironment.getApplication()).get("tour", "1006"));
    org.robolectric.shadows.ShadowLog.stream = System.out;
    ActivityController<GenericActivity> c2 = open();
    RouteFragment g = (RouteFragment) c2.get().getSupportFragmentManager().findFragmentByTag("genericTag");
    System.out.println("after setup: route " + RouteFragment.requestRoute(g) + " shown " + field(g, "routeShown") + " viewCreated " + field(g, "viewCreated") + " progress " + RouteFragment.requestProgressBar(g).getVisibility() + " init " + field(g, "initialized"));
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    System.out.println("after idle: route " + RouteFragment.requestRoute(g) + " shown " + field(g, "routeShown") + " progress " + RouteFragment.requestProgressBar(g).getVisibility() + " init " + field(g, "initialized") + " w " + g.getView().getWidth());
  }
}
