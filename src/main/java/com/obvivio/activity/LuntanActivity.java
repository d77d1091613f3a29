/*
 * Shows a forum screen: it applies the status-bar styling, inflates the layout, and tells the
 * SDK's MainView to load its data.
 */
package com.obvivio.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.tool.ImmersionBar;
import com.mob.bbssdk.gui.views.MainView;

public class LuntanActivity extends AbActivity {
    RelativeLayout lun_fanhui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.Bar(this);
        setAbContentView(R.layout.luntan_activity);

        // The id comes from the bbssdk's own R class, so the layout must hold that SDK view.
        MainView mainView = (MainView) findViewById(com.mob.bbssdk.gui.R.id.mainView);
        mainView.loadData();
    }

    private void initview(){
    }


}
