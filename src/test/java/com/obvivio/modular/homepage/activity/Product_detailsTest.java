/*
 * Tests the product details screen, its cart and its points exchange. open launches the screen
 * with a goods id, a jifen flag and key "0", and waits until the goods name is shown. choose opens
 * the spec popup from a button, taps minus and then plus the given number of times, and confirms.
 * cart reads the local shopping-cart database for a goods id and Shopper.USER. The first test
 * covers the details, the attribute page, the more menu and the rule that adding to the cart
 * replaces the stored quantity. The second covers the points needed for an exchange.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** J41 product details, J42 add to the cart, J45's first points check. */
@RunWith(RobolectricTestRunner.class)
public class Product_detailsTest {

    static Product_details open(String id, String jifen) throws Exception {
        final Product_details screen = (Product_details) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                Product_details.class).putExtra("id", id).putExtra("jifen", jifen).putExtra("key", "0"));
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The goods name is filled only once the details arrive from the server; the wait
                // lasts up to 10000 ms.
                return text(screen, R.id.tv_product_goodsname).length() > 0;
            }
        }, 10000));
        Drive.idle(200);
        return screen;
    }

    /** Opens the spec popup with the button, sets the quantity with its + and - and taps 确定. */
    static void choose(Activity screen, int button, int plus, int minus) throws Exception {
        screen.findViewById(button).performClick();
        // Reads the latest popup shown in the application, so each call works on the popup its
        // button just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Minus taps come before plus taps, so choose with no plus and one minus tries to go below
        // the starting 1.
        for (int i = 0; i < minus; i++) {
            popup.findViewById(R.id.ib_shopping_jian).performClick();
        }
        for (int i = 0; i < plus; i++) {
            popup.findViewById(R.id.ib_shoping_jia).performClick();
        }
        popup.findViewById(R.id.tv_shoping_qd).performClick();
        Drive.idle(100);
    }

    @Test
    public void detailsTabsAndAddingToTheCartReplacesTheQuantity() throws Exception {
        Shopper.signIn();
        Product_details screen = open("1", "0");
        assertEquals("价格：￥1250", text(screen, R.id.tv_product_discountPrice));
        assertEquals("商品型号:JP85H3-1118010", text(screen, R.id.tv_product_model));
        assertEquals("商品件号:1118010-WWF", text(screen, R.id.tv_product_partNo));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_product_shoppingchar).getVisibility());
        screen.findViewById(R.id.tv_product_goodsattribute).performClick();
        Drive.idle(100);
        // The attribute tab loads the goods page whose goodsid matches the product id "1" that was
        // opened.
        assertEquals("http://www.carapp.example/index.php/home/app/goods2.html?goodsid=1",
                shadowOf((WebView) screen.findViewById(R.id.wv_attribute)).getLastLoadedUrl());

        screen.findViewById(R.id.product_goods_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_popuwindowgoodsnew).performClick();
        // nextActivity waits up to 1000 ms for the menu entry to start the message screen.
        assertEquals(MyMessageActivity.class.getName(), Drive.nextActivity(screen, 1000).getComponent().getClassName());

        // the quantity cannot go below 1
        choose(screen, R.id.bt_product_shoppingchar, 0, 1);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", cart("1").get(0).getGoodsnumber());
        // Starting from 1, two plus taps give 3; the single row now holds 3 rather than 1 + 3 = 4,
        // so adding replaces the quantity.
        choose(screen, R.id.bt_product_shoppingchar, 2, 0);
        List<ShoppingCart> rows = cart("1");
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).getGoodsnumber());
        // The price is stored without the currency sign shown on screen.
        assertEquals("1250", rows.get(0).getGoodsprice());
        // the next popup starts again at the 1 that it shows
        choose(screen, R.id.bt_product_shoppingchar, 0, 0);
        assertEquals("1", cart("1").get(0).getGoodsnumber());
    }

    @Test
    public void pointsGoodsNeedEnoughPointsForTheExchange() throws Exception {
        // 799 points is one below what this item needs, so the exchange must be refused.
        Shopper.signIn().edit().putString("userjifen", "799").commit();
        Product_details screen = open("201", "1");
        assertEquals(View.GONE, screen.findViewById(R.id.rl_product_nojifen).getVisibility());

        choose(screen, R.id.bt_product_duihuan, 0, 0);
        assertTrue(Shopper.dialogTexts().contains("您的积分不足"));

        // Raises the stored points to 800 on the screen's own preferences, which is enough for the
        // exchange to go through.
        screen.getSharedPreferences("student", 0).edit().putString("userjifen", "800").commit();
        choose(screen, R.id.bt_product_duihuan, 0, 0);
        Intent order = Drive.nextActivity(screen, 1000);
        assertEquals(ConfirmOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("jifen"));
        // The total reaches the order screen as a decimal string, so 800 arrives as "800.0".
        assertEquals("800.0", order.getStringExtra("zongjia"));
    }

    static List<ShoppingCart> cart(String goodsId) {
        ShoppingCartDao dao = new ShoppingCartDao(RuntimeEnvironment.getApplication());
        // Each call opens the database and closes it after its query, so no connection is left
        // open between checks.
        dao.startReadableDatabase();
        // Filters by goods id and by the signed-in test user, so cart rows of other users are
        // never counted.
        List<ShoppingCart> rows = dao.queryList("goodsid=? and userid=?", new String[] {goodsId, Shopper.USER});
        dao.closeDatabase();
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
