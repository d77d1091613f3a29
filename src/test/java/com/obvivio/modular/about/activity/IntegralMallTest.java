/*
 * Signs in, reads the member's score and launches the points mall for category "102". It waits for
 * both goods of the category and the score text, then taps a points range tab that must narrow the
 * list to one goods. Tapping that goods must start Product_details as points goods, and the
 * my-points row must start the rules page.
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
import com.obvivio.modular.homepage.activity.Product_details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J38: points goods of a category by points range; a goods opens as points goods. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallTest {

    @Test
    public void rangeTabsListTheCategorysGoodsAndATapOpensThemAsPointsGoods() throws Exception {
        Shopper.signIn();
        final String score = Shopper.score();
        final IntegralMall screen = (IntegralMall) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralMall.class)
                .putExtra("catId", "102"));
        final ListView list = (ListView) screen.findViewById(R.id.jf_mall_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The unfiltered category holds two goods, and the points text must match the
                // score read before launching.
                return list.getAdapter().getCount() == 2
                        && score.equals(((TextView) screen.findViewById(R.id.jf_mall_myjifen_tv)).getText().toString());
            }
        }, 10000));

        // The range tab reloads the list, so the test waits for the count to drop to one.
        screen.findViewById(R.id.jfsc_mall_3000).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }, 10000));
        assertTrue(Shopper.has(list.getAdapter().getView(0, null, list), "全合成柴机油CK-4 18L"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent goods = Drive.nextActivity(screen, 1000);
        assertEquals(Product_details.class.getName(), goods.getComponent().getClassName());
        assertEquals("203", goods.getStringExtra("id"));
        // "jifen" "1" marks the goods as bought with points, unlike the cash goods of the flash
        // sale.
        assertEquals("1", goods.getStringExtra("jifen"));

        screen.findViewById(R.id.jf_mall_myJifen_rl).performClick();
        // The rules page is opened with "zhuanqian" "0", the same extra the exchange records
        // screen sends.
        assertEquals("0", Drive.nextActivity(screen, 1000).getStringExtra("zhuanqian"));
    }
}
