/*
 * Checks that LiveScoreAdapter mixes separator rows and score rows in one list. It binds names,
 * score and time into row views, and it hides the time and clears the crest when a score row is
 * reused for another item.
 */
package com.pro.chelseafixtures.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.Web;
import com.pro.chelseafixtures.model.LiveScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreAdapterTest extends Web {

	/**
	 * The score is always "1-0", so rows differ only in names and time.
	 */
	private static LiveScore score(String a, String b, String time) {
		LiveScore score = new LiveScore();
		score.setTenDoiA(a);
		score.setTenDoiB(b);
		score.setTySo("1-0");
		score.setTime(time);
		return score;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void mixesSeparatorAndScoreRowsAndHidesAMissingTime() {
		// Both collections are static and outlive any adapter, so they are emptied first;
		// leftovers from other tests would shift every position.
		LiveScoreAdapter.arrLiveScore.clear();
		LiveScoreAdapter.mSeparatorsSet.clear();
		LiveScoreAdapter adapter = new LiveScoreAdapter(RuntimeEnvironment.getApplication());
		adapter.addSeparatorItem(score("Premier League", "", ""));
		LiveScore chelsea = score("Chelsea", "Arsenal", "90'");
		chelsea.setImageDoiA("http://www.espnfc.us/logos/che.png");
		adapter.addItem(chelsea);
		adapter.addItem(score("Everton", "Fulham", null));
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

		assertEquals(2, adapter.getViewTypeCount());
		assertEquals(3, adapter.getCount());
		// Items added with addSeparatorItem report view type 1, and score rows report 0.
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals(0, adapter.getItemViewType(1));
		View separator = adapter.getView(0, null, parent);
		assertEquals("Premier League", text(separator, R.id.tvClubA));
		View row = adapter.getView(1, null, parent);
		assertEquals("Chelsea", text(row, R.id.tvClubA));
		assertEquals("Arsenal", text(row, R.id.tvClubB));
		assertEquals("1-0", text(row, R.id.tvresult));
		assertEquals("90'", text(row, R.id.tvtime));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tvtime).getVisibility());
		ImageView crest = (ImageView) row.findViewById(R.id.ivClubA);
		// The crest arrives later from its URL, so the test waits for a drawable before the row is
		// reused.
		Web.waitFor(() -> crest.getDrawable() != null);
		// Passing row as convertView reuses its views for Everton, whose null time should hide
		// tvtime and leave no crest drawable.
		View recycled = adapter.getView(2, row, parent);
		assertEquals("Everton", text(recycled, R.id.tvClubA));
		assertEquals(View.GONE, recycled.findViewById(R.id.tvtime).getVisibility());
		assertNull(crest.getDrawable());
	}
}
