// Stand-in for the image SDK (TuSDK): view helpers: a click listener and a confirm dialog.
package org.lasque.tusdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class TuSdkViewHelper {
    public static abstract class OnSafeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }

    public interface AlertDelegate {
        void onAlertConfirm(AlertDialog alert);
    }

    public static void alert(AlertDelegate delegate, Context context, String title, String msg, String cancel, String confirm) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setNegativeButton(cancel, null)
                .setPositiveButton(confirm, (dialog, which) -> delegate.onAlertConfirm((AlertDialog) dialog)).show();
    }
}
