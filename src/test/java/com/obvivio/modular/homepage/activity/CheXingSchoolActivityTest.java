/*
 * Checks that each of the three entries of the school menu starts the right screen. Robolectric
 * only records started activities, so each click is followed by reading the next started intent
 * from the shadow.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J28: the car-dealer school menu opens goods sources, the knowledge centre and troubleshooting. */
@RunWith(RobolectricTestRunner.class)
public class CheXingSchoolActivityTest {

    @Test
    public void opensItsThreeEntries() throws Exception {
        CheXingSchoolActivity screen = (CheXingSchoolActivity) Drive.launch(
                new Intent(RuntimeEnvironment.getApplication(), CheXingSchoolActivity.class));

        screen.findViewById(R.id.carschool_rl_huoyuan).performClick();
        // The goods-source entry is checked only for the class it starts.
        assertEquals(HuoYuan.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.carschool_rl_zhishi).performClick();
        Intent knowledge = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarSchool_ZC_GZPC.class.getName(), knowledge.getComponent().getClassName());
        // The "tgb" extra chooses the tab of CarSchool_ZC_GZPC: "1" for knowledge here, and "2"
        // for troubleshooting below.
        assertEquals("1", knowledge.getStringExtra("tgb"));

        screen.findViewById(R.id.carschool_rl_guzhangpaicha).performClick();
        // For the third entry only the extra is checked, since it targets the same screen as the
        // knowledge entry.
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("tgb"));
    }
}
