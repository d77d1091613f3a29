/*
 * Each test signs in, prepares orders through server calls, opens the order list and acts on one
 * order's row. row() polls a tab's list for the row whose text holds the order number, gone()
 * polls until no row holds it, and stored() reads the order back from the server's "orders" rows
 * to check its status. Paid orders come from paidOrder(), which orders the points goods "202" and
 * pays with points; a finished order is made by also calling the confirm-order endpoint before the
 * screen opens. Detail and rating screens are reached by launching the intents the taps record.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Owner;
import com.obvivio.Shopper;
import com.obvivio.alipay.sdk.pay.demo.PayDemoActivity;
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

/** J56 orders and details, J57 urge delivery, J58 confirm receipt, J59 pay or cancel, J60 rate. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    /** Places an order of the points goods 202 and pays it with points; returns its number. */
    private static String paidOrder() throws Exception {
        // One unit of goods "202" is ordered; the status check makes sure the points payment
        // succeeded before any screen opens.
        String orderNo = Shopper.order("202", 1);
        assertEquals("1", Shopper.call("home/app/usescore.html", "uid", Shopper.USER, "orderno", orderNo).getString("status"));
        return orderNo;
    }

    /**
     * The first stored order with that number is returned; a missing order throws an
     * AssertionError naming it.
     */
    private static Map<String, Object> stored(String orderNo) {
        for (Map<String, Object> row : Servers.rows("orders")) {
            if (orderNo.equals(row.get("orderNo"))) {
                return row;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    private static MyOrder open() throws Exception {
        return (MyOrder) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MyOrder.class));
    }

    /** The row of the order in the tab's list, once it is there. */
    private static View row(final Activity screen, final int listId, final String orderNo) throws Exception {
        // The anonymous Callable cannot assign a local, so the found row is passed out through a
        // one-element array.
        final View[] found = new View[1];
        assertTrue(orderNo, Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(listId);
                // The list can be null while the tab is not shown yet; each row is built fresh
                // from the adapter and matched on "订单编号:" plus the order number.
                for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                    View view = list.getAdapter().getView(i, null, list);
                    if (Shopper.has(view, "订单编号:" + orderNo)) {
                        found[0] = view;
                        return true;
                    }
                }
                return false;
            }
        }, 10000));
        return found[0];
    }

    /**
     * Confirms the prompt dialog the latest row action opened.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
    }

    /**
     * Returns the result of the wait instead of asserting, so each caller asserts that the order
     * left the list.
     */
    private static boolean gone(final Activity screen, final int listId, final String orderNo) throws Exception {
        return Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(listId);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (Shopper.has(list.getAdapter().getView(i, null, list), "订单编号:" + orderNo)) {
                        return false;
                    }
                }
                return true;
            }
        }, 10000);
    }

    /**
     * Each order row holds its own goods list; tapping its first goods item starts the order
     * details screen.
     */
    private static Intent openGoods(Activity screen, View row, int goodsListId) throws Exception {
        ListView goods = (ListView) row.findViewById(goodsListId);
        goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
        return Drive.nextActivity(screen, 1000);
    }

    @Test
    public void unpaidOrderDetailShowsConsigneeAndTotals() throws Exception {
        Shopper.signIn();
        String orderNo = Shopper.order("2", 2);
        MyOrder screen = open();

        // The unpaid order sits on the default unpaid tab, whose rows hold the
        // order_weifukuan_e_lv goods list.
        Intent detail = openGoods(screen, row(screen, R.id.order_daifukuan_lv, orderNo), R.id.order_weifukuan_e_lv);
        // A cash order's details are opened with "jifen" "0".
        assertEquals("0", detail.getStringExtra("jifen"));
        final Order_XiangQing page = (Order_XiangQing) Drive.launch(detail);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page, R.id.order_xianqing_orderNo).length() > 0;
            }
        }, 10000));
        assertEquals(orderNo, text(page, R.id.order_xianqing_orderNo));
        assertEquals("积分会员", text(page, R.id.order_xiangqing_uuname));
        assertEquals("收货地址:中山东路1号", text(page, R.id.order_xiangqing_shouhuodizhi));
        assertEquals("￥91.0", text(page, R.id.order_xiangqing_dingdanzongjia));
        // An unpaid order's details keep the urge-delivery button hidden.
        assertEquals(View.GONE, page.findViewById(R.id.order_cuidan).getVisibility());
    }

    @Test
    public void paidOrderCanBeUrgedAndItsReceiptConfirmed() throws Exception {
        Shopper.signIn();
        String orderNo = paidOrder();
        MyOrder screen = open();
        // The paid tab must be shown before its list and rows can be found.
        screen.findViewById(R.id.tv_orderalready).performClick();
        View row = row(screen, R.id.order_yifukuan_lv, orderNo);

        final Order_XiangQing page = (Order_XiangQing) Drive.launch(openGoods(screen, row, R.id.order_yifukuang_e_lv));
        // the urge button is laid out visible: wait for the order itself, then check the button
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page, R.id.order_xianqing_orderNo).length() > 0;
            }
        }, 10000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.order_cuidan).getVisibility());
        // One unit of goods "202" costs 300.0 points.
        assertEquals("消耗积分:300.0分", text(page, R.id.order_xiangqing_jiner));
        page.findViewById(R.id.order_cuidan).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("已提醒商家尽快发货");
            }
        }, 10000));
        // The latest "reminders" row must point to the order's stored id, not its order number.
        assertEquals(stored(orderNo).get("id"), Servers.rows("reminders").get(Servers.rows("reminders").size() - 1).get("orderId"));

        // On a paid row this button asks to confirm receipt; confirming moves the order off the
        // paid tab.
        row.findViewById(R.id.order_yifukuan_pay).performClick();
        assertTrue(Shopper.dialogTexts().contains("确认收货"));
        confirmDialog();
        assertTrue(gone(screen, R.id.order_yifukuan_lv, orderNo));
        // After confirming receipt the stored order status is "5".
        assertEquals("5", stored(orderNo).get("orderStatus"));
    }

    @Test
    public void unpaidOrderIsCancelledOrSentToPayment() throws Exception {
        Shopper.signIn();
        String toPay = Shopper.order("1", 1);
        String toCancel = Shopper.order("2", 1);
        MyOrder screen = open();

        // The pay button must start the payment screen with the order number and the price "1250"
        // for one unit of goods "1".
        row(screen, R.id.order_daifukuan_lv, toPay).findViewById(R.id.order_weifukuan_pay).performClick();
        Intent pay = Drive.nextActivity(screen, 1000);
        assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(toPay, pay.getSerializableExtra("orderbianhao"));
        assertEquals("1250", pay.getSerializableExtra("jiage"));

        // Cancelling asks for confirmation first; once confirmed, the row leaves the unpaid tab
        // and a toast reports the cancel.
        row(screen, R.id.order_daifukuan_lv, toCancel).findViewById(R.id.order_weifukuan_quxiao).performClick();
        confirmDialog();
        assertTrue(gone(screen, R.id.order_daifukuan_lv, toCancel));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", stored(toCancel).get("orderStatus"));
        // The payment intent is only inspected, never launched, and that order is expected to stay
        // at "-2".
        assertEquals("-2", stored(toPay).get("orderStatus"));
    }

    @Test
    public void finishedOrderIsRatedOnceBothCommentsAreGiven() throws Exception {
        Shopper.signIn();
        String orderNo = paidOrder();
        // Confirming receipt through the server makes the order finished before the screen loads,
        // so it shows on the finished tab.
        Shopper.call("home/app/confirmOrder.html", "orderno", orderNo);
        MyOrder screen = open();
        screen.findViewById(R.id.tv_orderfinish).performClick();

        row(screen, R.id.order_over_lv, orderNo).findViewById(R.id.order_over_pay).performClick();
        Intent rate = Drive.nextActivity(screen, 1000);
        Order_PingJia page = (Order_PingJia) Drive.launch(rate);
        assertEquals(orderNo, text(page, R.id.order_pingjia_nober));
        ((EditText) page.findViewById(R.id.order_pingjia_shangpin_et)).setText("机油很好");
        page.findViewById(R.id.order_pingjia_fabu).performClick();
        // With only the goods comment filled in, the rating is refused until both comments are
        // given.
        assertTrue(Shopper.dialogTexts().contains("请填写完整信息"));

        ((EditText) page.findViewById(R.id.order_pingjia_fuwu_et)).setText("送货很快");
        page.findViewById(R.id.order_pingjia_fabu).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("评价成功");
            }
        }, 10000));
        // The accepted rating sets the order's isAppraises flag and adds a review row for goods
        // "202" with the service comment and the member's id.
        assertEquals("1", stored(orderNo).get("isAppraises"));
        Map<String, Object> review = Servers.rows("reviews").get(Servers.rows("reviews").size() - 1);
        assertEquals("202", review.get("goodsId"));
        assertEquals("送货很快", review.get("pingjia"));
        assertEquals(Shopper.USER, review.get("uid"));
        assertNotNull(review.get("userName"));

        // the server refuses a second rating of the order
        page = (Order_PingJia) Drive.launch(rate);
        ((EditText) page.findViewById(R.id.order_pingjia_shangpin_et)).setText("机油很好");
        ((EditText) page.findViewById(R.id.order_pingjia_fuwu_et)).setText("送货很快");
        // The same rating intent is launched again with both comments filled in; the server
        // refuses it and the screen shows the failure dialog.
        page.findViewById(R.id.order_pingjia_fabu).performClick();
        assertNotNull(Owner.waitForDialog("评价失败"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
