/*
 * Wraps a browser-compatible hostname check for TLS connections. verify lets the wrapped verifier
 * decide, and only when that check fails it reports the mismatch through ErrorMessages before
 * returning the same result.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

final class CertificateHostnameVerifier implements HostnameVerifier {
    final SecureHurlStack stack;
    final BrowserCompatHostnameVerifier verifier;

    CertificateHostnameVerifier(SecureHurlStack stack, BrowserCompatHostnameVerifier verifier) {
        this.stack = stack;
        this.verifier = verifier;
    }

    @Override
    public final boolean verify(String host, SSLSession sslSession) {
        boolean verifyResult = this.verifier.verify(host, sslSession);

        // A failed check is only reported, never overridden; the delegate's result is returned
        // unchanged.
        if (!verifyResult) {
            try {
                if (sslSession.getPeerCertificateChain().length > 0) {
                    String errorMsg = host + " does not match " + sslSession.getPeerCertificateChain()[0].toString();
                    ErrorMessages.reportError(new Exception(errorMsg));
                }
            } catch (SSLPeerUnverifiedException e) {
                ErrorMessages.reportError(e);
            }
        }

        return verifyResult;
    }
}
