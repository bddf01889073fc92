package unnamed;

import android.app.Activity;
import android.os.Process;

import com.fennovo.fragments.DetailFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loads the template from assets to fill out data into it first. (Threaded)
 *
 */
public final class TemplateLoader implements Runnable {
	/**
	 * Reads and fills the template at background priority, off the UI thread.
	 */
	final DetailFragment fragment;
	
	public TemplateLoader(DetailFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		// Get the template
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// Does nothing when the fragment is no longer attached to an activity. The activity is read
		// once, as the fragment may be detached while the template is read.
		final Activity activity = fragment.getActivity();
		if (activity != null) {
			InputStream template = null;
			try {
				// The asset path comes from the resource name, so "poi" opens
				// templates/poiTemplate.html; a missing asset throws an Error.
				template = activity
						.getAssets()
						.open("templates/"
								+ DetailFragment.getPoi(fragment).getResource()
								+ "Template.html");
			} catch (IOException e) {
				e.printStackTrace();
				throw new Error("Make sure you have a template named "
						+ DetailFragment.getPoi(fragment).getResource() + "Template.html");
			}
			final BufferedReader br = new BufferedReader(new InputStreamReader(template));
			final StringBuilder sb = new StringBuilder();
			String line;

			try {
				// readLine drops line breaks, so lines are joined without newlines; after a read
				// error, what was already read is kept.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			String html = sb.toString();

			// Replacers run in list order, each on the previous result.
			for (PlaceholderReplacer pr : DetailFragment.getDetailItems(fragment)) {
				html = pr.replacePlaceholders(html);
			}
			// The WebView is touched only on the UI thread.
			activity.runOnUiThread(new HtmlLoadRunnable(this, html));
		}
	}
}
