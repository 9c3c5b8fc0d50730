package com.pro.chelseafixtures.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.pro.chelseafixtures.R;

/**
 * The progress dialog of screens that are no BaseActivity. One dialog at a time: hide closes the
 * one shown last.
 */
public class SmartDialog {
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context, R.style.MyTheme);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public static void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
}
