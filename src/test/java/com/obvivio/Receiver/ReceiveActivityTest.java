/*
 * Pushes a driving-mode request that names another phone, answers its prompt dialog with the
 * confirm or cancel button, and runs the ReceiveActivity that the answer starts until it finishes.
 * The toast and the server's "messages" table then show whether a reply reached the asking phone:
 * an agreement is stored for a registered phone, and nothing is stored for an unknown one.
 */
package com.obvivio.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.Servers;

/** J66: a pushed driving-mode request is answered to the phone that sent it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Pushes the request, presses the given dialog button and runs the answering screen until it closes. */
    private Activity answer(String request, int button) throws Exception {
        PushManager.deliverPayload(app, "task2", "message2", request.getBytes("UTF-8"));
        Drive.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Every request in these tests names 运动模式, so the dialog must ask to switch to it.
        assertTrue(Drive.texts(dialog.getWindow().getDecorView()).contains("是否修改当前模式为：运动模式"));
        dialog.findViewById(button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiveActivity.class.getName(), next.getComponent().getClassName());
        final Activity screen = Drive.launch(next);
        // Idles up to 10 seconds for the screen to finish; the assertion fails if it is still open
        // then.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        }, 10000));
        return screen;
    }

    @Test
    public void agreementIsSentToTheAskingPhone() throws Exception {
        String me = Member.signIn("13900131311");
        // Registers the asking phone; the other test shows that an unregistered phone gets no
        // message.
        Shopper.call("home/app/register", "phone", "13900131312", "password", "secret1");

        answer("模式消息:运动模式:13900131312:2:粤A12345", R.id.bt_toopromptdiaog_quedding);

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // Keeps the last message to that phone, so the newest one is checked.
        Map<String, Object> sent = null;
        for (Map<String, Object> message : Servers.rows("messages")) {
            if ("13900131312".equals(message.get("phone"))) {
                sent = message;
            }
        }
        // The reply reorders the request: the answering phone first, then the mode, the 2 and the
        // plate passed through unchanged, and 同意 last; it is sent from this user's id.
        assertEquals("13900131311:运动模式:2:粤A12345:同意", sent.get("msgContent"));
        assertEquals("10", sent.get("msgType"));
        assertEquals(me, sent.get("sendUserId"));
    }

    @Test
    public void refusalToAnUnknownPhoneIsReported() throws Exception {
        Member.signIn("13900131313");

        answer("模式消息:运动模式:13900131399:2:粤A12345", R.id.bt_toopromptdiaog_quxiao);

        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        // The refusal must leave no message for the unknown phone.
        for (Map<String, Object> message : Servers.rows("messages")) {
            assertTrue(!"13900131399".equals(message.get("phone")));
        }
    }
}
