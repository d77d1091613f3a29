/*
 * Checks the safety-guard screen, opened from the home page, for an owner with a bound device and
 * for one without. The tip text arrives later, so it is read with waitForText against a pattern.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The safety guard (J23): today's route of the bound device. */
@RunWith(RobolectricTestRunner.class)
public class CarnanyActivityTest {

    @Test
    public void showsTodaysRouteOfTheBoundDevice() throws Exception {
        Owner owner = new Owner("13600000950");
        owner.bind("DEV-950");
        Activity guard = Member.open(owner.logIn(), R.id.rl_homepage_safe);

        // The pattern requires a point count in the tip, and a non-empty result means the matching
        // text arrived, that is, the route loaded.
        assertTrue(Owner.waitForText(guard.getWindow().getDecorView(), R.id.tv_carnanny_tishi, "今日轨迹共\\d+个点").length() > 0);
        // Tapping the pause button relabels it, so its text changes to the resume label.
        guard.findViewById(R.id.im_carnanny_ztbf).performClick();
        assertEquals("继续", ((TextView) guard.findViewById(R.id.im_carnanny_ztbf)).getText().toString());
    }

    @Test
    public void saysSoWithoutARoute() throws Exception {
        // This owner has no device bound, so no route exists for today.
        Activity guard = Member.open(new Owner("13600000951").logIn(), R.id.rl_homepage_safe);

        // ".+" accepts any tip text, so the wait ends on the first text shown, which is then
        // compared exactly.
        assertEquals("今日暂无轨迹", Owner.waitForText(guard.getWindow().getDecorView(), R.id.tv_carnanny_tishi, ".+"));
    }
}
