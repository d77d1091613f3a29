package com.obvivio.addfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.CarSchool_Help_Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J78: the community tab's 交流, 救援 and 视频 lists, each row opening its page. */
@RunWith(RobolectricTestRunner.class)
public class NewNewsFragmentTest {

    @Test
    public void switchesBetweenItsThreeLists() throws Exception {
        String uid = CarSchoolPosts.author("13700001107", "车友小赵");
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "新车磨合期注意", "d_content", "前三千公里不要高转速。");
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "救援车半小时就到", "d_content", "服务站很专业。", "typeid", "26");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewNewsFragment tab = new NewNewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView list = (ListView) tab.getView().findViewById(R.id.lv_news);
        assertTrue(CarSchoolPosts.row(list, "新车磨合期注意") >= 0);

        tab.getView().findViewById(R.id.tv_rescue).performClick();
        assertTrue(CarSchoolPosts.row(list, "救援车半小时就到") >= 0);
        assertTrue(!Drive.texts(list).contains("新车磨合期注意"));

        tab.getView().findViewById(R.id.tv_video).performClick();
        int row = CarSchoolPosts.row(list, "轮胎更换演示");
        assertTrue(row >= 0);
        list.performItemClick(list.getChildAt(row), row, row);
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(CarSchool_Help_Item.class.getName(), video.getComponent().getClassName());
        assertEquals(CarSchoolPosts.post("轮胎更换演示").get("id"), video.getStringExtra("id"));
    }
}
