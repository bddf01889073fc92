/*
 * Lets a web view hand mailto links to another app through an ACTION_VIEW intent while loading all
 * other URLs itself, and hides the fragment's progress bar once a page finishes loading.
 */
package unnamed;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.fragments.UrlViewFragment;

public final class MailToWebViewClient extends WebViewClient {
    final UrlViewFragment fragment;

    public MailToWebViewClient(UrlViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (MailTo.isMailTo(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                this.fragment.startActivity(intent);
                return true;
            } catch (Exception ex) {
                ErrorMessages.reportError(ex);
                // If starting the activity throws, for example when no app handles the link, the
                // error is reported and false lets the web view try the URL itself.
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (UrlViewFragment.getProgressBar(this.fragment) != null) {
            UrlViewFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
        }
    }
}
