/*
 * Opens the top-up screen for the shop member, waits for its empty history, and checks that 立即充值
 * with no amount only toasts. With 50 entered it then tries both payment methods: the Alipay row
 * reaches PayDemoActivity with the amount and ends in a failed result, and the WeChat row ends in
 * a toast that the order does not exist or is already paid.
 */
package com.obvivio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J34: top up; the amount is required and neither payment completes. */
@RunWith(RobolectricTestRunner.class)
public class ChargeCenterActivityTest {

    @Test
    public void amountIsRequiredAndBothPaymentsLeaveItUnpaid() throws Exception {
        Shopper.signIn();
        final ChargeCenterActivity screen = (ChargeCenterActivity) Drive.launch(
                new Intent(RuntimeEnvironment.getApplication(), ChargeCenterActivity.class));
        // The history line reads 暂无充值记录 once the screen's load has finished, before any tap.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) screen.findViewById(R.id.tv_timeto)).getText().toString().equals("暂无充值记录");
            }
        }, 10000));

        screen.findViewById(R.id.btn_charge).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_money)).setText("50");
        choose(screen, "支付宝支付");
        Intent alipay = Drive.nextActivity(screen, 1000);
        assertEquals(PayDemoActivity.class.getName(), alipay.getComponent().getClassName());
        // The amount travels as the extra "jiage", the same string as in the text field.
        assertEquals("50", alipay.getSerializableExtra("jiage"));
        final PayDemoActivity pay = (PayDemoActivity) Drive.launch(alipay);
        pay.findViewById(R.id.pay_button).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.pay_result)).getText().toString().startsWith("支付失败");
            }
        }, 10000));

        // Reuses the amount still in the field and the same screen after the Alipay attempt.
        choose(screen, "微信支付");
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000));
    }

    /** Taps 立即充值 and the given row of the payment chooser. */
    private static void choose(ChargeCenterActivity screen, String method) throws Exception {
        screen.findViewById(R.id.btn_charge).performClick();
        // Finds the row by its exact text in the chooser dialog; the assertion fails if no shown
        // view holds it.
        assertTrue(Shopper.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), method));
        Drive.idle(100);
    }
}
