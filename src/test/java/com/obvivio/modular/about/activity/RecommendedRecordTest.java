/*
 * Creates one recommendation for a fresh member straight through Shopper.call, with name, phone,
 * region codes and address, and then launches RecommendedRecord directly. It waits for the list
 * adapter to hold exactly one row and then checks that the row's texts include the name, phone,
 * address and the remaining-days label.
 */
package com.obvivio.modular.about.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.obvivio.Drive;
import com.obvivio.Member;
import com.obvivio.Shopper;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** J75: the records list the user's recommendations with region, address and days left. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedRecordTest {

    @Test
    public void listsTheUsersRecommendations() throws Exception {
        String uid = Member.signIn("13700000106");
        Shopper.call("home/app/userrecommend.html", "action", "1", "uid", uid, "name", "李师傅", "phone", "13922223333",
                "province", "130000000", "city", "130100000", "district", "130102000", "address", "建设北大街8号");
        RecommendedRecord screen = (RecommendedRecord) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), RecommendedRecord.class));

        final ListView list = (ListView) screen.findViewById(R.id.recommendedrecord_lv);
        // The count must equal 1 exactly, so any earlier row for this uid would keep the check
        // false until the 10000 limit runs out.
        assertTrue(Drive.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        }, 10000));
        // The list gets a short idle after the adapter fills, and only then are its row texts
        // read.
        Drive.idle(100);
        List<String> texts = Drive.texts(list);
        assertTrue(texts.toString(), texts.contains("李师傅"));
        assertTrue(texts.toString(), texts.contains("13922223333"));
        assertTrue(texts.toString(), texts.contains("建设北大街8号"));
        // A recommendation made just now is expected to show six days remaining.
        assertTrue(texts.toString(), texts.contains("剩余时间:6天"));
    }
}
