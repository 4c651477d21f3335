/*
 * Robolectric tests of the activity message list. They cover the first load, a pull-down refresh
 * that replaces the rows, and opening a message as a web page in InviteFriendsActivity. A second
 * test starts with the server stopped and checks that the error page appears and that clicking it
 * retries once a new server is up. Waits poll the adapter count and view visibility through
 * TestHost.waitFor.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The activity messages screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest extends ServerTest {

    @Test
    public void listsActivitiesAndOpensOneInDetail() throws Exception {
        TestHost.signIn(server, "13800138100");
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four adapter entries are three messages plus the footer, which is read back at
                // index 3 below.
                return list.getAdapter().getCount() == 4;
            }
        });
        // Pulling down reloads page 0 in place of the rows shown.
        final PtrFrameLayout pull = (PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame);
        // Animations off: the frame's scroller re-posts itself until its time runs out.
        pull.setDurationToClose(0);
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh(true);
        // autoRefresh(true) starts the refresh at once, so isRefreshing is true straight away.
        assertTrue(pull.isRefreshing());
        // The rows it dropped are gone from the list view at once, not only from the adapter.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refresh ends with the same four entries, so page 0 replaced the rows instead
                // of adding to them.
                return !pull.isRefreshing() && list.getAdapter().getCount() == 4;
            }
        });
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(1, null, list);
        assertEquals("还充电宝领红包", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        // The single page is all there is: the footer says so under the filled list.
        assertEquals("没有更多了", ((TextView) adapter.getView(3, null, list)).getText().toString());

        // Row 1 opens InviteFriendsActivity. The page title and the URL loaded into the web view
        // come from that message.
        list.performItemClick(row, 1, adapter.getItemId(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(InviteFriendsActivity.class.getName(), detail.getComponent().getClassName());
        InviteFriendsActivity page = Robolectric.buildActivity(InviteFriendsActivity.class, detail).setup().get();
        assertEquals("还充电宝领红包", page.titleText.getText().toString());
        assertEquals("http://www.app-host.example:8082/activity/redpacket.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void networkErrorShowsErrorPageAndRetryLoads() throws Exception {
        TestHost.signIn(server, "13800138101");
        server.stop();
        server = null;
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.message_list);
        // LoadingLayout's children: content, loading, empty, error.
        final View error = ((ViewGroup) activity.findViewById(R.id.load_layout)).getChildAt(3);
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        server = TestHost.startServer();
        // The user is signed in again against the new server before the retry.
        TestHost.signIn(server, "13800138101");
        // Clicking the error view reloads. On success the error view becomes GONE and the four
        // entries are back.
        error.performClick();
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 4 && error.getVisibility() == View.GONE;
            }
        });
    }
}
