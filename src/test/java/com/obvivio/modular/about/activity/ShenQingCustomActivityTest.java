/*
 * Walks an after-sales request from the More page for a member with one bought order. The member
 * opens the after-sales records, taps the single row in the CustomFragment list and launches the
 * ShenQingCustomActivity form that this starts. Submitting with five photos must show the
 * too-few-photos prompt. After a sixth photo, a submit must show the success prompt and store an
 * afterSales row with the order id, reason, agree value 2 and six photo entries. addPhoto taps the
 * grid cell at a given index, so photos are added in index order and each lands on the current add
 * cell.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;
import com.obvivio.view.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.Servers;

/** J36 (from More, after-sales, a bought goods): an after-sales request needs six photos; with them it uploads each and is stored under review. */
@RunWith(RobolectricTestRunner.class)
public class ShenQingCustomActivityTest {

    @Test
    public void needsSixPhotosThenUploadsThemAndApplies() throws Exception {
        final String uid = Member.signIn("13700000108");
        String orderId = Member.bought(uid, "2");
        CustomRecordActivity records = (CustomRecordActivity) Member.open(Member.more(), R.id.rl_more_shouhou);
        ListView bought = null;
        // Takes the list from whichever fragment is a CustomFragment, and the last one wins if
        // there are several. If there is none, list stays null and the wait below throws.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomFragment) {
                bought = (ListView) fragment.getView().findViewById(R.id.lv_custom);
            }
        }
        final ListView list = bought;
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }, 10000));
        // Robolectric only records the intent started by this tap, so the next line launches the
        // form itself.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShenQingCustomActivity form = (ShenQingCustomActivity) Drive.launch(shadowOf(records).getNextStartedActivity());
        assertEquals("1012010-A", ((android.widget.TextView) form.findViewById(R.id.tv_custom_part)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_custom_sales_reason)).setText("滤清器漏油");

        // Five photos fill cells 0 to 4, one short of the six the submit requires.
        for (int i = 0; i < 5; i++) {
            addPhoto(form, i);
        }
        form.findViewById(R.id.bt_sanbao_tijiao).performClick();
        assertTrue(Shopper.dialogTexts().contains("照片不足6张!"));
        ShadowDialog.getLatestDialog().dismiss();

        addPhoto(form, 5);
        // After the sixth photo the adapter counts exactly six items, so at this point no extra
        // add cell is counted.
        assertEquals(6, ((GridView) form.findViewById(R.id.customGrid)).getAdapter().getCount());
        form.findViewById(R.id.bt_sanbao_tijiao).performClick();
        // Uploading six photos gets a 20000 limit, twice the 10000 used by the other waits.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shopper.dialogTexts().contains("提交成功");
            }
        }, 20000));
        // Keeps the last afterSales row whose lower-case userid key matches the uid. If none
        // matches, the next line throws on null.
        Map<String, Object> stored = null;
        for (Map<String, Object> row : Servers.rows("afterSales")) {
            if (uid.equals(row.get("userid"))) {
                stored = row;
            }
        }
        assertEquals(orderId, stored.get("orderid"));
        assertEquals("滤清器漏油", stored.get("content"));
        assertEquals("2", stored.get("agree"));
        // The photo value is one string. The pipe is escaped because split takes a regex, where a
        // bare | would match the empty string. Six parts mean six uploaded pictures.
        assertEquals(6, ((String) stored.get("photo")).split("\\|").length);
    }

    /** Taps the add cell, picks a picture from the album and returns it cropped, as the screens would. */
    private static void addPhoto(ShenQingCustomActivity form, int index) throws Exception {
        GridView grid = (GridView) form.findViewById(R.id.customGrid);
        // getChildAt returns only children already laid out, so the grid gets a short idle before
        // the cell at index is read.
        Drive.idle(50);
        // The cell at index is the add cell for the next photo. Its chooser dialog's album button
        // must start an ACTION_PICK request.
        grid.performItemClick(grid.getChildAt(index), index, index);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Writes a 40 by 30 black JPEG named after the index into the cache dir and returns its
        // file Uri as the pick result.
        File picture = new File(form.getCacheDir(), "photo" + index + ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The pick must start CropImageActivity with the picked path in PATH. The crop screen is
        // never run: its result simply reports the same path back, so the form receives the
        // uncropped file.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.intent.getStringExtra("PATH"));
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("PATH", picture.getPath()));
    }
}
