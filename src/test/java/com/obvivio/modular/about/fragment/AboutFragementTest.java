/*
 * Hosts AboutFragement inside a launched MainActivity, with a bought order and a stored city, so
 * that its weather and after-sales rows fill. It waits until both the weather word and the goods
 * name have arrived, then checks the temperature range and the days-left count. It then empties
 * the main screen's started-activity queue, so that each of the three row taps can be matched to
 * the activity it starts.
 */
package com.obvivio.modular.about.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.addfragment.MyMessageActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.CustomRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

/**
 * J76: the old about page, shown in the main screen as its code expects: the city's weather, the bought
 * goods nearest the end of its after-sales days, and rows that open the after-sales and message screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragementTest {

    @Test
    public void showsWeatherAndAfterSalesAndOpensTheirScreens() throws Exception {
        String uid = Member.signIn("13700000113");
        Member.bought(uid, "2");
        // The weather shown depends on the city read from the student preferences. commit writes
        // it synchronously, before the screen is launched.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit().putString("city", "石家庄市").commit();
        MainActivity main = (MainActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("key", "0"));
        AboutFragement about = new AboutFragement();
        // commitNow attaches the fragment at once, so getView on the next line returns its view.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_ll, about).commitNow();
        final View page = about.getView();

        // Both texts are checked together because they arrive separately; checking just one could
        // let the other still be empty.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(page, R.id.tv_abount_tian).equals("晴") && text(page, R.id.tv_abount_shname).equals("机油滤清器LF3000");
            }
        }, 10000));
        assertEquals("3℃~12℃", text(page, R.id.tv_abount_wendu));
        assertEquals("179", text(page, R.id.tv_abount_shtianx));

        ShadowActivity shadow = shadowOf(main);
        // Each getNextStartedActivity call removes one recorded intent, so this loop drains them
        // all. The asserts below then see only the intents from the taps.
        while (shadow.getNextStartedActivity() != null) {
            // screens the main screen's own tabs started
        }
        page.findViewById(R.id.rl_abount_shouhou).performClick();
        assertEquals(CustomRecordActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rl_abount_xiaoxi).performClick();
        assertEquals(MyMessageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rl_abount_jfsc).performClick();
        // The points-mall row is expected to start MainActivity again.
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the text of the TextView with the given id under page. A missing id throws on null,
     * and a view of another type throws a ClassCastException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
