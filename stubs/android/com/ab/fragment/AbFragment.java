package com.ab.fragment;

import android.support.v4.app.Fragment;

/**
 * Stand-in for andbase's com.ab.fragment.AbFragment: the screens' fragments extend it and only
 * override the support Fragment's own methods, so it adds nothing.
 */
public class AbFragment extends Fragment {
}
