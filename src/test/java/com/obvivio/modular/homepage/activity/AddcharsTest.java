/*
 * Adds a car by hand from the my-cars screen and checks what the stub server stores. The plate
 * check refuses an empty plate and a six-character plate, then accepts a seven-character one. A
 * date from the wheel picker, a colour from the list dialog and a photo picked and cropped to 600
 * by 600 then go into the stored car, together with the member's phone and realid -1. A second
 * form for the same member must be refused, and the stored count stays at one. photo replays the
 * pick, then really runs the crop screen and hands its result back to the form.
 */
package com.obvivio.modular.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Owner;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.timepicket.WheelView;
import com.obvivio.view.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** J62 adding a car by hand: the plate checks, a date, a colour and a cropped photo, then saving it. */
@RunWith(RobolectricTestRunner.class)
public class AddcharsTest {

    @Test
    public void checksThePlateThenSavesTheCarWithItsPhoto() throws Exception {
        final String uid = Member.signIn("13700000702");
        // MycharsTest.open(0) supplies the my-cars screen, and its add button must first show the
        // dialog asking how to add.
        Mychars cars = MycharsTest.open(0);
        cars.findViewById(R.id.ll_mychars_tianjia).performClick();
        assertTrue(Shopper.dialogTexts().contains("请选择添加方式"));
        MycharsTest.tapInDialog("手动编辑");
        // Tapping the manual-edit option must start Addchars, and the started intent is fetched
        // with a 1000 limit.
        Intent next = Drive.nextActivity(cars, 1000);
        assertEquals(Addchars.class.getName(), next.getComponent().getClassName());
        Addchars form = (Addchars) Drive.launch(next);

        form.findViewById(R.id.add_queren).performClick();
        assertTrue(Shopper.dialogTexts().contains("车牌号不能为空"));
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) form.findViewById(R.id.addcar_lv_chepai)).setText("京A1234");
        // The six-character plate fails the format check, while the seven-character plate set next
        // passes it.
        form.findViewById(R.id.add_queren).performClick();
        assertTrue(Shopper.dialogTexts().contains("车牌号格式不正确"));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) form.findViewById(R.id.addcar_lv_chepai)).setText("京A12345");
        ((EditText) form.findViewById(R.id.et_che_brand)).setText("丰田");
        form.findViewById(R.id.addcar_lv_baoyangtime).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2027 - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Drive.idle(50);
        assertEquals("2027-02-28", MycharsTest.text(form, R.id.addcars_tv_baoyangtime));
        form.findViewById(R.id.iv_vehicleinformation_color).performClick();
        ListView colours = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_upolad);
        Drive.idle(50);
        // Item 1 of the colour list is the colour the form must then show.
        colours.performItemClick(colours.getChildAt(1), 1, 1);
        assertEquals("黑色", MycharsTest.text(form, R.id.tv_che_colour));
        String cropped = photo(form);
        // Cropping a 1000 by 700 picture must give a 600 by 600 file.
        assertEquals(600, BitmapFactory.decodeFile(cropped).getWidth());
        assertEquals(600, BitmapFactory.decodeFile(cropped).getHeight());

        form.findViewById(R.id.add_queren).performClick();
        assertNotNull(Owner.waitForDialog("添加车辆成功"));
        // Exactly one car row for the uid shows a single save.
        assertEquals(1, MycharsTest.cars(uid).size());
        Map<String, Object> car = MycharsTest.cars(uid).get(0);
        assertEquals("-1", car.get("realid"));
        assertEquals("京A12345", car.get("plate"));
        assertEquals("丰田", car.get("brand"));
        assertEquals("2027-02-28", car.get("maintenance"));
        assertEquals("黑色", car.get("colour"));
        assertEquals("13700000702", car.get("userPhone"));
        // Only the end of the stored photo value must equal the cropped file's name; what comes
        // before it is not checked.
        assertTrue(((String) car.get("photo")).endsWith(new File(cropped).getName()));

        // the server refuses a second own car, and the form says so
        form = (Addchars) Drive.launch(next);
        ((EditText) form.findViewById(R.id.addcar_lv_chepai)).setText("京A54321");
        form.findViewById(R.id.add_queren).performClick();
        assertNotNull(Owner.waitForDialog("您已经有车了"));
        assertEquals(1, MycharsTest.cars(uid).size());
    }

    /** Picks a 1000 x 700 picture from the album and crops it; returns the cropped file's path. */
    private static String photo(Addchars form) throws Exception {
        form.findViewById(R.id.iv_vehicleinformation_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Writes a 1000 by 700 black PNG into the cache dir and returns its file Uri as the album
        // pick.
        File picture = new File(form.getCacheDir(), "car.png");
        ImageIO.write(new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(picture.getPath(), crop.intent.getStringExtra("PATH"));
        // The crop screen is really launched here and its OK button pressed, so the returned file
        // is the cropper's output, not the picked picture.
        CropImageActivity cropper = (CropImageActivity) Drive.launch(crop.intent);
        cropper.findViewById(R.id.okBtn).performClick();
        assertTrue(cropper.isFinishing());
        Intent result = shadowOf(cropper).getResultIntent();
        // The cropper's own result code and intent go back to the form after it finishes.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), result);
        // The path is read from the crop result, so the caller can decode the cropped file.
        return result.getStringExtra("PATH");
    }
}
