/*
 * Follows the personal-resume editor as opened from the profile screen. A text of 141 characters
 * is cut to 140, and the limit toast shows. Saving closes the editor, and afterwards the stored
 * user and the backend both hold the cut text.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;
import com.vallelor.discharge.common.network.model.LoginResultBean;
import com.vallelor.discharge.common.utils.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PersonalResumeActivityTest extends ServerTest {

    @Test
    public void resumeIsCutAt140AndSaved() throws Exception {
        TestHost.signIn(server, "13300133000");
        MineInfoSettingActivity mine = Robolectric.buildActivity(MineInfoSettingActivity.class).setup().get();
        mine.findViewById(R.id.relative_personal_resume).performClick();
        Intent intent = shadowOf(TestHost.app()).getNextStartedActivity();
        final PersonalResumeActivity resume = Robolectric.buildActivity(PersonalResumeActivity.class, intent)
                .setup().get();
        EditText field = (EditText) resume.findViewById(R.id.et_personal_resume);
        // Every character is the same, so whichever one the cut drops, the text kept equals
        // text.substring(1), which is 140 characters long.
        String text = new String(new char[141]).replace('\0', '电');
        field.setText(text);
        assertEquals(140, field.length());
        assertEquals(resume.getString(R.string.word_limt), ShadowToast.getTextOfLatestToast());

        resume.findViewById(R.id.tv_right).performClick();
        // The save is asynchronous; polling until the screen is finishing comes before reading the
        // stored and backend copies.
        TestHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return resume.isFinishing();
            }
        });
        assertEquals(text.substring(1), SharedPrefs.getObject(resume, "user_info", LoginResultBean.class).getSummary());
        assertEquals(text.substring(1), TestHost.login(server, "13300133000").getSummary());
    }
}
