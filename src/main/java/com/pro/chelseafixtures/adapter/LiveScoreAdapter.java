/*
 * Shows live scores as one ListView list that mixes two row kinds: ordinary match rows and
 * separator rows that use a different layout. Items are appended through addItem or
 * addSeparatorItem, and the index of each separator is recorded so getItemViewType can later
 * choose the layout per position. The item list and separator set are static, so every instance of
 * this adapter, and any other code touching them, shares the same data. getView reuses convertView
 * per view type and rebinds names, score, logos and, for match rows only, the time.
 */
package com.pro.chelseafixtures.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.model.LiveScore;
import com.pro.chelseafixtures.utils.StringUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.TreeSet;

public class LiveScoreAdapter extends BaseAdapter {
	private static final int TYPE_LIVESCORE = 0;
	private static final int TYPE_PARENT = 1;
	private static final int TYPE_MAX_COUNT = TYPE_PARENT + 1;
	/**
	 * Static and shared by all instances; positions in mSeparatorsSet index into this list, so the
	 * two must be cleared or changed together or rows will get the wrong layout.
	 */
	public static ArrayList<LiveScore> arrLiveScore = new ArrayList<LiveScore>();
	public static TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
	private LayoutInflater mInflater;
	Context mContext;

	public LiveScoreAdapter(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addItem(final LiveScore item) {
		arrLiveScore.add(item);
		notifyDataSetChanged();
	}

	public void addSeparatorItem(final LiveScore item) {
		arrLiveScore.add(item);
		// save separator position
		mSeparatorsSet.add(arrLiveScore.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_PARENT
				: TYPE_LIVESCORE;
	}

	@Override
	public int getViewTypeCount() {
		// Reporting two types lets the ListView keep separate recycling pools, so the convertView
		// handed to getView matches the layout of that position's type.
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getCount() {
		return arrLiveScore.size();
	}

	@Override
	public LiveScore getItem(int position) {
		return arrLiveScore.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		int type = getItemViewType(position);
		System.out.println("getView " + position + " " + convertView
				+ " type = " + type);
		// Both layouts expose the same view ids, so one holder class serves either row type.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case TYPE_LIVESCORE:
				convertView = mInflater.inflate(R.layout.item_livescore, null);
				holder.tvClubA = (TextView) convertView
						.findViewById(R.id.tvClubA);
				holder.ivClubA = (ImageView) convertView
						.findViewById(R.id.ivClubA);
				holder.tvClubB = (TextView) convertView
						.findViewById(R.id.tvClubB);
				holder.ivClubB = (ImageView) convertView
						.findViewById(R.id.ivClubB);
				holder.tvresult = (TextView) convertView
						.findViewById(R.id.tvresult);
				holder.tvtime = (TextView) convertView
						.findViewById(R.id.tvtime);
				break;
			case TYPE_PARENT:
				convertView = mInflater.inflate(R.layout.item_livescore_parent,
						null);
				holder.tvClubA = (TextView) convertView
						.findViewById(R.id.tvClubA);
				holder.ivClubA = (ImageView) convertView
						.findViewById(R.id.ivClubA);
				holder.tvClubB = (TextView) convertView
						.findViewById(R.id.tvClubB);
				holder.ivClubB = (ImageView) convertView
						.findViewById(R.id.ivClubB);
				holder.tvresult = (TextView) convertView
						.findViewById(R.id.tvresult);
				holder.tvtime = (TextView) convertView
						.findViewById(R.id.tvtime);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding is skipped when the shared list is empty; otherwise the position must lie within
		// the list.
		if (arrLiveScore.size() > 0) {
			LiveScore livescore = arrLiveScore.get(position);
			holder.tvClubA.setText(livescore.getTenDoiA());
			holder.tvClubB.setText(livescore.getTenDoiB());
			// Only match rows hide or show the time; separator rows never touch tvtime and keep
			// whatever their layout sets.
			if (type == TYPE_LIVESCORE) {
				if (StringUtility.isEmptyString(livescore.getTime())) {
					holder.tvtime.setVisibility(View.GONE);
				} else {
					holder.tvtime.setVisibility(View.VISIBLE);
					holder.tvtime.setText(livescore.getTime());
				}
			}
			String imgClubA = livescore.getImageDoiA();
			if (!StringUtility.isEmptyString(imgClubA)) {
				// Same rewrite as in FixturesAdapter: &w=22 becomes &w=100, and other URLs load
				// unchanged.
				String openimageA = imgClubA.replace("&w=22", "&w=100");
				Picasso.with(mContext).load(openimageA).into(holder.ivClubA);
			} else {
				// a recycled row must not keep the logo of the item it showed before
				Picasso.with(mContext).cancelRequest(holder.ivClubA);
				holder.ivClubA.setImageDrawable(null);
			}
			String imgClubB = livescore.getImageDoiB();
			if (!StringUtility.isEmptyString(imgClubB)) {
				String openimageB = imgClubB.replace("&w=22", "&w=100");
				Picasso.with(mContext).load(openimageB).into(holder.ivClubB);
			} else {
				Picasso.with(mContext).cancelRequest(holder.ivClubB);
				holder.ivClubB.setImageDrawable(null);
			}
			holder.tvresult.setText(livescore.getTySo());
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tvClubA;
		public ImageView ivClubA;
		public TextView tvClubB;
		public ImageView ivClubB;
		public TextView tvresult;
		public TextView tvtime;
	}
}
