package com.pro.chelseafixtures.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentUtils {

	/**
	 * Returns the fragment now shown in the activity (added and not hidden), or null.
	 */
	public static Fragment getCurrentFragment(FragmentActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
				return fragment;
			}
		}
		return null;
	}
}
