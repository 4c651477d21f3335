/*
 * Drives screens under Robolectric to check behaviour every screen shares. A connectivity
 * broadcast with no active network must open exactly one dialog showing no_network_pic, and only
 * while a screen is resumed. A request made with a token the server rejects raises the
 * logon_failure dialog. Confirming that dialog clears the session and starts LoginActivity. Each
 * test first sets the shared state that screens read when they start, such as
 * AppConfig.lastNetworkState or the token in SharedPrefs.
 */
package com.vallelor.discharge.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelor.discharge.MarsApp;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.config.AppConfig;
import com.vallelor.discharge.common.network.config.ApiConfig;
import com.vallelor.discharge.common.utils.SharedPrefs;
import com.vallelor.discharge.view.activity.LoginActivity;
import com.vallelor.discharge.view.activity.MyOrderActivity;
import com.vallelor.discharge.view.activity.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** What every screen shares: the no-network picture and the logon-failure path. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest extends ServerTest {

    /**
     * The shared application from TestHost; its system services are configured through shadows,
     * and its shadow records the activities started during a test.
     */
    private final MarsApp app = TestHost.app();

    @Test
    public void lostConnectivityShowsTheNoNetworkPictureOnce() throws Exception {
        // lastNetworkState is a static shared by every test, so it is reset before the screen
        // starts; otherwise a value left by an earlier test could decide whether the broadcast
        // counts as a change.
        AppConfig.lastNetworkState = 0;
        Robolectric.buildActivity(UserGuideActivity.class).setup();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the manager reports no connection when the screen's receiver
        // queries it after the broadcast.
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second identical broadcast checks that a repeated loss does not stack another dialog:
        // exactly one may be shown afterwards.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle(100);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ImageView picture = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img);
        // getCreatedFromResId tells which drawable resource the dialog's img view was built from,
        // so the assertion pins the exact picture and not just any image.
        assertEquals(R.drawable.no_network_pic, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyAScreenInFrontHearsConnectivity() throws Exception {
        AppConfig.lastNetworkState = 0;
        // This screen runs its whole lifecycle and is destroyed before the broadcast, so no
        // registered receiver remains and no dialog may appear.
        Robolectric.buildActivity(UserGuideActivity.class).setup().pause().stop().destroy();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle(100);
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // A fresh screen taken through pause and back to resume is in front again; only now must
        // the same broadcast yield a dialog, and the count of 1 shows the destroyed screen added
        // none.
        Robolectric.buildActivity(UserGuideActivity.class).setup().pause().resume();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle(100);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void expiredSessionLeadsThroughTheLogonFailureDialogToLogin() throws Exception {
        // The user signs in normally; the stored token is then overwritten and restoreUserSession
        // is called, so the app holds a token the server refuses.
        TestHost.signIn(server, "13700000002");
        SharedPrefs.put(app, "token", "expired");
        app.restoreUserSession();
        Robolectric.buildActivity(MyOrderActivity.class).setup();
        // The failure dialog appears only after an asynchronous request, so the test polls until a
        // dialog carrying tv_content exists instead of checking at once.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.logon_failure),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Confirming must clear the session both in memory (isLoggedIn, ApiConfig.token) and in
        // SharedPrefs.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(app.isLoggedIn());
        assertNull(ApiConfig.token);
        assertEquals("", SharedPrefs.get(app, "user_id", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component are skipped; the first explicit start after them must be
        // LoginActivity.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
