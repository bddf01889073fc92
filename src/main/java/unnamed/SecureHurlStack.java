package unnamed;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public final class SecureHurlStack extends HurlStack {
    private final bws client;
    private final Context appContext;

    public SecureHurlStack(Context context) {
        this(new bwq(), context);
    }

    private SecureHurlStack(bwq client, Context context) {
        if (client == null) {
            throw new NullPointerException("Client must not be null.");
        }

        appContext = context.getApplicationContext();

        ArrayList connectionSpecs = new ArrayList();
        bwj specBuilder = new bwj(bwi.a);
        specBuilder.a().a(bxd.TLS_1_0, bxd.TLS_1_1, bxd.TLS_1_2);
        connectionSpecs.add(specBuilder.b());
        connectionSpecs.add(bwi.c);
        client.b(connectionSpecs);

        BrowserCompatHostnameVerifier v = new BrowserCompatHostnameVerifier();
        CertificateHostnameVerifier v2 = new CertificateHostnameVerifier(this, v);
        client.a(v2);

        this.client = new bws(client);
    }

    @Override
    protected final HttpURLConnection createConnection(URL url) {
        return this.client.a(url);
    }
}
