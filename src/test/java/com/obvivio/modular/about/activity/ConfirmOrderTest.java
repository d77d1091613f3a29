/*
 * Runs ordering from the product page through to payment for a user signed in by Shopper.
 * orderFromProductPage opens Product_details, waits for the goods name, clicks a buy or exchange
 * button and the popup's confirm, and returns the ConfirmOrder intent that follows. The cash test
 * checks that a missing street address leads to the address form, then that a full order opens
 * PayDemoActivity with the placed order number and that a failed payment leaves status "-2". The
 * points test checks that an 800-point exchange is refused at a 500 balance and goes through with
 * the server's balance, deducting 800 on both sides.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.https.URL;
import com.obvivio.modular.homepage.activity.Product_details;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

/** J44 order and pay (the order stays unpaid), J45 exchange with points. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /** ConfirmOrder as the product page opens it after 确定 in the spec popup. */
    private static Intent orderFromProductPage(String goodsId, String jifen, int button) throws Exception {
        final Product_details product = (Product_details) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                Product_details.class).putExtra("id", goodsId).putExtra("jifen", jifen).putExtra("key", "0"));
        // The page is ready once the goods name text is filled, which comes after the product
        // reply arrives.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) product.findViewById(R.id.tv_product_goodsname)).getText().length() > 0;
            }
        }, 10000));
        product.findViewById(button).performClick();
        // The spec popup is a PopupWindow, so it is found through the application shadow's latest
        // popup rather than as a dialog.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_shoping_qd).performClick();
        return Drive.nextActivity(product, 1000);
    }

    private static boolean dialogShows(final String text) throws Exception {
        return Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains(text);
            }
        }, 10000);
    }

    @Test
    public void incompleteAddressLeadsToTheAddressFormAndPaymentLeavesTheOrderUnpaid() throws Exception {
        SharedPreferences preferences = Shopper.signIn();
        // Goods "2" with jifen "0" is bought at the original price; the resulting intent carries
        // che "0".
        Intent order = orderFromProductPage("2", "0", R.id.bt_product_Originalprice);
        assertEquals("0", order.getStringExtra("che"));

        // The street address is saved aside and removed so the order check fails, then put back
        // for the second launch.
        String address = preferences.getString("addressinfodbaddress", "");
        preferences.edit().remove("addressinfodbaddress").commit();
        ConfirmOrder screen = (ConfirmOrder) Drive.launch(order);
        screen.findViewById(R.id.confirm_order_querenxiadan).performClick();
        assertTrue(Shopper.dialogTexts().contains("收货地址不完整"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_promptdiaog_quedding).performClick();
        assertEquals(ConfirmOrder_useritem.class.getName(), Drive.nextActivity(screen, 1000).getComponent().getClassName());
        // back on the order after the address form, the prompt is gone
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        preferences.edit().putString("addressinfodbaddress", address).commit();
        // The same intent is launched again, so the new screen reads the restored address.
        screen = (ConfirmOrder) Drive.launch(order);
        // The total shown is the amount the placed order must record as totalMoney.
        assertEquals("45.5", ((TextView) screen.findViewById(R.id.confirm_order_zongjia_two)).getText().toString());
        screen.findViewById(R.id.confirm_order_querenxiadan).performClick();
        Intent alipay = Drive.nextActivity(screen, 10000);
        assertEquals(PayDemoActivity.class.getName(), alipay.getComponent().getClassName());
        Map<String, Object> placed = Shopper.lastOrder();
        assertEquals(placed.get("orderNo"), alipay.getSerializableExtra("orderbianhao"));
        assertEquals("45.5", placed.get("totalMoney"));
        final PayDemoActivity pay = (PayDemoActivity) Drive.launch(alipay);
        pay.findViewById(R.id.pay_button).performClick();
        // The payment result text is polled until it starts with the failure prefix, since it
        // arrives after the click.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.pay_result)).getText().toString().startsWith("支付失败");
            }
        }, 10000));
        assertEquals("-2", Shopper.lastOrder().get("orderStatus"));
    }

    @Test
    public void pointsExchangeNeedsTheBalanceAndDeductsIt() throws Exception {
        SharedPreferences preferences = Shopper.signIn();
        double before = Double.parseDouble(Shopper.score());
        // Goods "201" with jifen "1" through the exchange button leads to the points confirmation
        // prompt instead of payment.
        Intent order = orderFromProductPage("201", "1", R.id.bt_product_duihuan);

        // A 500 balance is below the 800 points the exchange needs, so the refusal prompt is
        // expected.
        preferences.edit().putString("userjifen", "500").commit();
        ConfirmOrder screen = (ConfirmOrder) Drive.launch(order);
        screen.findViewById(R.id.confirm_order_querenxiadan).performClick();
        assertTrue(dialogShows("本次兑换需要支付800.0积分是否确认"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
        assertTrue(dialogShows("积分不足不能兑换"));
        assertEquals("-2", Shopper.lastOrder().get("orderStatus"));

        // Copying the server's balance into preferences lets the local check pass, so the exchange
        // reaches the server.
        preferences.edit().putString("userjifen", Shopper.score()).commit();
        screen = (ConfirmOrder) Drive.launch(order);
        screen.findViewById(R.id.confirm_order_querenxiadan).performClick();
        assertTrue(dialogShows("本次兑换需要支付800.0积分是否确认"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
        assertTrue(dialogShows("兑换成功"));
        // The success prompt can appear before the order status reads "0", so the status is polled
        // as well.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(Shopper.lastOrder().get("orderStatus"));
            }
        }, 10000));
        // Both balances must drop by exactly 800, for example 1000 before gives 200 after; the
        // 0.001 delta absorbs double rounding.
        assertEquals(before - 800, Double.parseDouble(Shopper.score()), 0.001);
        assertEquals(before - 800, Double.parseDouble(preferences.getString("userjifen", "")), 0.001);
        // the balance as the car-status screen shows it
        assertEquals(String.valueOf((long) (before - 800)), new JSONObject(Drive.post(URL.userInfo, null, null,
                "userId", Shopper.USER)).getJSONObject("data").getString("userScore"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_promptdiaog_quedding).performClick();
        // Confirming the success prompt opens the order detail for the placed order's id, with
        // jifen "1" passed on.
        Intent detail = Drive.nextActivity(screen, 1000);
        assertEquals(Shopper.lastOrder().get("id"), detail.getStringExtra("orderId"));
        assertEquals("1", detail.getStringExtra("jifen"));
    }
}
