/*
 * Signs in, launches the flash sale screen, waits until it lists two goods, and checks the second
 * row's name and validity text. Tapping that row must start Product_details for goods "2" with
 * "jifen" "0" and "key" "0", marking it as cash goods; the intent is only inspected, not launched.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.Product_details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J72: the flash sale lists the sale goods; a tap opens one for cash with the cart. */
@RunWith(RobolectricTestRunner.class)
public class FlashBuyTest {

    @Test
    public void listsTheSaleGoodsAndOpensOne() throws Exception {
        Shopper.signIn();
        FlashBuy screen = (FlashBuy) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), FlashBuy.class));
        final ListView list = (ListView) screen.findViewById(R.id.pb_listview);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }, 10000));
        // Position 1 is the second sale goods; getView builds the row fresh from the adapter.
        assertTrue(Shopper.has(list.getAdapter().getView(1, null, list), "机油滤清器LF3000"));
        assertTrue(Shopper.has(list.getAdapter().getView(1, null, list), "2026.12.10-2027.02.28有效"));

        // Position and id are both 1, matching the row built for the click.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent goods = Drive.nextActivity(screen, 1000);
        assertEquals(Product_details.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));
        // "jifen" "0" marks cash goods, where the points mall sends "1".
        assertEquals("0", goods.getStringExtra("jifen"));
        assertEquals("0", goods.getStringExtra("key"));
    }
}
