/*
 * Adapts a list of on/off flags to a grid with one image per flag: btn_t5_poweron for true and
 * btn_t5_poweroff for false. The list is held by reference, so changes made to it show after
 * notifyDataSetChanged.
 */
package com.soltera.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.com00.activity.R;

import java.util.ArrayList;

// A cell per power way, showing whether it is on.
public class GridViewBooleanListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Boolean> mList;

	public GridViewBooleanListAdapter(Context context, ArrayList<Boolean> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since the flags have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused, and only its image is reset.
		ImageView iv = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
		iv.setImageResource(mList.get(position) ? R.drawable.btn_t5_poweron : R.drawable.btn_t5_poweroff);
		return iv;
	}
}
