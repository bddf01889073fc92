package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final cud notification;

  DismissClickListener(cud nota) {
    this.notification = nota;
  }

  @Override public void onClick(View view) {
    cud.a(this.notification);
  }
}
