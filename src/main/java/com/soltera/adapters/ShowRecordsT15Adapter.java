/*
 * Fills a list with device history rows, each shown as an icon beside a block of text. A row's
 * text is its key on the first line, followed by door-state strings. Those strings are chosen from
 * the row's datatype string and from exact matches of its status value, and the icon follows the
 * same checks. Views are reused through a holder kept as the view's tag, so getView inflates the
 * layout only when the list passes in no recycled view.
 */
package com.soltera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.objects.DeviceHistoryRow;
import com.soltera.objects.GasData4T12;

import java.util.ArrayList;

public class ShowRecordsT15Adapter extends BaseAdapter {
	Context mContext;
	LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference, so the adapter always reads that list's current
	 * contents.
	 */
	ArrayList<DeviceHistoryRow> mArray;
	/**
	 * Holds the two child views found once per inflated layout, so rebinding a recycled view needs
	 * no findViewById lookups.
	 */
	class ViewHolder {
		ImageView iv_head;
		TextView tv_msg;
	}
	public ShowRecordsT15Adapter(Context context, ArrayList<DeviceHistoryRow> arr) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mArray = arr;
	};
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mArray == null ? 0 : mArray.size();
	}
	@Override
	public Object getItem(int position) {
		// Position must lie in 0..size-1, or ArrayList.get throws; a null list gives null, which
		// getView skips.
		return mArray == null ? null : mArray.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_records_t15, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			// The holder is stored as the tag so the else branch can recover it from a recycled
			// view.
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DeviceHistoryRow msgInfo = (DeviceHistoryRow) getItem(position);
		// When the item is null, a recycled view keeps the previous row's text and icon untouched.
		if(msgInfo != null){
			// State strings are appended straight after this line with no separator, so two
			// matches run together in the text.
			String msgs = msgInfo.getKey() + "\n";
			// The datatype and status checks are independent ifs, so one row can append more than
			// one state line, and the last match sets the icon. A row that matches none shows none.
			viewHolder.iv_head.setImageDrawable(null);
			String dtype = msgInfo.getDatatype();
			GasData4T12 record = msgInfo.getData();
			//状态
			if (dtype.equalsIgnoreCase("open")) {
				msgs += mContext.getString(R.string.dev_t15_tv_state_open);
				viewHolder.iv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_t15_door_open));
			}
			if (dtype.equalsIgnoreCase("close")) {
				msgs += mContext.getString(R.string.dev_t15_tv_state_close);
				viewHolder.iv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_t15_door_close));
			}
			// Status must equal 1<<15 | 1<<7 = 32768 + 128 = 32896 exactly; any other bit also set
			// skips this branch.
			if (record.getStatus() == (1 << 15 | 1 << 7)){// 开门状态
				msgs += mContext.getString(R.string.dev_t15_tv_state_open);
				viewHolder.iv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_t15_door_open));
			}
			// The zero shifts add nothing, so this tests status == 128, meaning only bit 7 set.
			if (record.getStatus() == (0 << 13 | 0 << 12 | 0 << 11 | 1 << 7)){// 合门状态
				msgs += mContext.getString(R.string.dev_t15_tv_state_close);
				viewHolder.iv_head.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_t15_door_close));
			}
			viewHolder.tv_msg.setText(msgs);
		}
		return convertView;
	}
}
