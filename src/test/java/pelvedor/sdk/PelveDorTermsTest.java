/*
 * Robolectric tests of the terms dialog flows. PelveDorTerms.show is tested with the plain and
 * "got it" variants, and the initialize and gotit entry points either show the dialog or, once
 * acceptance is stored, initialize PelveDorSdk directly. Each test finds dialog views by resource
 * name, clicks or cancels, and then checks the recorded callback order, the stored acceptance and
 * PelveDorSdk's static fields.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PelveDorTermsTest {

    private Activity activity;
    /**
     * Records each callback as "accept;" or "dismiss;", so one string comparison checks both the
     * count and the order.
     */
    private final StringBuilder calls = new StringBuilder();
    private final TermsCallback recorder = new TermsCallback() {
        @Override
        public void onAccept() {
            calls.append("accept;");
        }

        @Override
        public void onDismiss() {
            calls.append("dismiss;");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PelveDorSdk's fields are static and survive from test to test, so they are cleared and
        // every test starts uninitialized.
        PelveDorSdk.context = null;
        PelveDorSdk.appKey = null;
        PelveDorSdk.settings = null;
    }

    private <T extends View> T view(Dialog dialog, String name) {
        // Resolves ids and strings by name at runtime through getIdentifier, using the activity's
        // package.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private String string(String name) {
        return activity.getResources().getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private static void back(Dialog dialog) {
        // cancel stands in for the back key. Its listener is delivered by a message on the main
        // looper, so idling runs it before the test reads calls.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shown() {
        // Counts every dialog shown since the test started, so an unchanged count proves that no
        // new dialog appeared.
        return ShadowDialog.getShownDialogs().size();
    }

    private void assertInitialized(String appKey, PelveDorSettings settings) {
        assertEquals(appKey, PelveDorSdk.appKey);
        assertSame(settings, PelveDorSdk.settings);
        // The stored context must be the application context, not the activity.
        assertSame(activity.getApplicationContext(), PelveDorSdk.context);
    }

    @Test
    public void showBuildsTheDialogAndAgreeAccepts() {
        PelveDorTerms.show(activity, recorder, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button agree = view(dialog, "mnode_sla_agree_btn");
        // The agree label is shown in upper case, and the terms text has that label formatted into
        // it.
        assertEquals(string("mnode_agree_btn").toUpperCase(), agree.getText().toString());
        assertEquals(String.format(string("mnode_sla_text"), string("mnode_agree_btn")),
                ((TextView) view(dialog, "mnode_sdk_sla")).getText().toString());
        // With false as the third argument, the plain variant keeps the disagree button visible.
        assertEquals(View.VISIBLE, view(dialog, "mnode_sla_disagree_btn").getVisibility());
        agree.performClick();
        assertEquals("accept;", calls.toString());
        // Agree closes the dialog as well as calling onAccept exactly once.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeAndBackDismiss() {
        PelveDorTerms.show(activity, recorder, false);
        view(ShadowDialog.getLatestDialog(), "mnode_sla_disagree_btn").performClick();
        // A second dialog is needed because the first one was closed by disagree; disagree and
        // back each produce exactly one onDismiss.
        PelveDorTerms.show(activity, recorder, false);
        back(ShadowDialog.getLatestDialog());
        assertEquals("dismiss;dismiss;", calls.toString());
    }

    @Test
    public void gotItDialogHidesDisagreeAndBackAccepts() {
        PelveDorTerms.show(activity, recorder, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With true, the disagree button is gone and the agree button shows the got-it text
        // unchanged.
        assertEquals(View.GONE, view(dialog, "mnode_sla_disagree_btn").getVisibility());
        assertEquals(string("mnode_got_it_btn"), ((Button) view(dialog, "mnode_sla_agree_btn")).getText().toString());
        back(dialog);
        // In this variant back counts as acceptance, not dismissal.
        assertEquals("accept;", calls.toString());
    }

    @Test
    public void initializeAfterAgreeAndDirectlyOnceAccepted() {
        PelveDorTerms.initialize(activity, "key-1");
        // Nothing is stored yet, so initialize shows the dialog and leaves the SDK uninitialized
        // until agree is clicked.
        assertEquals(1, shown());
        assertNull(PelveDorSdk.appKey);
        view(ShadowDialog.getLatestDialog(), "mnode_sla_agree_btn").performClick();
        assertTrue(SdkPreferences.getInstance(activity).isAccepted());
        // No settings were passed, so the defaults are stored.
        assertInitialized("key-1", PelveDorSdk.defaultSettings);

        // Clearing appKey makes the next check prove that initialize ran again, and the count
        // staying at 1 shows that the stored acceptance skipped the dialog.
        PelveDorSdk.appKey = null;
        PelveDorTerms.initialize(activity, "key-1");
        assertEquals(1, shown());
        assertInitialized("key-1", PelveDorSdk.defaultSettings);
    }

    @Test
    public void disagreeLeavesSdkUninitializedAndShowsAgainOnlyEveryTime() {
        PelveDorTerms.initialize(activity, "key-1");
        view(ShadowDialog.getLatestDialog(), "mnode_sla_disagree_btn").performClick();
        assertNull(PelveDorSdk.appKey);
        PelveDorTerms.initialize(activity, "key-1");
        // After disagree, a plain initialize does not show the dialog again: the count stays at 1.
        assertEquals(1, shown());

        PelveDorSettings settings = new PelveDorSettings();
        // The overload with true shows the dialog again despite the earlier disagree, raising the
        // count to 2.
        PelveDorTerms.initialize(activity, "key-1", settings, true);
        assertEquals(2, shown());
        view(ShadowDialog.getLatestDialog(), "mnode_sla_agree_btn").performClick();
        // Settings passed by the caller are stored as the same object.
        assertInitialized("key-1", settings);
    }

    @Test
    public void throttledInitializeShowsOncePerInterval() {
        PelveDorSettings settings = new PelveDorSettings();
        PelveDorTerms.initialize(activity, "key-3", settings, 3600);
        assertEquals(1, shown());
        // The last argument is an interval in seconds: a second call within 3600 s shows no
        // dialog.
        PelveDorTerms.initialize(activity, "key-3", settings, 3600);
        assertEquals(1, shown());

        SdkPreferences.getInstance(activity).preferences.edit()
                .putLong("mnode_terms_last_showed_at", System.currentTimeMillis() - 3601000L).apply();
        PelveDorTerms.initialize(activity, "key-3", settings, 3600);
        assertEquals(2, shown());
    }

    @Test
    public void gotItSavesAcceptanceAndInitializes() {
        PelveDorTerms.gotit(activity, "key-2");
        assertTrue(SdkPreferences.getInstance(activity).isAccepted());
        // gotit stores acceptance right away, before any click, but initializes only when the
        // button is clicked.
        assertNull(PelveDorSdk.appKey);
        view(ShadowDialog.getLatestDialog(), "mnode_sla_agree_btn").performClick();
        assertInitialized("key-2", PelveDorSdk.defaultSettings);

        PelveDorSdk.appKey = null;
        PelveDorTerms.gotit(activity, "key-2");
        // Once acceptance is stored, gotit initializes again without a new dialog, leaving the
        // count at 1.
        assertEquals(1, shown());
        assertInitialized("key-2", PelveDorSdk.defaultSettings);
    }
}
