/*
 * Opens the delivery address screen with three stored region codes, checks that they are shown as
 * names, then turns the CityDialog wheels and confirms that the chosen names and codes come back
 * to the screen. The wheel contents come from the bundled province_data.xml, so the index choices
 * depend on its order.
 */
package com.obvivio.diaog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.ConfirmOrder_useritem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView1;

/** The region wheels (J46 and J55) on the delivery address screen, from the bundled province_data.xml. */
@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

    @Test
    public void wheelsCascadeAndTheChoiceComesBackWithItsCodes() {
        // Province, city and district codes are read on create and turned into names, giving
        // "河北省保定市竞秀区" for these three.
        RuntimeEnvironment.getApplication().getSharedPreferences("student", 0).edit()
                .putString("addressinfodba1", "130000000").putString("addressinfodba2", "130600000")
                .putString("addressinfodba3", "130602000").commit();
        ConfirmOrder_useritem screen = Robolectric.buildActivity(ConfirmOrder_useritem.class).setup().get();
        TextView region = (TextView) screen.findViewById(R.id.confurnorder_useritem_diqu);
        assertEquals("河北省保定市竞秀区", region.getText().toString());

        screen.findViewById(R.id.confurnorder_useritem_diquxuanze).performClick();
        CityDialog dialog = (CityDialog) ShadowDialog.getLatestDialog();
        ((WheelView1) dialog.findViewById(R.id.id__perfrct_province1)).setCurrentItem(7);
        assertEquals("广东省", dialog.mCurrentProviceName);
        assertEquals("广州市", dialog.mCurrentCityName);
        assertEquals("荔湾区", dialog.mCurrentDistrictName);
        ((WheelView1) dialog.findViewById(R.id.id_perfrct_city1)).setCurrentItem(1);
        ((WheelView1) dialog.findViewById(R.id.id_perfrct_district1)).setCurrentItem(1);
        // The confirm button closes the dialog and writes names and codes back to the screen.
        dialog.findViewById(R.id.set1).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("广东省深圳市福田区", region.getText().toString());
        // The screen keeps the nine-digit codes of the chosen province, city and district, not
        // only the text shown.
        assertEquals("440000000", screen.province);
        assertEquals("440300000", screen.city);
        assertEquals("440304000", screen.district);
    }
}
