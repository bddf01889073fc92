/*
 * Hides the given Crouton when its view is tapped; NotificationHelper attaches one of these to
 * each notification's content view.
 */
package unnamed;

import android.view.View;

import de.keyboardsurfer.android.widget.crouton.Crouton;

final class DismissClickListener implements View.OnClickListener {
  final Crouton notification;

  DismissClickListener(Crouton notification) {
    this.notification = notification;
  }

  @Override public void onClick(View view) {
    Crouton.hide(this.notification);
  }
}
