/*
 * Tests of the scanner screen. A code delivered to the camera fragment finishes the scanner and
 * goes through InputMa to Product_details, with the goods id, points and code as extras. A code
 * typed into InputMa that the server does not know ends in a not-found dialog. scanner() launches
 * the activity and camera() finds its scanner fragment by id.
 */
package com.obvivio.saoyisao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvivio.Drive;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.Product_details;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** J18 scanning or typing a goods code, J63 linking a car by scanning its QR code. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenScannerFragmentActivityTest {

    static FullScreenScannerFragmentActivity scanner() throws Exception {
        return (FullScreenScannerFragmentActivity) Drive.launch(
                new Intent(RuntimeEnvironment.getApplication(), FullScreenScannerFragmentActivity.class));
    }

    static FullScreenScannerFragment camera(FullScreenScannerFragmentActivity scanner) {
        return (FullScreenScannerFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fragment_scanner);
    }

    @Test
    public void aScannedGoodsCodeOpensTheGoodsAndAnUnknownTypedOneIsNotFound() throws Exception {
        // saomiao is set to 1 for a signed-in shopper before launch; in this mode the scanner must
        // show tv_input.
        Shopper.signIn().edit().putInt("saomiao", 1).commit();
        FullScreenScannerFragmentActivity scanner = scanner();
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_input).getVisibility());
        // codeRead is called directly with the text a camera decode would deliver.
        camera(scanner).codeRead("JP85H3-1118010");
        assertTrue(scanner.isFinishing());
        // The scanner hands the code on by starting InputMa, which then looks the code up and
        // starts Product_details.
        InputMa lookup = (InputMa) Drive.launch(Drive.nextActivity(scanner, 1000));
        Intent details = Drive.nextActivity(lookup, 10000);
        assertEquals(Product_details.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));
        assertEquals("3", details.getStringExtra("jifen"));
        assertEquals("JP85H3-1118010", details.getStringExtra("goods"));

        scanner = scanner();
        scanner.findViewById(R.id.tv_input).performClick();
        // Typing a code goes through startActivityForResult; the recorded intent is launched by
        // hand.
        final InputMa typed = (InputMa) Drive.launch(shadowOf(scanner).getNextStartedActivityForResult().intent);
        ((EditText) typed.findViewById(R.id.ed_input_ma)).setText("XX-0000");
        typed.findViewById(R.id.button_queren).performClick();
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An unknown code starts no new screen, so the test polls the dialog texts for the
                // not-found message.
                return Shopper.dialogTexts().contains("没查询到你扫描的商品");
            }
        }, 10000));
    }
}
