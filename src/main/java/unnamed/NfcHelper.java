/*
 * Sets or clears an Android Beam callback on an activity so it pushes a URI over NFC. Both calls
 * do nothing below API 16 or on devices without an NFC adapter.
 */
package unnamed;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Build;

public final class NfcHelper {
  public static void enableBeam(Activity activity, String uri) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // A null or empty uri returns early and leaves any earlier callback in place.
      if (uri == null || uri.isEmpty()) return;
      final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
      if (nfcAdapter != null) {
        nfcAdapter.setNdefPushMessageCallback(new UriBeamCallback(uri), activity);
      }
    }
  }

  public static void disableBeam(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
      if (nfcAdapter != null) {
        // Passing null removes the callback.
        nfcAdapter.setNdefPushMessageCallback(null, activity);
      }
    }
  }
}
