package com.obvivio.tool;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Tab switching: shows one fragment of a host's list in its container and hides the others,
 * adding it the first time it is shown.
 */
public class UseFragmentManager {

	public static void displayFragment(List<Fragment> fragments, Fragment show, FragmentManager fm, int containerId) {
		FragmentTransaction transaction = fm.beginTransaction();
		for (Fragment fragment : fragments) {
			if (fragment != show && fragment.isAdded()) {
				transaction.hide(fragment);
			}
		}
		if (!show.isAdded()) {
			transaction.add(containerId, show);
		}
		transaction.show(show);
		transaction.commitAllowingStateLoss();
	}
}
