package pelvedor.sdk;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler for the terms dialog's disagree button. It closes the dialog and then tells the
 * optional TermsCallback that the user declined, so the SDK stays uninitialized.
 */
final class DisagreeClickListener implements View.OnClickListener {

    final Dialog dialog;
    final TermsCallback terms;

    DisagreeClickListener(Dialog dialog, TermsCallback terms) {
        this.dialog = dialog;
        this.terms = terms;
    }

    @Override
    public final void onClick(View v) {
        // dismiss does not trigger the cancel listener, so onDismiss fires only once here.
        this.dialog.dismiss();
        // A null callback is allowed: the dialog still closes and nobody is notified.
        if (this.terms != null) {
            this.terms.onDismiss();
        }
    }
}
