/*
 * Handles the terms dialog being cancelled, for example by the back key, and reports to the
 * callback if one was given: acceptance when built with accepted true, dismissal otherwise.
 */
package pelvedor.sdk;

import android.content.DialogInterface;

final class CancelCallbackListener implements DialogInterface.OnCancelListener {

    final TermsCallback terms;
    final boolean accepted;

    CancelCallbackListener(TermsCallback terms, boolean accepted) {
        this.terms = terms;
        this.accepted = accepted;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.terms != null) {
            // PelveDorTerms passes its gotit flag here, so cancelling the got-it dialog still
            // counts as acceptance.
            if (this.accepted) {
                this.terms.onAccept();
            } else {
                this.terms.onDismiss();
            }
        }
    }
}
