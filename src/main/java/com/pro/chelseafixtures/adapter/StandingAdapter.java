/*
 * Renders a league table from a list of Standing rows, coloring the position cell by bands that
 * depend on which competition is shown. The competition index is fixed at construction as
 * posGiaiDau, and getView uses it with the zero-based row position to pick a background color for
 * lnvitri before binding the tvvitri, tvtendoi, tvsotran, tvdiem and tvgd text fields. The row
 * whose name is exactly Chelsea also gets that name drawn in the text_main color.
 */
package com.pro.chelseafixtures.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.model.Standing;

import java.util.ArrayList;

public class StandingAdapter extends ArrayAdapter<Standing> {
	Context mContext;
	ArrayList<Standing> mLstStanding = new ArrayList<Standing>();
	int posGiaiDau;

	public StandingAdapter(Context context, int resource,
			ArrayList<Standing> list, int posGiaiDau) {
		super(context, resource, list);
		this.mContext = context;
		// getView reads this copy, while getCount is inherited and counts the list given to super;
		// both hold the same items at construction.
		mLstStanding = new ArrayList<Standing>(list);
		this.posGiaiDau = posGiaiDau;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, so a band color or highlighted name from an earlier
		// row cannot carry over here; rows outside every band keep the layout's own background.
		View rowView = inflater.inflate(R.layout.item_standing, parent, false);
		ViewHolder mViewHolder = new ViewHolder();
		mViewHolder.tvvitri = (TextView) rowView.findViewById(R.id.tvvitri);

		mViewHolder.tvtendoi = (TextView) rowView.findViewById(R.id.tvtendoi);
		mViewHolder.tvsotran = (TextView) rowView.findViewById(R.id.tvsotran);
		mViewHolder.tvdiem = (TextView) rowView.findViewById(R.id.tvdiem);
		mViewHolder.tvgd = (TextView) rowView.findViewById(R.id.tvgd);
		mViewHolder.lnvitri = (LinearLayout) rowView
				.findViewById(R.id.lnvitri);

		rowView.setTag(mViewHolder);

		// Bands are by zero-based position, so position 0 is the first row. Case 0 marks 0 to 3,
		// 4, and 17 to 19; cases 1 and 2 add position 5 as top5; case 3 moves the last band to 15
		// to 17; case 4 splits the top as 0 to 1, 2 and 3. For example, posGiaiDau 3 with position
		// 16 gets xuonghang. Any other posGiaiDau leaves every row uncolored.
		switch (posGiaiDau) {
		case 0:
			if (position == 0 || position == 1 || position == 2
					|| position == 3) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top3);
			} else if (position == 4) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top6);
			} else if (position == 17 || position == 18 || position == 19) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
			}
			break;
		case 1:
			if (position == 0 || position == 1 || position == 2
					|| position == 3) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top3);
			} else if (position == 4) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top6);
			} else if (position == 5) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top5);
			} else if (position == 17 || position == 18 || position == 19) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
			}
			break;
		case 2:
			if (position == 0 || position == 1 || position == 2
					|| position == 3) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top3);
			} else if (position == 4) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top6);
			} else if (position == 5) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top5);
			} else if (position == 17 || position == 18 || position == 19) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
			}
			break;
		case 3:
			if (position == 0 || position == 1 || position == 2
					|| position == 3) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top3);
			} else if (position == 4) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top6);
			} else if (position == 5) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top5);
			} else if (position == 15 || position == 16 || position == 17) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
			}
			break;
		case 4:
			if (position == 0 || position == 1) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top3);
			} else if (position == 2) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top4);
			} else if (position == 3) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.top6);
			} else if (position == 17 || position == 18 || position == 19) {
				mViewHolder.lnvitri.setBackgroundResource(R.color.xuonghang);
			}
			break;
		}

		Standing mStanding = mLstStanding.get(position);
		mViewHolder.tvvitri.setText(mStanding.getVitri());
		mViewHolder.tvtendoi.setText(mStanding.getTendoi());
		mViewHolder.tvsotran.setText(mStanding.getSotran());
		mViewHolder.tvdiem.setText(mStanding.getDiem());
		mViewHolder.tvgd.setText(mStanding.getGd());
		// Matches the bound name exactly and case-sensitively, so any other spelling stays in the
		// default color.
		if (mViewHolder.tvtendoi.getText().toString().equals("Chelsea")) {
			mViewHolder.tvtendoi.setTextColor(ContextCompat.getColor(mContext,
					R.color.text_main));
		}

		return rowView;
	}

	static class ViewHolder {
		TextView tvvitri;
		TextView tvtendoi;
		TextView tvsotran;
		TextView tvdiem;
		TextView tvgd;
		LinearLayout lnvitri;
	}
}
