/*
 * Walks from a category list down to an article page. The screen under test shows knowledge or
 * troubleshooting categories depending on its "tgb" extra. Tapping a category starts the
 * article-list screen, and tapping an article there starts the article page with the post id. Each
 * test starts the stub servers first, because the lists are loaded from them. Robolectric only
 * records started intents, so each one is read from the shadow and launched by hand.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obvivio.CarSchoolPosts;
import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Servers;

/** J29 and J31: the knowledge centre's and troubleshooting's categories open their articles. */
@RunWith(RobolectricTestRunner.class)
public class CarSchool_ZC_GZPCTest {

    /** J29: a knowledge category lists its articles, and an article opens its page. */
    @Test
    public void knowledgeCategoryListsItsArticles() throws Exception {
        Servers.start();
        CarSchool_ZC_GZPC tabs = (CarSchool_ZC_GZPC) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                CarSchool_ZC_GZPC.class).putExtra("tgb", "1"));
        ListView categories = (ListView) tabs.findViewById(R.id.carschool_zhishi_lv);
        // row gives the index of the list row showing that text, or a negative value when no row
        // shows it, hence the check before clicking.
        int row = CarSchoolPosts.row(categories, "日常保养");
        assertTrue(row >= 0);
        // performItemClick is handed the child view at that index, so the row must already be laid
        // out among the list's children.
        categories.performItemClick(categories.getChildAt(row), row, row);
        Intent category = shadowOf(tabs).getNextStartedActivity();
        assertEquals(CarSchool_ZhiShi_Item.class.getName(), category.getComponent().getClassName());

        CarSchool_ZhiShi_Item articles = (CarSchool_ZhiShi_Item) Drive.launch(category);
        assertTrue(Drive.texts(articles.findViewById(R.id.carschool_zhishi)).contains("日常保养"));
        ListView list = (ListView) articles.findViewById(R.id.carschool_zhishi_item_lv);
        row = CarSchoolPosts.row(list, "机油多久换一次");
        assertTrue(row >= 0);
        // Exactly two articles are expected in this category, so seeding one more article into it
        // would break this count.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(row), row, row);
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(CarSchool_HuDong_Item.class.getName(), article.getComponent().getClassName());
        // The article page is opened by post id, the same id the stored post row holds.
        assertEquals(CarSchoolPosts.post("机油多久换一次").get("id"), article.getStringExtra("id"));
    }

    /** J31: the troubleshooting tab lists its own categories; the left tab switches back to knowledge. */
    @Test
    public void troubleshootingListsItsCategories() throws Exception {
        Servers.start();
        // A "tgb" of "2" opens the troubleshooting tab instead of knowledge.
        CarSchool_ZC_GZPC tabs = (CarSchool_ZC_GZPC) Drive.launch(new Intent(RuntimeEnvironment.getApplication(),
                CarSchool_ZC_GZPC.class).putExtra("tgb", "2"));
        ListView categories = (ListView) tabs.findViewById(R.id.carschool_zhishi_lv);
        int row = CarSchoolPosts.row(categories, "发动机故障");
        assertTrue(row >= 0);
        // The troubleshooting list must not contain a knowledge category, which shows the screen
        // really reads "tgb".
        assertTrue(!Drive.texts(categories).contains("日常保养"));
        categories.performItemClick(categories.getChildAt(row), row, row);
        Intent category = shadowOf(tabs).getNextStartedActivity();
        CarSchool_ZhiShi_Item articles = (CarSchool_ZhiShi_Item) Drive.launch(category);
        assertTrue(CarSchoolPosts.row((ListView) articles.findViewById(R.id.carschool_zhishi_item_lv), "冷车启动困难的排查") >= 0);

        // The left tab switches the same screen back to knowledge; the idle gives the reload time
        // to run before the list is read.
        tabs.findViewById(R.id.carschool_zc_gzpc_zuo).performClick();
        Drive.idle(100);
        assertTrue(CarSchoolPosts.row((ListView) tabs.findViewById(R.id.carschool_zhishi_lv), "日常保养") >= 0);
    }
}
