/*
 * Shows an error notification when result.error is set and a success notification otherwise, both
 * using the same uploaded message with result.data as its format argument.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;

import com.fennovo.settings.FennovoSettings;

public final class UploadResultNotifier {

	public static void showUploadResult(Activity context, FennovoSettings settings, TaskResult result) {
		Resources res = context.getResources();
		NotificationType notificationType;

		if (result.error != null) {
			notificationType = NotificationType.Error;
		} else {
			notificationType = NotificationType.Success;
		}
		NotificationHelper.show(notificationType,context,settings,res.getString(StringRes.rr_uploaded, result.data),"");
	}
}
