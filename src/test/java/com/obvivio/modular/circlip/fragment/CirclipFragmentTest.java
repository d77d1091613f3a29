/*
 * Checks the driving-community menu fragment inside a bare FragmentActivity. An author first posts
 * through the stub server, and the help list must show that post while the video list shows a
 * known video. The exchange screen's reply button must lead to the article list, which also shows
 * the post. From there the publish screen, opened with WB set to 0, posts a new experience under
 * the author's uid. After the exchange screen is paused and resumed, it must list the new post.
 * Every started intent is launched by the test itself, so the screens run in tap order.
 */
package com.obvivio.modular.circlip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.CarSchool_Fabu;
import com.obvivio.modular.homepage.activity.CarSchool_Help;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong;
import com.obvivio.modular.homepage.activity.CarSchool_ShiPin;
import com.obvivio.modular.homepage.activity.CarSchool_WenZhangLieBiao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * J78: the driving community's menu opens the help, video and exchange lists; my articles lead to
 * posting an experience, which the exchange list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CirclipFragmentTest {

    @Test
    public void listsTheCommunityAndPostsAnExperience() throws Exception {
        String uid = CarSchoolPosts.author("13700001105", "老司机");
        // The post created here is the one the help list and the article list must later show.
        Shopper.call("home/app/postInfo", "uid", uid, "d_title", "高速爆胎后的处置", "d_content", "握稳方向，缓慢减速靠边。", "typeid", "26");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CirclipFragment menu = new CirclipFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();

        menu.getView().findViewById(R.id.carschool_rl_help).performClick();
        CarSchool_Help help = (CarSchool_Help) Drive.launch(shadowOf(host).getNextStartedActivity());
        // The test treats an index of 0 or more from CarSchoolPosts.row as the title being listed.
        assertTrue(CarSchoolPosts.row((ListView) help.findViewById(R.id.carschoolhelp_fenxiang_lv), "高速爆胎后的处置") >= 0);

        menu.getView().findViewById(R.id.carschool_rl_shipinfenxiang).performClick();
        CarSchool_ShiPin videos = (CarSchool_ShiPin) Drive.launch(shadowOf(host).getNextStartedActivity());
        assertTrue(CarSchoolPosts.row((ListView) videos.findViewById(R.id.carschoolhelp_shipin_lv), "轮胎更换演示") >= 0);

        menu.getView().findViewById(R.id.carschool_rl_hudongjl).performClick();
        Intent exchange = shadowOf(host).getNextStartedActivity();
        assertEquals(CarSchool_HuDong.class.getName(), exchange.getComponent().getClassName());
        // The exchange screen is built with an ActivityController rather than Drive.launch so that
        // the test can pause and resume it at the end.
        ActivityController<CarSchool_HuDong> posts = Robolectric.buildActivity(CarSchool_HuDong.class, exchange).setup();
        posts.get().findViewById(R.id.carshool_hudongjiaoliu_huifu).performClick();
        CarSchool_WenZhangLieBiao mine = (CarSchool_WenZhangLieBiao) Drive.launch(shadowOf(posts.get()).getNextStartedActivity());
        assertTrue(CarSchoolPosts.row((ListView) mine.findViewById(R.id.carschoo_wenzhengleibiao_lv), "高速爆胎后的处置") >= 0);

        mine.findViewById(R.id.carschool_wenzhangliebiao_huifu).performClick();
        Intent publish = shadowOf(mine).getNextStartedActivity();
        // The article list must hand the publish screen WB set to 0.
        assertEquals("0", publish.getStringExtra("WB"));
        CarSchool_Fabu screen = (CarSchool_Fabu) Drive.launch(publish);
        ((EditText) screen.findViewById(R.id.carschool_fabu_biaoti_et)).setText("山区夜间行车");
        ((EditText) screen.findViewById(R.id.carschool_fabu_content)).setText("会车前切换近光，弯道鸣笛。");
        screen.findViewById(R.id.carschool_fabu_queren).performClick();
        assertTrue(CarSchoolPosts.told("发布成功"));
        // The stored post with the new title must carry the author's uid, which ties the publish
        // to that author.
        assertEquals(uid, CarSchoolPosts.post("山区夜间行车").get("uid"));

        // The exchange list is checked only after a pause and resume, so the new post must appear
        // through what the screen does on resume.
        posts.pause().resume();
        assertTrue(CarSchoolPosts.row((ListView) posts.get().findViewById(R.id.carschool_hudong_lv), "山区夜间行车") >= 0);
    }
}
