/*
 * Signs in, opens the main screen on its discover tab and waits until the first tile text, the
 * member's score and a banner pager with pages are all there. Taps on the oil tile, the points row
 * and the search button must each start their own screen. Then every banner page is tapped in turn
 * and the resulting intents collected, and the web-page banner's intent is launched to check its
 * title and the address its web view loads.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.view.New_WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J37 the points-mall home on the 发现 tab, and J47 its web-page banner. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallfenleiTest {

    @Test
    public void discoverTabShowsPointsTilesAndBannersThatOpenTheirPages() throws Exception {
        Shopper.signIn();
        final String score = Shopper.score();
        final Activity main = discoverTab();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView tile = (TextView) main.findViewById(R.id.imf_help_tv);
                TextView points = (TextView) main.findViewById(R.id.integral_mallfenlei_myjifen_text);
                // The banner search only runs once the tile exists, so find() is not given a
                // missing container; find() digs down to the first ViewPager inside it.
                ViewGroup banners = tile == null ? null : find((ViewGroup) main.findViewById(R.id.integerl_mallfenl_lun));
                return tile != null && "车载用品".equals(tile.getText().toString()) && score.equals(points.getText().toString())
                        && banners != null && banners.getChildCount() > 0;
            }
        }, 10000));
        // Screens started while the tab was loading are cleared, so each Drive.nextActivity below
        // sees only the intent of its own tap.
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.imf_jiyou_rl).performClick();
        Intent mall = Drive.nextActivity(main, 1000);
        assertEquals(IntegralMall.class.getName(), mall.getComponent().getClassName());
        assertEquals("102", mall.getStringExtra("catId"));
        main.findViewById(R.id.integral_mallfenlei_myjifen_rl).performClick();
        assertEquals("0", Drive.nextActivity(main, 1000).getStringExtra("zhuanqian"));
        main.findViewById(R.id.imf_bt_search).performClick();
        assertEquals(ExchangeRecord.class.getName(), Drive.nextActivity(main, 1000).getComponent().getClassName());

        // each banner page shown opens its own target; the first one is a web page
        ViewGroup pager = find((ViewGroup) main.findViewById(R.id.integerl_mallfenl_lun));
        // the carousel plays on by itself: back to its first page, as loaded
        ((ViewPager) pager).setCurrentItem(0, false);
        List<Intent> opened = new ArrayList<Intent>();
        // Each child of the pager is clicked, and Drive.nextActivity waits 500 for the screen it
        // opened; a page that opens nothing can leave a null entry, which the loop below skips.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            opened.add(Drive.nextActivity(main, 500));
        }
        Intent page = null;
        // The last intent aimed at New_WebView is kept; if none is found, page stays null and the
        // next line fails.
        for (Intent intent : opened) {
            if (intent != null && New_WebView.class.getName().equals(intent.getComponent().getClassName())) {
                page = intent;
            }
        }
        assertEquals("积分商城上新", page.getStringExtra("title"));
        New_WebView web = (New_WebView) Drive.launch(page);
        assertEquals("积分商城上新", ((TextView) web.findViewById(R.id.new_webview_title)).getText().toString());
        // The shadow of the web view reports the last address it was asked to load, which must be
        // the address of banner goods 201.
        assertEquals("http://www.carapp.example/index.php/home/app/goods1.html?goodsid=201",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.new_webview)).getLastLoadedUrl());
    }

    /** The main screen, as login opens it, on its 发现 tab. */
    private static Activity discoverTab() throws Exception {
        // The "key" extra "0" is the one login passes when it opens the main screen.
        Activity main = Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key", "0"));
        main.findViewById(R.id.main_rb_fin).performClick();
        Drive.idle(100);
        return main;
    }

    /**
     * Depth-first search for the first ViewPager under the group; it returns null if there is none
     * at any depth.
     */
    private static ViewGroup find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewGroup) child;
            }
            // When a child group holds a pager, find() is called on it again to return that same
            // pager.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }
}
