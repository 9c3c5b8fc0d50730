/*
 * Base activity that hosts fragments, adding a double-press-to-exit back button, fragment
 * switching that keeps one instance per fragment class, and a shared progress dialog. openFragment
 * either adds a new fragment, hiding the current one, or, if one of that class already exists,
 * shows it and hides every other fragment.
 */
package com.pro.chelseafixtures.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.utils.FragmentUtils;

import java.util.List;

@SuppressLint("DefaultLocale")
public class BaseActivity extends FragmentActivity {
	protected Context baseActivity;
	private long lastBackPressTime;
	protected ProgressDialog progressDialog;

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// Two presses less than 3000 ms apart exit the process. Example: presses at 10000 and
		// 12500 differ by 2500 and exit; presses at 10000 and 14000 differ by 4000, so the toast
		// shows again and 14000 becomes the new reference.
		boolean isDoubleClick = (currentTime - lastBackPressTime) < 3000;
		if (isDoubleClick) {
			System.exit(1);
		} else {
			Toast.makeText(this, "Press back again to exit",
					Toast.LENGTH_LONG).show();
		}
		lastBackPressTime = currentTime;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Adds the fragment to the given container, or shows it if it is already added.
	 */
	public void openFragment(int rootId, Class<? extends Fragment> fragment,
			Bundle data, boolean isAddedToBackStack) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The class name serves as both tag and back stack name, so a class is added only once;
		// later requests for it go through showFragment.
		String fragmentName = fragment.getName();
		try {

			if (!isFragmentAdded(fragmentName)) {
				// newInstance needs an accessible no-argument constructor; if it fails, the
				// exception is printed and no transaction is committed.
				Fragment f = fragment.newInstance();
				if (data != null) {
					f.setArguments(data);
				}
				Fragment currentFragment = FragmentUtils
						.getCurrentFragment(this);
				if (currentFragment != null) {
					// Hiding the current fragment before adding keeps only the new one visible in
					// the container.
					transaction.hide(currentFragment);
				}
				transaction.add(rootId, f, fragmentName);
				if (isAddedToBackStack) {
					transaction.addToBackStack(fragmentName);
				}

				// commitAllowingStateLoss lets this run after state is saved, at the cost of the
				// change possibly being lost on restore.
				transaction.commitAllowingStateLoss();
			} else {
				showFragment(fragmentName, transaction);
			}

		} catch (InstantiationException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}

	}

	private Boolean isFragmentAdded(String fragmentName) {
		List<Fragment> listFragment = getSupportFragmentManager()
				.getFragments();
		if (listFragment != null) {
			// Fragments that are being removed don't count, so a class that is leaving gets a new
			// instance instead of being shown.
			for (int i = listFragment.size() - 1; i > -1; i--) {
				Fragment fragment = listFragment.get(i);
				if (fragment != null
						&& fragment.getClass().getName().equals(fragmentName)
						&& !fragment.isRemoving()) {
					return true;
				}
			}
		}
		return false;
	}

	private void showFragment(String fragmentName, FragmentTransaction transaction) {
		List<Fragment> listFragment = getSupportFragmentManager()
				.getFragments();
		if (listFragment != null) {
			// Shows every fragment of the requested class and hides all other non-null fragments
			// in the manager.
			for (Fragment fragment : listFragment) {
				if (fragment != null) {
					if (fragment.getClass().getName().equals(fragmentName)) {
						transaction.show(fragment);
					} else {
						transaction.hide(fragment);
					}
				}
			}
		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseActivity = BaseActivity.this;		
	}

	/**
	 * Each call creates a new dialog and replaces the field; hideProgressDialog cancels only the
	 * newest one and needs a prior show, since the field starts null.
	 */
	public void showProgressDialog() {
		progressDialog = new ProgressDialog(baseActivity, R.style.MyTheme);
		progressDialog.setCancelable(true);
		progressDialog
				.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
		progressDialog.show();
	}

	public void hideProgressDialog() {
		progressDialog.cancel();
	}

}
