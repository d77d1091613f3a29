/*
 * Hosts a four-tab screen. onCreate sets the content layout, then init builds seven fragments and
 * the bottom radio bar, and initTitle binds the tabs and opens the first one. Each tab check
 * passes the fragment list, the chosen fragment, the support FragmentManager and the
 * main_mydearcar view id to UseFragmentManager.displayFragment. The starting tab depends on the
 * launching intent's fromtip extra. init must run before initTitle, because the listener and the
 * first click use the views and fields that init assigns.
 */
package com.obvivio.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbBottomBar;
import com.obvivio.addfragment.CarDataFragment;
import com.obvivio.addfragment.CarStatusFragment;
import com.obvivio.addfragment.MyDearcarCarinfoFragment;
import com.obvivio.addfragment.MyDearcarOilFragment;
import com.obvivio.addfragment.MyDearcarPartinfoFragment;
import com.obvivio.addfragment.MyDearcarTipFragment;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.fragment.AboutFragement;
import com.obvivio.modular.circlip.fragment.CirclipFragment;
import com.obvivio.modular.homepage.fragment.HomepageFragment;
import com.obvivio.modular.rescue.fragment.RescueFragment;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MainMyDearcarActivity extends AbActivity {

    private FragmentManager fm;
    private LayoutInflater layoutInflater;
    private RadioGroup main_group;
    private RadioButton main_rb_tixing, main_rb_carinfo, main_rb_shebei, main_rb_youhao;
    MyDearcarTipFragment myDearcarTipFragment;
    MyDearcarCarinfoFragment myDearcarCarinfoFragment;
    MyDearcarOilFragment myDearcarOilFragment;
    MyDearcarPartinfoFragment myDearcarPartinfoFragment;
   /**
    * Holds all seven fragments, including three that no tab here selects, and is passed whole to
    * every displayFragment call.
    */
   private List<Fragment> fragments;

    HomepageFragment homepagefragment;
    RescueFragment recuefragment;
    CarStatusFragment carStatusFragment;
    CarDataFragment carDataFragment;
    CirclipFragment circlipfragment;
    AboutFragement aboutfragement;


    // 底部栏对象
    private AbBottomBar mAbBottomBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//必须放在第一位
        setAbContentView(R.layout.activity_mydearcar_main);

        ImmersionBar.Bar(MainMyDearcarActivity.this);
        layoutInflater = getLayoutInflater();
        init();
        initTitle();
    }

    private void init() {

        recuefragment = new RescueFragment();
        carStatusFragment = new CarStatusFragment();
        carDataFragment = new CarDataFragment();
        myDearcarTipFragment = new MyDearcarTipFragment();
        myDearcarCarinfoFragment = new MyDearcarCarinfoFragment();
        myDearcarOilFragment = new MyDearcarOilFragment();
        myDearcarPartinfoFragment = new MyDearcarPartinfoFragment();

        // The bar comes from the AbActivity base and the tab layout is inflated into it, so the
        // radio buttons are looked up in that inflated view rather than in the activity content.
        mAbBottomBar = getBottomBar();
        mAbBottomBar.setVisibility(View.VISIBLE);
        View activity_main_tab = layoutInflater.inflate(R.layout.activity_mydearcar,null,true);
        mAbBottomBar.setBottomView(activity_main_tab);
        main_group = (RadioGroup) activity_main_tab.findViewById(R.id.main_group);
        main_rb_tixing = (RadioButton) activity_main_tab.findViewById(R.id.main_rb_tixing);
        main_rb_carinfo = (RadioButton) activity_main_tab.findViewById(R.id.main_rb_carinfo);
        main_rb_shebei = (RadioButton) activity_main_tab.findViewById(R.id.main_rb_shebei);
        main_rb_youhao = (RadioButton) activity_main_tab.findViewById(R.id.main_rb_youhao);

        fragments = new ArrayList<Fragment>();

        fragments.add(recuefragment);
        fragments.add(carStatusFragment);
        fragments.add(carDataFragment);
        fragments.add(myDearcarTipFragment);
        fragments.add(myDearcarCarinfoFragment);
        fragments.add(myDearcarOilFragment);
        fragments.add(myDearcarPartinfoFragment);


        // fm is only read inside the tab listener, so it just has to be set before the first tab
        // check, which happens in initTitle.
        fm = getSupportFragmentManager();

    }



    private void initTitle() {



        main_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int arg1) {
                switch (arg1) {
                    // Tab ids map to fragments out of list order: shebei shows the part-info
                    // fragment and youhao shows the oil fragment.
                    case R.id.main_rb_tixing:
                        UseFragmentManager.displayFragment(fragments,myDearcarTipFragment,fm,R.id.main_mydearcar);
                        break;

                    case R.id.main_rb_carinfo:
                        UseFragmentManager.displayFragment(fragments,myDearcarCarinfoFragment,fm,R.id.main_mydearcar);

                        break;


                    case R.id.main_rb_shebei:
                        UseFragmentManager.displayFragment(fragments,myDearcarPartinfoFragment,fm,R.id.main_mydearcar);

                        break;
                    case R.id.main_rb_youhao:
                        UseFragmentManager.displayFragment(fragments,myDearcarOilFragment,fm,R.id.main_mydearcar);


                        break;

                    // An id other than the four tabs changes nothing.
                    default:
                        break;
                }
            }
        });

        //更具fragment传值，跳转到相应的界面
        Intent intent = getIntent();
        // A missing extra returns null and fails the equals check, so any launch without fromtip
        // set to "tip" opens the tixing tab. performClick checks the button, and that fires the
        // listener set above; if the listener were set after this step, the first displayFragment
        // call would never happen.
        if ("tip".equals(intent.getStringExtra("fromtip"))){
            main_rb_shebei.performClick();
        }else {
            main_rb_tixing.performClick();
        }




    }


}
