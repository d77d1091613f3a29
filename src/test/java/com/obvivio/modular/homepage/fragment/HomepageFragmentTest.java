/*
 * Puts the home page fragment into a running main screen and checks its banners and its article
 * search. The banner pager is found by walking the banner view's children. After the banners load,
 * the screens the main screen started on its own are drained. Each later getNextStartedActivity
 * call then shows only what the fragment itself started.
 */
package com.obvivio.modular.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.WenZhangLieBiao;
import com.obvivio.view.New_WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J77: the old home page, shown in the main screen as its code expects: the home banners open their
 * pages, and the article search refuses an empty text and opens the results for a typed one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    @Test
    public void showsBannersAndSearchesArticles() throws Exception {
        Member.signIn("13700000114");
        MainActivity main = (MainActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key", "0"));
        // Added by hand into main_ll; commitNow attaches it synchronously, so getView is not null
        // on the next line.
        HomepageFragment home = new HomepageFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_ll, home).commitNow();
        View page = home.getView();
        final ViewPager banners = pager((ViewGroup) page.findViewById(R.id.ap_homepage_lunbo));
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two banners are expected from the server, and the pager's adapter fills once
                // they arrive.
                return banners.getAdapter().getCount() == 2;
            }
        }, 10000));
        ShadowActivity shadow = shadowOf(main);
        // Each call removes one started intent, so the empty loop empties the queue.
        while (shadow.getNextStartedActivity() != null) {
            // screens the main screen's own tabs started
        }

        // Tapping the first banner page opens the web page screen with that banner's title.
        banners.getChildAt(0).performClick();
        Intent banner = shadow.getNextStartedActivity();
        assertEquals(New_WebView.class.getName(), banner.getComponent().getClassName());
        assertEquals("车主服务上线", banner.getStringExtra("title"));

        page.findViewById(R.id.iv_homepage_sousuo).performClick();
        // An empty search shows a toast and starts nothing.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        EditText search = (EditText) page.findViewById(R.id.et_homepage_srss);
        search.setText("防冻液");
        // Triggers the field's editor action listener the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadow.getNextStartedActivity();
        assertEquals(WenZhangLieBiao.class.getName(), results.getComponent().getClassName());
        assertEquals("防冻液", results.getStringExtra("suousuo"));
    }

    /**
     * Depth-first search that returns the first ViewPager under the group, or null when there is
     * none; a matching subtree is searched a second time to return its result.
     */
    private static ViewPager pager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) {
                return (ViewPager) child;
            }
            if (child instanceof ViewGroup && pager((ViewGroup) child) != null) {
                return pager((ViewGroup) child);
            }
        }
        return null;
    }
}
