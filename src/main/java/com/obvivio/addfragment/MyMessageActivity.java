/*
 * Hosts the MessageActivity fragment on its own screen. onCreate sets the shared activity_main
 * layout and hides its main_grou and layout_title_main views. getweixn then puts the fragment into
 * main_ll through UseFragmentManager.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.tool.UseFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends AbActivity {
	
	private FragmentManager fm;
	private List<Fragment> fragments;
	MessageActivity messagefragment;

	private LayoutInflater layoutInflater;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_main);
		layoutInflater = getLayoutInflater();
		findViewById(R.id.main_grou).setVisibility(View.GONE);
		findViewById(R.id.layout_title_main).setVisibility(View.GONE);
		getweixn();

	}


	/**
	 * Builds a new fragment and a one-element list on each call, and passes displayFragment the
	 * list, the fragment to show and the container id.
	 */
	public void getweixn() {
		messagefragment = new MessageActivity();
        fragments = new ArrayList<Fragment>();
		fragments.add(messagefragment);
        fm = getSupportFragmentManager();
		UseFragmentManager.displayFragment(fragments, messagefragment, fm,
				R.id.main_ll);
    
	}
}
