/*
 * Gives Android Beam an NDEF message holding one URI record, built from the stored URI each time a
 * push starts. NfcHelper registers it only on API 16 and up.
 */
package unnamed;

import android.annotation.TargetApi;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;

final class UriBeamCallback implements NfcAdapter.CreateNdefMessageCallback {
  final String uri;

  UriBeamCallback(String uri) {
    this.uri = uri;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override public NdefMessage createNdefMessage(NfcEvent nfcEvent) {
    return new NdefMessage(NdefRecord.createUri(uri));
  }
}
