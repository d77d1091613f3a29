/*
 * Buys one points goods "202", pays for it with points, reads the member's remaining score and
 * then launches the exchange records screen. It waits until the list has loaded and the points
 * text matches that score, checks the first record and the saved score, then taps the points row
 * and follows the intent to the rules page, whose text must equal what the "home/app/jfgz" call
 * returns.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J40 exchange records and J39 the rules page opened from them. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRecordTest {

    @Test
    public void recordsShowTheExchangedGoodsAndMyPointsLeadToTheRules() throws Exception {
        Shopper.signIn();
        String orderNo = Shopper.order("202", 1);
        // The setup requires status "1" from the points payment, so the exchange exists before the
        // records screen loads.
        assertEquals("1", Shopper.call("home/app/usescore.html", "uid", Shopper.USER, "orderno", orderNo).getString("status"));
        // The score is read after paying, so the screen must show the balance left after this
        // exchange.
        final String score = Shopper.score();

        final ExchangeRecord screen = (ExchangeRecord) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), ExchangeRecord.class));
        final ListView list = (ListView) screen.findViewById(R.id.excjamge_lv);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list and the points text can arrive separately, so both are polled in one
                // condition.
                return list.getAdapter().getCount() > 0 && score.equals(text(screen, R.id.exchange_myjifen_text));
            }
        }, 10000));
        // getView with a null convert view builds the first row straight from the adapter, without
        // depending on what the ListView has laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("汽机油10W-30 1L", ((TextView) first.findViewById(R.id.exchange_fuwzhan)).getText().toString());
        // The view named exchange_time is expected to hold the order number.
        assertEquals(orderNo, ((TextView) first.findViewById(R.id.exchange_time)).getText().toString());
        // Loading the screen also stores the shown score under "userjifen" in the "student"
        // preferences.
        assertEquals(score, screen.getSharedPreferences("student", 0).getString("userjifen", ""));

        screen.findViewById(R.id.exchange_myjifen).performClick();
        Intent rules = Drive.nextActivity(screen, 1000);
        assertEquals("0", rules.getStringExtra("zhuanqian"));
        final RecommendationRules page = (RecommendationRules) Drive.launch(rules);
        assertEquals("推荐规则", text(page, R.id.tv_reco_title));
        assertEquals("车行互联推荐有礼活动规则", text(page, R.id.tv_zhuaiqian));
        // The rules text is fetched from the server directly; the length check keeps the later
        // equality from passing on two empty texts.
        final String rulesText = Shopper.call("home/app/jfgz").getString("message");
        assertTrue(rulesText.length() > 0);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rulesText.equals(text(page, R.id.rr_tv_tiaojian));
            }
        }, 10000));
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
