/*
 * Drives the recommend-a-friend screen in Robolectric from a signed-in member's More page. An
 * empty submit must raise the prompt saying name and phone cannot be empty. Once the four fields
 * are filled, a second submit must raise the success prompt and leave a recommendations row for
 * that uid. The row must hold the phone and plate, the name field must be cleared, and the records
 * link must start RecommendedRecord. Each submit is followed by waitForPrompt before the next
 * step, so server rows are read only after the success prompt has shown.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J27 (from More): recommending a friend needs a name and phone, is stored for the user, and leads to the records. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPoliteTest {

    @Test
    public void recommendsAFriendAndOpensTheRecords() throws Exception {
        String uid = Member.signIn("13700000105");
        RecommendPolite screen = (RecommendPolite) Member.open(Member.more(), R.id.rl_more_share_li);

        screen.findViewById(R.id.bt_tuijian_tijiao).performClick();
        waitForPrompt("姓名和电话不能为空");
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) screen.findViewById(R.id.et_tuijian_name)).setText("张师傅");
        ((EditText) screen.findViewById(R.id.et_tuijian_chepai)).setText("冀A12345");
        ((EditText) screen.findViewById(R.id.et_tuijian_phone)).setText("13911112222");
        ((EditText) screen.findViewById(R.id.et_tuijian_address)).setText("中山西路2号");
        screen.findViewById(R.id.bt_tuijian_tijiao).performClick();
        waitForPrompt("推荐成功");
        // Keeps the last stored recommendation whose userId equals the signed-in uid. If none
        // matches, stored stays null and the next line throws a NullPointerException instead of
        // failing an assertion.
        Map<String, Object> stored = null;
        for (Map<String, Object> row : Servers.rows("recommendations")) {
            if (uid.equals(row.get("userId"))) {
                stored = row;
            }
        }
        assertEquals("13911112222", stored.get("phone"));
        assertEquals("冀A12345", stored.get("che_num"));
        // A successful submit is expected to empty the name field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_tuijian_name)).getText().toString());

        screen.findViewById(R.id.tv_tuijian_jilu).performClick();
        assertEquals(RecommendedRecord.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Passes a check on Shopper.dialogTexts to Drive.until with a 10000 limit. If Drive.until
     * returns false, the assertion fails with the expected prompt text as its message.
     */
    private static void waitForPrompt(final String text) throws Exception {
        assertTrue(text, Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains(text);
            }
        }, 10000));
    }
}
