/*
 * Handles the detail web view's page events. It hides the progress bar once a page finishes. It
 * sends each clicked link first to the application's modules and otherwise to whatever app can
 * view it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.fragments.DetailFragment;

public final class DetailWebViewClient extends WebViewClient {
	final DetailFragment fragment;
	
	public DetailWebViewClient(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (DetailFragment.getProgressBar(fragment) != null)
			DetailFragment.getProgressBar(fragment).setVisibility(View.GONE);
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
	    // Modules are tried in order, and only the first action that accepts the URL runs.
	    for (PointOfInterestAction action : this.fragment.application.getModules()) {
	        if (action.accepts(url)) {
	            action.execute(DetailFragment.getPoi(fragment), fragment.getActivity());
	            return true;
	        }
	    }
	    
	    Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    try {
	        fragment.startActivity(openUrlIntent);
	    } catch (ActivityNotFoundException e) {
	        // No app opens the link: the page stays as it is.
	    }
		// Always true, so the web view never navigates away from the detail page itself, even when
		// no app opened the link.
		return true;
	}
}
