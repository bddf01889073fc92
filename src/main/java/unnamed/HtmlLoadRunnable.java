/*
 * Loads the filled-in template HTML into the detail web view; the template loader posts it to the
 * UI thread.
 */
package unnamed;

import com.fennovo.fragments.DetailFragment;

final class HtmlLoadRunnable implements Runnable {
	final TemplateLoader loader;
	final String html;
	
	HtmlLoadRunnable(TemplateLoader loader, String html) {
		this.loader = loader;
		this.html = html;
	}

	@Override
	public final void run() {
		// A null base URL means the page has no base for resolving relative links.
		DetailFragment.getWebView(loader.fragment).loadDataWithBaseURL(null, html, "text/html",
				"UTF-8", null);
	}
}
