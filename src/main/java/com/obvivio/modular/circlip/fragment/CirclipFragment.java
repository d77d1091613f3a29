/*
 * Screen fragment that inflates fragment_main and makes three of its panels open other activities.
 * onCreateView inflates the layout first, and initview then looks up the panels in it and
 * registers this fragment as their click listener. onClick picks the target activity from the
 * clicked view's id. Destroying the fragment also finishes its host activity.
 */
package com.obvivio.modular.circlip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ab.fragment.AbFragment;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.homepage.activity.CarSchool_Help;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong;
import com.obvivio.modular.homepage.activity.CarSchool_ShiPin;

public class CirclipFragment extends AbFragment implements View.OnClickListener {

	View view;
	RelativeLayout carschool_rl_help, carschool_rl_hudongjl,
			carschool_rl_shipinfenxiang, carschool_rl_guzhangpaicha,
			carschool_rl_zhishi;
	RelativeLayout carschool_fanhui; // 返回
	LinearLayout l_carschool_log;// log标识

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view must be inflated and stored before initview runs, because every lookup there
		// goes through this field.
		view = inflater.inflate(R.layout.fragment_main, null, false);

		initview();
		return view;
	}

	private void initview() {
		carschool_rl_help = (RelativeLayout) view
				.findViewById(R.id.carschool_rl_help);
		carschool_rl_hudongjl = (RelativeLayout) view
				.findViewById(R.id.carschool_rl_hudongjl);
		carschool_rl_shipinfenxiang = (RelativeLayout) view
				.findViewById(R.id.carschool_rl_shipinfenxiang);

		// All three panels share this one listener, so onClick has to tell them apart by view id.
		carschool_rl_hudongjl.setOnClickListener(this);
		carschool_rl_shipinfenxiang.setOnClickListener(this);
		carschool_rl_help.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// A click from any view whose id matches no case starts nothing.
		switch (arg0.getId()) {

		case R.id.carschool_rl_hudongjl:
			Intent intent1 = new Intent(getActivity(), CarSchool_HuDong.class);
			startActivity(intent1);
			break;
		case R.id.carschool_rl_shipinfenxiang:
			Intent shipintent = new Intent(getActivity(),
					CarSchool_ShiPin.class);
			startActivity(shipintent);
			break;

		case R.id.carschool_rl_help:
			Intent intent = new Intent(getActivity(), CarSchool_Help.class);
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Tearing down the fragment closes the whole host activity as well, so the fragment never
		// outlives its screen.
		getActivity().finish();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// System.gc only asks the runtime for a collection; it is not guaranteed to free memory.
		System.gc();
	}

}
