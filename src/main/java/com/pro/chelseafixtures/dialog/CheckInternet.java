package com.pro.chelseafixtures.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.pro.chelseafixtures.R;

/**
 * Tells the user that there is no internet connection. Callers request FEATURE_NO_TITLE before
 * show, so the content is set in onCreate.
 */
public class CheckInternet extends Dialog {

	public CheckInternet(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_check_internet);
	}
}
