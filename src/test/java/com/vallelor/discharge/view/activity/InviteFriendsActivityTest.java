/*
 * Checks the invite page against the backend. It opens the page with the title and URL extras the
 * user centre passes, checks the title bar and the page the web view loads, then opens the share
 * panel and taps a platform row. The test reads back the payload OnekeyShare recorded and the
 * toast that reports the share result. OnekeyShare keeps its per-platform results in static state,
 * so the result set for Weibo is cleared after every test.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/** The invite page: share content from the backend stand-in, shared through the ShareSDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest extends ServerTest {

    /**
     * Prefix of the invite link in shared content; the signed-in user's id is appended to it, as
     * the assertions below build it.
     */
    private static final String SHARE_URL = "http://www.app-host.example:8082/share/invite.html?userId=";

    /**
     * The Weibo result set by one test would otherwise stay in OnekeyShare's static state and
     * change the outcome of later shares.
     */
    @After
    public void clearShareResult() {
        OnekeyShare.setShareResult(SinaWeibo.NAME, null);
    }

    /** Opens the invite page as the user centre does, taps share and a target once the content is in. */
    private InviteFriendsActivity shareFromInvitePage(int rowId) throws Exception {
        Intent intent = new Intent(TestHost.app(), InviteFriendsActivity.class)
                .putExtra("title", "邀请好友").putExtra("url", "http://www.app-host.example:8082/invite.html");
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        assertEquals("邀请好友", activity.titleText.getText().toString());
        assertEquals("http://www.app-host.example:8082/invite.html",
                shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        activity.rightImage.performClick();
        final PopupWindow popup = shadowOf(TestHost.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        final View row = popup.getContentView().findViewById(rowId);
        // A tap before the invite content has come back does nothing and leaves the panel open.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                row.performClick();
                return !popup.isShowing();
            }
        });
        // Idling the main looper lets the share callback post its toast before the caller reads
        // ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sharesInviteContentAndReportsCancel() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13800138110");
        // No result is set for WeChat here, so the share ends as cancelled and the toast must say
        // so.
        shareFromInvitePage(R.id.ll_share_wechat);
        Map<String, String> shared = OnekeyShare.getLastShared();
        assertEquals(Wechat.NAME, shared.get("platform"));
        assertEquals("邀请好友一起借充电宝", shared.get("title"));
        assertEquals(SHARE_URL + user.getUserId(), shared.get("url"));
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboCarriesLinkInTextAndReportsSuccess() throws Exception {
        LoginResultBean user = TestHost.signIn(server, "13800138111");
        // Setting Weibo's result to true makes the share report success instead of the cancel seen
        // for WeChat.
        OnekeyShare.setShareResult(SinaWeibo.NAME, true);
        shareFromInvitePage(R.id.ll_share_sina);
        Map<String, String> shared = OnekeyShare.getLastShared();
        // For Weibo the link is appended to the text after a space, and no separate url entry is
        // sent at all.
        assertEquals("随时随地借充电宝，手机再也不怕没电 " + SHARE_URL + user.getUserId(), shared.get("text"));
        assertFalse(shared.containsKey("url"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
