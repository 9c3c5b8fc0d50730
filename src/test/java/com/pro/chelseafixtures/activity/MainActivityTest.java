/*
 * Tests of MainActivity's own behavior: the bottom tabs and how they reuse fragments, the intents
 * behind the settings rows, picking an avatar from the album, and the back press. The avatar test
 * runs the whole chain, from the permission request through the choice dialog and the pick result
 * to the EXIF rotation. It also covers the rounded image and the saved path under "key1", which a
 * later start reads to show the picture again.
 */
package com.pro.chelseafixtures.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.Web;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.fragment.FixturesFragment;
import com.pro.chelseafixtures.fragment.SettingFragment;
import com.pro.chelseafixtures.utils.Defi;
import com.pro.chelseafixtures.utils.FragmentUtils;
import com.pro.chelseafixtures.utils.PreferenceUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Web {
	/**
	 * Gives the resource id that the ImageView's current drawable was created from, so icon state
	 * can be compared with R.drawable ids.
	 */
	private static int icon(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Counts fragments that are not hidden; tabs hide the others instead of removing them, so this
	 * should always be 1.
	 */
	private static long shown(MainActivity main) {
		return main.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).count();
	}

	@Test
	public void tabsChangeTitleAndIconOpenAfterTheInterstitialAndShowAnAddedFragmentAgain() {
		MainActivity main = Web.start();
		Fragment news = FragmentUtils.getCurrentFragment(main);
		// The title, the icons and allowShowQCFull change on the tap itself, but the current
		// fragment is still the news one; FixturesFragment becomes current only after the looper
		// runs.
		main.findViewById(R.id.rlLivescore).performClick();
		assertEquals(main.getString(R.string.livescore_title), main.tvTitlebar.getText().toString());
		assertEquals(R.drawable.icn_home_livescore, icon(main, R.id.ivLivescore));
		assertEquals(R.drawable.icn_home_news_not_press, icon(main, R.id.ivNews));
		assertFalse(AdmobManager.getInstance(main).allowShowQCFull);
		assertSame(news, FragmentUtils.getCurrentFragment(main));
		Web.waitFor(() -> FragmentUtils.getCurrentFragment(main) instanceof FixturesFragment);

		main.findViewById(R.id.rlMore).performClick();
		Web.waitFor(() -> FragmentUtils.getCurrentFragment(main) instanceof SettingFragment);
		assertEquals(main.getString(R.string.setting_title), main.tvTitlebar.getText().toString());
		main.findViewById(R.id.rlNews).performClick();
		// Returning to news shows the same instance as before, not a new one.
		Web.waitFor(() -> FragmentUtils.getCurrentFragment(main) == news);
		assertEquals(main.getString(R.string.breaking_title), main.tvTitlebar.getText().toString());
		assertEquals(R.drawable.icn_home_news, icon(main, R.id.ivNews));
		assertEquals(R.drawable.icn_home_more_not_press, icon(main, R.id.ivMore));
		// Three tabs visited leave three added fragments, with only one of them shown.
		assertEquals(3, main.getSupportFragmentManager().getFragments().size());
		assertEquals(1, shown(main));
	}

	/**
	 * Rows that start a chooser are unwrapped to the intent inside it, so the callers can check
	 * the action and data directly.
	 */
	private static Intent open(MainActivity main, int row) {
		main.findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Intent.ACTION_CHOOSER.equals(intent.getAction())
				? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
	}

	@Test
	public void settingsRowsShareRateMailAndOpenTheirPages() {
		MainActivity main = Web.start();
		// With the interstitial off, each row tap is expected to start its intent at once, which
		// open reads right after the click.
		AdmobManager.getInstance(main).allowShowQCFull = false;
		main.findViewById(R.id.rlMore).performClick();
		Web.waitFor(() -> main.findViewById(R.id.rlchiase) != null);
		String store = "https://play.google.com/store/apps/details?id=com.pro.chelseafixtures";
		Intent share = open(main, R.id.rlchiase);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share text ends with the store link, and the rate row opens that same link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
		assertEquals(Uri.parse(store), open(main, R.id.rldanhgia).getData());
		Intent mail = open(main, R.id.rlphanhoi);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Feedback uses ACTION_SENDTO, whose data carries the support address as its
		// scheme-specific part.
		assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
		assertEquals(Uri.parse(Defi.appGroup), open(main, R.id.rlmoreapp).getData());
		assertEquals(Uri.parse("https://privacy-policy.example/"), open(main, R.id.rlprivate).getData());
	}

	@Test
	public void avatarFromTheAlbumIsTurnedUprightRoundedShownKeptAndShownAgain() throws IOException {
		// A 40x20 JPEG tagged as rotated 90 degrees, so a correct rotation swaps it to 20x40.
		File picture = File.createTempFile("avatar", ".jpg");
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", picture);
		ExifInterface exif = new ExifInterface(picture.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();

		MainActivity main = Web.start();
		main.findViewById(R.id.imgAvatar).performClick();
		String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		assertEquals(storage[1], shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
		// Drains whatever was started for a result by the avatar tap, so the wait below sees only
		// the album pick.
		shadowOf(main).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
		// The permission result is answered with request code 1 and both permissions granted,
		// which brings up the choice dialog; its positive button starts the pick.
		main.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Web.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// A cancelled pick leaves the saved path in "key1" empty.
		shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("", PreferenceUtil.getPreference2(main, "key1", ""));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The 90-degree tag turns the 40x20 picture into a 20x40 bitmap, while the avatar view
		// shows a 200x200 image.
		assertEquals(20, MainActivity.rotatedBitmap.getWidth());
		assertEquals(40, MainActivity.rotatedBitmap.getHeight());
		Bitmap avatar = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap();
		assertEquals(200, avatar.getWidth());
		assertEquals(200, avatar.getHeight());
		assertEquals(picture.getPath(), PreferenceUtil.getPreference2(main, "key1", ""));

		// With the static bitmap cleared, the next start has to rebuild it from the saved path;
		// once the file is deleted, the avatar falls back to no bitmap.
		MainActivity.rotatedBitmap = null;
		MainActivity again = Web.start();
		assertTrue(((ImageView) again.findViewById(R.id.imgAvatar)).getDrawable() instanceof BitmapDrawable);
		assertEquals(40, MainActivity.rotatedBitmap.getHeight());
		Files.delete(picture.toPath());
		MainActivity gone = Web.start();
		assertFalse(((ImageView) gone.findViewById(R.id.imgAvatar)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void oneBackPressAsksForASecond() {
		MainActivity main = Web.start();
		// A single back press only shows the toast asking for another press; the activity does not
		// finish.
		main.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}
}
