package com.pro.chelseafixtures.utils;

import android.content.Context;
import android.content.Intent;

public class SmartShare {

	/** Offers the text to the apps that share plain text, under the given chooser title. */
	public static void share(Context context, String text, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
