/*
 * Covers linking to another user's car by scanning its code. One user owns a car, and a second
 * user then signs in, opens the car list and picks the scan option. The scanner fragment is fed
 * decoded strings directly: first a link that is not a car code, then the car's own code. The link
 * form that follows shows the car read-only, and confirming it stores a row for the second user
 * that points to the owner's car.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.saoyisao.FullScreenScannerFragment;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** J63 linking a car by scanning the QR code of another user's car. */
@RunWith(RobolectricTestRunner.class)
public class SaocarsTest {

    @Test
    public void scanningACarsCodeShowsItAndLinksItToMe() throws Exception {
        String owner = Member.signIn("13700000705");
        // The car belongs to the first user; the sign-in that follows makes the second user the
        // one who scans.
        final Map<String, Object> car = MycharsTest.ownCar(owner, "13700000705", "粤B88888");
        final String uid = Member.signIn("13700000706");
        Mychars cars = MycharsTest.open(0);
        cars.findViewById(R.id.ll_mychars_tianjia).performClick();
        MycharsTest.tapInDialog("扫码关联");
        // nextActivity waits up to 1000 for the list to start the scanner, and launch builds that
        // screen.
        FullScreenScannerFragmentActivity scanner = (FullScreenScannerFragmentActivity) Drive.launch(Drive.nextActivity(cars, 1000));
        assertEquals(View.INVISIBLE, scanner.findViewById(R.id.tv_input).getVisibility());
        FullScreenScannerFragment camera = (FullScreenScannerFragment) scanner.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_scanner);
        // codeRead takes a decoded string in place of a camera frame; a code that is not a car's
        // only shows a toast and keeps the scanner open.
        camera.codeRead("http://www.example.com/");
        assertEquals("这不是车辆的二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
        // the camera reads the code of the car's QR image
        camera.codeRead((String) car.get("qr"));
        Intent next = Drive.nextActivity(scanner, 1000);
        assertEquals(Saocars.class.getName(), next.getComponent().getClassName());
        // The form is filled from the scanned car's data, and its plate field is disabled so that
        // a linked car cannot be renamed.
        Saocars form = (Saocars) Drive.launch(next);
        assertEquals("粤B88888", MycharsTest.text(form, R.id.addcar_lv_chepai));
        assertEquals("2026-08-01", MycharsTest.text(form, R.id.addcars_tv_baoyangtime));
        assertFalse(form.findViewById(R.id.addcar_lv_chepai).isEnabled());

        // Finds the button by its label anywhere in the form's view tree and clicks it.
        Shopper.tap(form.findViewById(R.id.add_queren).getRootView(), "关联车辆");
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("关联车辆成功");
            }
        }, 10000));
        // The second user has no other cars, so the first row is the link; realid holds the
        // owner's cheId.
        Map<String, Object> link = MycharsTest.cars(uid).get(0);
        assertEquals(car.get("cheId"), link.get("realid"));
        assertEquals("粤B88888", link.get("plate"));
        cars = MycharsTest.open(1);
        assertEquals("粤B88888", MycharsTest.text(cars, R.id.tv_mychars_cphmx));
        // The QR icon stays hidden for a car the user has only linked.
        assertEquals(View.GONE, cars.findViewById(R.id.iv_erweima).getVisibility());
    }
}
