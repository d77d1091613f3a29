/*
 * Signs a member in, waits for the feedback screen's three common-problem rows, then switches to
 * the form and sends first blank and then real text. The sent text is looked up in the server's
 * "feedbacks" rows by the member's id; confirming the success dialog finishes the screen, and a
 * second launch's records tab must list the entry with no reply. The second test stores an unknown
 * user id in the "student" preferences instead of signing in and expects the login prompt on
 * sending.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J71: feedback refuses blank text, sends the text, and the records page then lists it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void refusesBlankTextThenSendsFeedbackThatTheRecordsShow() throws Exception {
        final String uid = Member.signIn("13700000102");
        final FeedBackActivity screen = launch();
        final ListView problems = (ListView) screen.findViewById(R.id.common_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The common-problems list is expected to hold exactly three rows.
                return problems.getAdapter().getCount() == 3;
            }
        }, 10000));
        Drive.idle(100);
        assertTrue(Drive.texts(problems).contains("2026年11月2日"));

        screen.findViewById(R.id.tv_feedback).performClick();
        Drive.idle(100);
        EditText text = (EditText) screen.findViewById(R.id.help_feedback_et);
        // Text of spaces only must count as empty and raise the empty-content dialog.
        text.setText("   ");
        screen.findViewById(R.id.help_feedback_bt).performClick();
        assertTrue(Shopper.dialogTexts().contains("内容不能为空"));
        // Dismissing the refusal dialog leaves the success dialog as the latest one for the later
        // checks.
        ShadowDialog.getLatestDialog().dismiss();

        text.setText("希望增加夜间救援");
        screen.findViewById(R.id.help_feedback_bt).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("提交成功，感谢您的反馈");
            }
        }, 10000));
        Map<String, Object> stored = null;
        // Every row of this member is visited, so the last matching row is the one checked.
        for (Map<String, Object> row : Servers.rows("feedbacks")) {
            if (uid.equals(row.get("uid"))) {
                stored = row;
            }
        }
        assertEquals("希望增加夜间救援", stored.get("ftitle"));
        // Tapping "确定" on the success dialog must finish the feedback screen.
        Shopper.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(screen.isFinishing());

        // A fresh instance is launched because the first one is finishing.
        final FeedBackActivity again = launch();
        again.findViewById(R.id.tv_feedback_record).performClick();
        final ListView records = (ListView) again.findViewById(R.id.feedback_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This member has sent just this one feedback, so the records list must hold
                // exactly one row.
                return records.getAdapter().getCount() == 1;
            }
        }, 10000));
        Drive.idle(100);
        assertTrue(Drive.texts(records).contains("意见: 希望增加夜间救援"));
        assertTrue(Drive.texts(records).contains("回复:    暂无"));
    }

    @Test
    public void refusedFeedbackTellsWhy() throws Exception {
        // The server is started without signing in, and the user id is written straight into the
        // preferences the screen reads.
        Servers.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit()
                .putString("userid", "no-such-user").commit();
        FeedBackActivity screen = launch();
        screen.findViewById(R.id.tv_feedback).performClick();
        Drive.idle(100);
        ((EditText) screen.findViewById(R.id.help_feedback_et)).setText("希望增加夜间救援");
        screen.findViewById(R.id.help_feedback_bt).performClick();
        // The server's answer arrives asynchronously, so the test waits for the dialog before
        // reading its text.
        Owner.waitForDialog("请先登录");
        assertTrue(Shopper.dialogTexts().contains("请先登录"));
    }

    private static FeedBackActivity launch() throws Exception {
        return (FeedBackActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
    }
}
