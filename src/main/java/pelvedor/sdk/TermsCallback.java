/*
 * The two outcomes of the terms dialog: the user accepts, or the user leaves without accepting.
 */
package pelvedor.sdk;

public interface TermsCallback {

    void onAccept();

    void onDismiss();
}
