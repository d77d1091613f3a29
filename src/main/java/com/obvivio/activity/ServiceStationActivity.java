/*
 * Hosts a RescueFragment in the R.id.line container of its layout, adding it through the support
 * FragmentManager in onCreate; the fragment supplies all of the screen's content.
 */
package com.obvivio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ab.activity.AbActivity;
import com.obvivio.fragmentdemo.R;
import com.obvivio.modular.rescue.fragment.RescueFragment;
import com.obvivio.tool.ImmersionBar;

public class ServiceStationActivity extends AbActivity {
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_station);
		ImmersionBar.Bar(this);
		manager = getSupportFragmentManager();
		// A new fragment is added only on a fresh start; after recreation the
		// container keeps the restored copy.
		if (savedInstanceState == null) {
			transaction = manager.beginTransaction();
			RescueFragment rescueFragment = new RescueFragment();
			// add, not replace, because the container is empty on a fresh start. commit only
			// schedules the transaction, so the fragment attaches after onCreate returns.
			transaction.add(R.id.line, rescueFragment);
			transaction.commit();
		}
	}

}
