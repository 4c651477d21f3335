/*
 * Follows the nickname editor as opened from the profile screen. The save button starts disabled.
 * Input is cut at 50 characters with a limit toast, and an emoji is filtered out. Leaving after a
 * change asks for confirmation. Saving closes the screen, and afterwards both the stored user and
 * the backend hold the new name.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NicknameSettingActivityTest extends ServerTest {

    @Test
    public void nicknameIsCutFilteredGuardedOnBackAndSavedWhenChanged() throws Exception {
        TestHost.signIn(server, "13400134000");
        MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        mine.findViewById(R.id.relative_nickname).performClick();
        // The profile screen starts the editor through the application, so the intent is taken
        // from the application's shadow and used to build the editor.
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        final NicknameSettingActivity nick = Robolectric.buildActivity(NicknameSettingActivity.class, intent)
                .setup().get();
        EditText field = (EditText) nick.findViewById(R.id.et_nick_name);
        TextView save = (TextView) nick.findViewById(R.id.tv_right);
        assertFalse(save.isClickable());

        // Fifty-one NUL characters replaced by 'a' make a string one character over the limit.
        field.setText(new String(new char[51]).replace('\0', 'a'));
        assertEquals(50, field.length());
        assertEquals(nick.getString(R.string.word_limt), ShadowToast.getTextOfLatestToast());
        // The surrogate pair is one emoji; it is dropped and the two Chinese characters stay,
        // which also makes save clickable.
        field.setText("小明\uD83D\uDE00");
        assertEquals("小明", field.getText().toString());
        assertTrue(save.isClickable());

        nick.findViewById(R.id.iv_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(nick.getString(R.string.nickname_dialog_text),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming this dialog leaves the editor open, as the next check shows.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(nick.isFinishing());

        save.performClick();
        // Saving goes through the backend, so the check polls until the screen is finishing.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nick.isFinishing();
            }
        });
        assertEquals("小明", SharedPrefs.getObject(nick, "user_info", LoginResultBean.class).getNickName());
        // Logging in again reads the name back from the backend, not from local storage.
        assertEquals("小明", TestHost.login(server, "13400134000").getNickName());
    }
}
