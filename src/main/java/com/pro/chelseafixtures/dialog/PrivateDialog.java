package com.pro.chelseafixtures.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.pro.chelseafixtures.R;

/**
 * The privacy notice shown on the first start. Callers request FEATURE_NO_TITLE before show, so
 * the content is set in onCreate.
 */
public class PrivateDialog extends Dialog {

	public PrivateDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_private);
	}
}
