package com.obvivio.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvivio.Drive;
import com.obvivio.fragmentdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J47: the web page screen shows the page it is given under its title. */
@RunWith(RobolectricTestRunner.class)
public class New_WebViewTest {

    @Test
    public void showsTheGivenPageUnderItsTitleAndBackCloses() throws Exception {
        String url = "http://www.carapp.example/index.php/home/app/goods1.html?goodsid=201";
        New_WebView screen = (New_WebView) Drive.launch(new Intent(RuntimeEnvironment.getApplication(), New_WebView.class)
                .putExtra("title", "积分商城上新").putExtra("url", url));

        assertEquals("积分商城上新", ((TextView) screen.findViewById(R.id.new_webview_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.new_webview)).getLastLoadedUrl());
        screen.findViewById(R.id.new_webview_fanhu).performClick();
        assertEquals(true, screen.isFinishing());
    }
}
