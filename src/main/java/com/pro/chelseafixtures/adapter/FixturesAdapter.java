/*
 * Binds Fixtures items to rows showing both club names and logos, the result, a competition label
 * and a time. getView recycles convertView: on first use it inflates the layout and caches its
 * child views in a ViewHolder stored as the row's tag, and each call then rebinds every field from
 * the item at that position. Logos are fetched through Picasso from the item's image URLs.
 * updateReceiptsList replaces the adapter's private copy of the list, and that copy alone drives
 * getCount and getView.
 */
package com.pro.chelseafixtures.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.model.Fixtures;
import com.pro.chelseafixtures.utils.StringUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FixturesAdapter extends ArrayAdapter<Fixtures> {
	Context mContext;
	ArrayList<Fixtures> mLstFixtures = new ArrayList<Fixtures>();

	public FixturesAdapter(Context context, int resource,
			ArrayList<Fixtures> list) {
		super(context, resource, list);
		this.mContext = context;
		// Copied so the caller's list can change without affecting the rows; only
		// updateReceiptsList alters the contents.
		mLstFixtures = new ArrayList<Fixtures>(list);
	}

	public void updateReceiptsList(ArrayList<Fixtures> newlist) {
		mLstFixtures.clear();
		mLstFixtures.addAll(newlist);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLstFixtures.size();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_fixtures, parent, false);

			ViewHolder mViewHolder = new ViewHolder();
			mViewHolder.tvClubA = (TextView) rowView.findViewById(R.id.tvClubA);
			mViewHolder.ivClubA = (ImageView) rowView
					.findViewById(R.id.ivClubA);
			mViewHolder.tvClubB = (TextView) rowView.findViewById(R.id.tvClubB);
			mViewHolder.ivClubB = (ImageView) rowView
					.findViewById(R.id.ivClubB);
			mViewHolder.tvresult = (TextView) rowView
					.findViewById(R.id.tvresult);
			mViewHolder.tvgiaidau = (TextView) rowView
					.findViewById(R.id.tvgiaidau);
			mViewHolder.tvDate = (TextView) rowView.findViewById(R.id.tvDate);

			rowView.setTag(mViewHolder);
		}
		// Valid on both paths because a new row gets its holder set as tag just above, and a
		// recycled row was built by this same method.
		ViewHolder holder = (ViewHolder) rowView.getTag();
		Fixtures fixtures = mLstFixtures.get(position);
		holder.tvDate.setText(fixtures.getTime());
		holder.tvClubA.setText(fixtures.getNameA());
		holder.tvClubB.setText(fixtures.getNameB());
		holder.tvresult.setText(fixtures.getTySo());
		holder.tvgiaidau.setText(fixtures.getGiaiDau());
		String imgClubA = fixtures.getImageA();
		if (!StringUtility.isEmptyString(imgClubA)) {
			// Rewrites the URL parameter &w=22 to &w=100, so a URL ending in ...&w=22 is requested
			// as ...&w=100; a URL without that substring is loaded unchanged.
			String openimageA = imgClubA.replace("&w=22", "&w=100");
			Picasso.with(mContext).load(openimageA).into(holder.ivClubA);
		} else {
			// a recycled row must not keep the logo of the item it showed before
			Picasso.with(mContext).cancelRequest(holder.ivClubA);
			holder.ivClubA.setImageDrawable(null);
		}
		String imgClubB = fixtures.getImageB();
		if (!StringUtility.isEmptyString(imgClubB)) {
			String openimageB = imgClubB.replace("&w=22", "&w=100");
			Picasso.with(mContext).load(openimageB).into(holder.ivClubB);
		} else {
			Picasso.with(mContext).cancelRequest(holder.ivClubB);
			holder.ivClubB.setImageDrawable(null);
		}
		return rowView;
	}

	static class ViewHolder {
		TextView tvClubA;
		ImageView ivClubA;
		TextView tvClubB;
		ImageView ivClubB;
		TextView tvresult;
		TextView tvgiaidau;
		TextView tvDate;
	}
}
