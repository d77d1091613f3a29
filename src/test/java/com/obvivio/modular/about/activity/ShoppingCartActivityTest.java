/*
 * Seeds the local cart table with two goods for Shopper.USER and launches ShoppingCartActivity.
 * With nothing selected, buy and delete must each show their own refusal prompt. Selecting the
 * second row must change the total, and checkout must start ConfirmOrder carrying that row.
 * Confirming delete must then remove the same selected row from both the table and the list. All
 * steps share one selection, so the final delete acts on the row chosen for checkout.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** J43: the cart's "nothing selected" checks, checkout of the selection and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void nothingSelectedIsRefusedAndTheSelectionIsCheckedOutOrDeleted() throws Exception {
        Shopper.signIn();
        ShoppingCartDao dao = new ShoppingCartDao(RuntimeEnvironment.getApplication());
        dao.startReadableDatabase();
        // Clearing every cart row first makes the later count of 2 depend only on the two inserts
        // below.
        dao.deleteAll();
        dao.insert(new ShoppingCart("1", "江雁增压器JP85H3 锡柴6DL2", "1", "1250", "JP85H3-1118010", "1118010-WWF", "Upload/goods/1.jpg", Shopper.USER));
        dao.insert(new ShoppingCart("2", "机油滤清器LF3000", "2", "45.5", "LF-3000", "1012010-A", "Upload/goods/2.jpg", Shopper.USER));
        // The database is closed before launch, and later reads reopen it with
        // startReadableDatabase.
        dao.closeDatabase();
        ShoppingCartActivity screen = (ShoppingCartActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.sc_list);
        assertEquals(2, list.getAdapter().getCount());

        screen.findViewById(R.id.sc_tv_buy).performClick();
        assertTrue(Shopper.dialogTexts().contains("您没有选中任何商品"));
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.iv_shopping_delect).performClick();
        assertTrue(Shopper.dialogTexts().contains("请选择商品"));
        ShadowDialog.getLatestDialog().dismiss();

        // Selects the second visible row, which holds quantity 2 at 45.5.
        list.getChildAt(1).findViewById(R.id.scl_rb_xuan).performClick();
        Drive.idle(100);
        // Selecting only the second goods gives 2 × 45.5 = 91, shown with two decimals.
        assertEquals("总价格￥91.00", ((TextView) screen.findViewById(R.id.sc_tv_zongprice)).getText().toString());
        screen.findViewById(R.id.sc_tv_buy).performClick();
        Intent order = Drive.nextActivity(screen, 1000);
        assertEquals(ConfirmOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("che"));
        assertEquals("91.00", order.getStringExtra("zongjia"));
        // goodslist holds a list whose first element is itself the list of selected cart items,
        // hence the nested get(0).
        ArrayList<?> goods = (ArrayList<?>) order.getExtras().getParcelableArrayList("goodslist").get(0);
        assertEquals("2", ((ShoppingCart) goods.get(0)).getGoodsid());

        screen.findViewById(R.id.iv_shopping_delect).performClick();
        // The delete needs this confirm tap in the prompt dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_toopromptdiaog_quedding).performClick();
        Drive.idle(100);
        dao.startReadableDatabase();
        // Only rows for Shopper.USER are read. Exactly the unselected first goods must remain, and
        // the list must shrink to match.
        List<ShoppingCart> left = dao.queryList("userid=?", new String[] {Shopper.USER});
        dao.closeDatabase();
        assertEquals(1, left.size());
        assertEquals("1", left.get(0).getGoodsid());
        assertEquals(1, list.getAdapter().getCount());
    }
}
