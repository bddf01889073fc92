package unnamed;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Build;

public final class NfcHelper {
  public static void enableBeam(Activity a, String uri) {
    if (Build.VERSION.SDK_INT >= 16) {
      if (uri == null || uri.isEmpty()) return;
      final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(a);
      if (nfcAdapter != null) {
        nfcAdapter.setNdefPushMessageCallback(new UriBeamCallback(uri), a);
      }
    }
  }

  public static void disableBeam(Activity a) {
    if (Build.VERSION.SDK_INT >= 16) {
      NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(a);
      if (nfcAdapter != null) {
        nfcAdapter.setNdefPushMessageCallback(null, a);
      }
    }
  }
}
