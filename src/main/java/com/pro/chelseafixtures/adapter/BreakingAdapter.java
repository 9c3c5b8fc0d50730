/*
 * Renders a list of BreakingNew items as single text rows for a ListView. The adapter keeps its
 * own copy of the list, and getCount and getView read only that copy; updateReceiptsList swaps its
 * contents and triggers a redraw. A row whose text equals any entry in the static
 * BreakingNewsFragment.arrTime list is drawn highlighted and centered instead of plain.
 */
package com.pro.chelseafixtures.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.fragment.BreakingNewsFragment;
import com.pro.chelseafixtures.model.BreakingNew;

import java.util.ArrayList;

public class BreakingAdapter extends ArrayAdapter<BreakingNew> {
    Context mContext;
    ArrayList<BreakingNew> mLstBreaking = new ArrayList<BreakingNew>();

    public BreakingAdapter(Context context, int resource,
                           ArrayList<BreakingNew> list) {
        super(context, resource, list);
        this.mContext = context;
        // Copying means later changes to the caller's list do not reach the rows; only
        // updateReceiptsList changes what is shown.
        mLstBreaking = new ArrayList<BreakingNew>(list);
    }

    public void updateReceiptsList(ArrayList<BreakingNew> newlist) {
        mLstBreaking.clear();
        mLstBreaking.addAll(newlist);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLstBreaking.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so the highlight
        // applied below never leaks into a row later used for a plain item.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_news = inflater.inflate(R.layout.item_breaking, parent, false);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.tvcontent = (TextView) item_news.findViewById(R.id.tvcontent);
        item_news.setTag(mViewHolder);
        BreakingNew mBreaking = mLstBreaking.get(position);
        mViewHolder.tvcontent.setText(mBreaking.getContent());
        // Compares the displayed text against every arrTime entry; one exact match is enough to
        // restyle the row.
        for (int i = 0; i < BreakingNewsFragment.arrTime.size(); i++) {
            if (mViewHolder.tvcontent.getText().toString().equals(BreakingNewsFragment.arrTime.get(i))) {
                mViewHolder.tvcontent.setBackgroundResource(R.color.text_main);
                mViewHolder.tvcontent.setTextColor(mContext.getResources().getColor(R.color.white));
                mViewHolder.tvcontent.setGravity(Gravity.CENTER);
            }
        }
        return item_news;
    }

    static class ViewHolder {
        TextView tvcontent;
    }
}
