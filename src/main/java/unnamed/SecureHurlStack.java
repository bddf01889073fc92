/*
 * Volley HTTP stack that opens connections through OkHttp. The constructor configures the OkHttp
 * client once, setting the allowed TLS versions, the cipher suites and a reporting hostname
 * verifier. It then wraps the client in an OkUrlFactory, which createConnection uses for every
 * request.
 */
package unnamed;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.TlsVersion;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public final class SecureHurlStack extends HurlStack {
    private final OkUrlFactory client;
    private final Context appContext;

    public SecureHurlStack(Context context) {
        this(new OkHttpClient(), context);
    }

    private SecureHurlStack(OkHttpClient client, Context context) {
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }

        appContext = context.getApplicationContext();

        ArrayList connectionSpecs = new ArrayList();
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        // Allows TLS 1.0 through 1.2 with every cipher suite enabled.
        specBuilder.allEnabledCipherSuites().tlsVersions(TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2);
        connectionSpecs.add(specBuilder.build());
        // The cleartext spec keeps plain http URLs working alongside TLS.
        connectionSpecs.add(ConnectionSpec.CLEARTEXT);
        client.setConnectionSpecs(connectionSpecs);

        BrowserCompatHostnameVerifier browserVerifier = new BrowserCompatHostnameVerifier();
        // The verifier reports mismatches through ErrorMessages but returns the browser-compatible
        // result unchanged.
        CertificateHostnameVerifier hostnameVerifier = new CertificateHostnameVerifier(this, browserVerifier);
        client.setHostnameVerifier(hostnameVerifier);

        this.client = new OkUrlFactory(client);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) {
        return this.client.open(url);
    }
}
