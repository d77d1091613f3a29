/*
 * Seeds one goods-source post through the site's publish call, then checks that the public list
 * shows it with its author's name. Tapping the row must open the article page for that post id,
 * and the my-posts button must start HuoYuan_My.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J19: everybody's goods-source posts, newest first; a post opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HuoYuanTest {

    @Test
    public void listsGoodsSourcesAndOpensOne() throws Exception {
        String uid = CarSchoolPosts.author("13700001101", "货运老王");
        // An empty photo field publishes the post without a picture, under the author created just
        // above.
        Shopper.call("home/app/huoyuan", "uid", uid, "d_title", "石家庄到天津整车货源", "d_content", "明早装车，17米平板。", "photo", "");

        HuoYuan screen = (HuoYuan) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), HuoYuan.class));
        ListView list = (ListView) screen.findViewById(R.id.huoyuan_lv);
        // A negative row means the list loaded from the server lacks the post.
        int row = CarSchoolPosts.row(list, "石家庄到天津整车货源");
        assertTrue(row >= 0);
        // The row has to show the author's name as well as the title.
        assertTrue(Drive.texts(list.getChildAt(row)).contains("货运老王"));
        list.performItemClick(list.getChildAt(row), row, row);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSchool_HuDong_Item.class.getName(), page.getComponent().getClassName());
        assertEquals(CarSchoolPosts.post("石家庄到天津整车货源").get("id"), page.getStringExtra("id"));

        // The my-posts button is checked only for the screen it starts.
        screen.findViewById(R.id.huoyuan_wdhuoyuan).performClick();
        assertEquals(HuoYuan_My.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
