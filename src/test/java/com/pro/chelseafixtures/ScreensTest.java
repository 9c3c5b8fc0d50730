package com.pro.chelseafixtures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.chelseafixtures.activity.DetailBreakingActivity;
import com.pro.chelseafixtures.activity.MainActivity;
import com.pro.chelseafixtures.adapter.BreakingAdapter;
import com.pro.chelseafixtures.adapter.FixturesAdapter;
import com.pro.chelseafixtures.dialog.CheckInternet;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.model.BreakingNew;
import com.pro.chelseafixtures.model.Fixtures;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The screens that read the web, through the web stand-in on the sample site. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends Web {
	/**
	 * Waits for an exact count: loaded data with a different number of rows times out after 10 s
	 * rather than passing early. The view is then looked up again because the lambda's copy is not
	 * visible here.
	 */
	private static ListView list(MainActivity main, int id, int rows) {
		Web.waitFor(() -> {
			ListView list = (ListView) main.findViewById(id);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return (ListView) main.findViewById(id);
	}

	/**
	 * Passing a null convertView makes the adapter build a fresh row, so nothing is reused from an
	 * earlier call.
	 */
	private static TextView row(ListView list, int position, int id) {
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	/**
	 * The check passes only when reload sets a new adapter instance with the same count; a reload
	 * that appended to the old rows would double the count and time out.
	 */
	private static void reloads(MainActivity main, ListView list, int rows) {
		ListAdapter before = list.getAdapter();
		main.imgreload.performClick();
		Web.waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() == rows);
	}

	@Test
	public void newsListHasADayHeadingBeforeEachDaysItemsAndATapOpensTheItemThroughTheInterstitial() {
		MainActivity main = Web.start();
		ListView news = list(main, R.id.lvBreaking, 6);
		assertEquals(Arrays.asList("Wed, 16 Dec 2026", "Tue, 15 Dec 2026"), BreakingNewsFragment.arrTime);
		// Heading rows are centered and item rows are not, which is how the adapter tells the two
		// kinds apart on screen.
		assertEquals(Gravity.CENTER, row(news, 0, R.id.tvcontent).getGravity());
		assertEquals("Wed, 16 Dec 2026", row(news, 0, R.id.tvcontent).getText().toString());
		assertEquals("Academy forward signs new contract", row(news, 2, R.id.tvcontent).getText().toString());
		assertEquals("Tue, 15 Dec 2026", row(news, 3, R.id.tvcontent).getText().toString());
		assertFalse(row(news, 4, R.id.tvcontent).getGravity() == Gravity.CENTER);

		// Tapping the heading at position 3 starts nothing, since the row has no link.
		news.performItemClick(null, 3, 3);
		assertNull(shadowOf(main).getNextStartedActivity());
		news.performItemClick(null, 4, 4);
		// Web.start allowed the interstitial, so the detail screen may open only after the ad;
		// hence the wait rather than an immediate check.
		Web.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(DetailBreakingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://www.espnfc.us/story/1003.html", BreakingNewsFragment.datasend);
		BreakingAdapter adapter = (BreakingAdapter) news.getAdapter();
		// updateReceiptsList swaps the adapter's rows, here down to a single item; the reload
		// afterwards must bring back all six rows.
		adapter.updateReceiptsList(new ArrayList<>(Arrays.asList((BreakingNew) adapter.getItem(1))));
		assertEquals(1, adapter.getCount());
		reloads(main, news, 6);
	}

	@Test
	public void detailShowsTheFullTextSharesItOnceLoadedAndShowsTvdataWhenTheFetchFails() {
		BreakingNewsFragment.datasend = "http://www.espnfc.us/story/1003.html";
		DetailBreakingActivity detail = Robolectric.buildActivity(DetailBreakingActivity.class).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.wvDetailTamly);
		// The detail screen fetches the story asynchronously and shows it through
		// loadDataWithBaseURL, so the test waits for the first load.
		Web.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Three clean sheets in four games"));
		Object loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		detail.findViewById(R.id.imgreload).performClick();
		// Reload has to produce a new load call; the comparison is by identity with the earlier
		// one.
		Web.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != loaded);

		detail.findViewById(R.id.imgShare).performClick();
		// Share goes through a chooser, so the text is inside the wrapped EXTRA_INTENT: the story
		// title first, then the store link.
		Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Manager praises defence after Spurs win"));
		assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.pro.chelseafixtures"));

		detail.findViewById(R.id.imgDetailBack).performClick();
		assertTrue(detail.isFinishing());

		BreakingNewsFragment.datasend = "https://www.espnfc.us/story/gone.html";
		DetailBreakingActivity failed = Robolectric.buildActivity(DetailBreakingActivity.class).setup().get();
		View tvdata = failed.findViewById(R.id.tvdata);
		Web.waitFor(() -> tvdata.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, failed.findViewById(R.id.wvDetailTamly).getVisibility());
		failed.findViewById(R.id.imgShare).performClick();
		assertNull(shadowOf(failed).getNextStartedActivity());
		BreakingNewsFragment.datasend = "http://www.espnfc.us/story/1003.html";
		// Reload on the failed screen reads datasend again, so once the link is valid the web view
		// returns and tvdata hides.
		failed.findViewById(R.id.imgreload).performClick();
		WebView shown = (WebView) failed.findViewById(R.id.wvDetailTamly);
		Web.waitFor(() -> shadowOf(shown).getLastLoadDataWithBaseURL() != null);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.GONE, tvdata.getVisibility());
	}

	@Test
	public void fixturesAndResultsComeFromOnePageWithResultsReversedAndASwitch() {
		MainActivity main = Web.start();
		main.findViewById(R.id.rlLivescore).performClick();
		ListView fixtures = list(main, R.id.lvFixtures, 2);
		ListView results = list(main, R.id.lvResults, 3);
		assertEquals("Sat, 19 Dec", row(fixtures, 0, R.id.tvDate).getText().toString());
		assertEquals("Arsenal", row(fixtures, 0, R.id.tvClubA).getText().toString());
		assertEquals("v", row(fixtures, 0, R.id.tvresult).getText().toString());
		assertEquals("Premier League", row(fixtures, 0, R.id.tvgiaidau).getText().toString());
		assertEquals("Sun, 13 Dec - FT", row(results, 0, R.id.tvDate).getText().toString());
		assertEquals("2-1", row(results, 0, R.id.tvresult).getText().toString());
		assertEquals("Newcastle United", row(results, 2, R.id.tvClubB).getText().toString());

		// The two tab buttons switch which list is visible; neither list is rebuilt.
		main.findViewById(R.id.llResults).performClick();
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, fixtures.getVisibility());
		main.findViewById(R.id.llFixtures).performClick();
		assertEquals(View.VISIBLE, fixtures.getVisibility());
		assertEquals(View.GONE, results.getVisibility());

		FixturesAdapter adapter = (FixturesAdapter) results.getAdapter();
		View logoRow = adapter.getView(0, null, results);
		ImageView crest = (ImageView) logoRow.findViewById(R.id.ivClubA);
		// Crests load asynchronously, so the test waits for the drawable before reusing the row.
		Web.waitFor(() -> crest.getDrawable() != null);
		Fixtures noLogo = new Fixtures();
		noLogo.setImageA("");
		adapter.updateReceiptsList(new ArrayList<>(Arrays.asList(noLogo)));
		assertEquals(1, adapter.getCount());
		// Rebinding the same row view to an item whose imageA is empty must clear the old crest,
		// so recycled rows never show a stale one.
		adapter.getView(0, logoRow, results);
		assertNull(crest.getDrawable());
		reloads(main, results, 3);
	}

	/**
	 * Returns 0 for a row without a background, that is, a position with no marker; otherwise it
	 * returns the ColorDrawable's color.
	 */
	private static int marker(ListView table, int position) {
		View row = table.getAdapter().getView(position, null, table);
		ColorDrawable marker = (ColorDrawable) row.findViewById(R.id.lnvitri).getBackground();
		return marker == null ? 0 : marker.getColor();
	}

	@Test
	public void standingsMarkPositionsHighlightTheClubAndShowTvdataWhenTheLoadFails() throws IOException {
		MainActivity main = Web.start();
		main.findViewById(R.id.rlTable).performClick();
		ListView table = list(main, R.id.lvdanhsach, 20);
		Context c = main;
		// Positions 3 and 4 get the top3 and top6 colors, positions 5 to 16 get none, and position
		// 17 gets xuonghang.
		assertEquals(c.getColor(R.color.top3), marker(table, 3));
		assertEquals(c.getColor(R.color.top6), marker(table, 4));
		assertEquals(0, marker(table, 5));
		assertEquals(0, marker(table, 16));
		assertEquals(c.getColor(R.color.xuonghang), marker(table, 17));
		TextView club = row(table, 2, R.id.tvtendoi);
		assertEquals("Chelsea", club.getText().toString());
		// Only the Chelsea row, at position 2, has its club name drawn in text_main.
		assertEquals(c.getColor(R.color.text_main), club.getCurrentTextColor());
		assertNotSame(c.getColor(R.color.text_main), row(table, 1, R.id.tvtendoi).getCurrentTextColor());
		assertEquals("16", row(table, 2, R.id.tvsotran).getText().toString());
		assertEquals("+16", row(table, 2, R.id.tvgd).getText().toString());
		assertEquals("36", row(table, 2, R.id.tvdiem).getText().toString());
		reloads(main, table, 20);

		server.stop(0);
		// An empty folder makes the table page missing, so a reload must show tvdata and hide both
		// the list and its header.
		server = Web.serve(Files.createTempDirectory("empty").toFile());
		try {
			main.imgreload.performClick();
			Web.waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, table.getVisibility());
			assertEquals(View.GONE, main.findViewById(R.id.lntitle).getVisibility());
		} finally {
			server.stop(0);
			server = Web.serve(Web.SITE);
		}
		main.imgreload.performClick();
		// With the sample site back, one reload makes the table visible again.
		Web.waitFor(() -> table.getVisibility() == View.VISIBLE);

		File broken = Files.createTempDirectory("broken").toFile();
		File page = new File(broken, "english-premier-league/23/table");
		page.getParentFile().mkdirs();
		// A page whose only row holds just a position cell is also treated as a failed load, not
		// as a short table.
		Files.write(page.toPath(), "<table><tr><td class=pos>1</td></tr></table>".getBytes());
		server.stop(0);
		server = Web.serve(broken);
		try {
			main.imgreload.performClick();
			Web.waitFor(() -> main.findViewById(R.id.tvdata).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, table.getVisibility());
		} finally {
			server.stop(0);
			server = Web.serve(Web.SITE);
		}
	}

	@Test
	public void offlineScreensShowCheckInternet() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, SmartNetworkUtility reports offline on every screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = Web.start();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
		ShadowDialog.reset();
		main.findViewById(R.id.rlLivescore).performClick();
		// Each tab opened while offline shows one more CheckInternet dialog.
		Web.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
		main.findViewById(R.id.rlTable).performClick();
		Web.waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);
		main.findViewById(R.id.rlMore).performClick();
		// The settings fragment is added asynchronously, so the test waits for its rows to exist
		// before tapping them.
		Web.waitFor(() -> main.findViewById(R.id.rlchiase) != null);
		for (int row : new int[] {R.id.rlchiase, R.id.rldanhgia, R.id.rlphanhoi}) {
			main.findViewById(row).performClick();
		}
		// The three settings rows each add a dialog, bringing the total to six, and none of them
		// starts an activity.
		assertEquals(6, ShadowDialog.getShownDialogs().size());
		assertNull(shadowOf(main).getNextStartedActivity());
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(dialog instanceof CheckInternet && dialog.isShowing());
		}
		BreakingNewsFragment.datasend = "http://www.espnfc.us/story/1001.html";
		Robolectric.buildActivity(DetailBreakingActivity.class).setup();
		// The detail screen shows CheckInternet too instead of fetching datasend.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CheckInternet);
	}
}
