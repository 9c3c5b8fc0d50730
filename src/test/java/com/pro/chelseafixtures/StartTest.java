/*
 * Checks the launch: the news fragment is current with its title set, the first child of
 * rootadView is visible, and the privacy notice shows once. The splash rlads stays visible through
 * 4.9 s of looper time and is gone by 5.1 s. A second start in the same test shows no notice,
 * because the first start's record of having shown it persists.
 */
package com.pro.chelseafixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.dialog.PrivateDialog;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.utils.FragmentUtils;


import java.time.Duration;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Web {
	@Test
	public void opensOnTheNewsWithItsBarsAndShowsThePrivacyNoticeOnTheFirstStartOnly() {
		MainActivity main = Web.start();
		assertTrue(FragmentUtils.getCurrentFragment(main) instanceof BreakingNewsFragment);
		assertEquals(main.getString(R.string.breaking_title), main.tvTitlebar.getText().toString());
		assertEquals(View.VISIBLE, ((ViewGroup) main.findViewById(R.id.rootadView)).getChildAt(0).getVisibility());
		assertEquals(1, privacyNotices());

		View splash = main.findViewById(R.id.rlads);
		// Advancing 4900 ms and then 200 ms more pins the splash's hiding to between 4.9 s and 5.1
		// s after start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.VISIBLE, splash.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(View.GONE, splash.getVisibility());

		// Resetting makes the count below cover only the second start's dialogs.
		ShadowDialog.reset();
		Web.start();
		assertEquals(0, privacyNotices());
	}

	/**
	 * Only PrivateDialogs still showing are counted, so a notice that was dismissed does not
	 * count.
	 */
	private static long privacyNotices() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PrivateDialog && d.isShowing()).count();
	}
}
