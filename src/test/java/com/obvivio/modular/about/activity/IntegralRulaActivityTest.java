/*
 * Signs a member in, launches the points rules page and waits until its text starts with the first
 * rule, then taps the back view and expects the screen to be finishing.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J74: the points rules page shows the site's rules text, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class IntegralRulaActivityTest {

    @Test
    public void showsThePointsRules() throws Exception {
        Member.signIn("13700000104");
        IntegralRulaActivity screen = (IntegralRulaActivity) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), IntegralRulaActivity.class));

        final TextView rules = (TextView) screen.findViewById(R.id.rr_tv_intergel);
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the start is compared, since the full rules text runs on past the first
                // rule.
                return rules.getText().toString().startsWith("1. 积分可用于积分商城兑换商品");
            }
        }, 10000));
        screen.findViewById(R.id.intergel_fanhui).performClick();
        assertTrue(screen.isFinishing());
    }
}
