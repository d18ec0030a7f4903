/*
 * Builds the rows of a user drop-down, each showing one user's name and a delete icon, and reports
 * taps to a listener set through setListener. getView ignores convertView and inflates the row
 * layout into a new container on every call. Each row's click handlers capture the position that
 * row was built for. A tap on the whole row reports an item click, a tap on the icon reports a
 * delete click, and with no listener set taps do nothing.
 */
package com.soltera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com00.activity.R;
import com.soltera.objects.ItemUserDropDown;

import java.util.ArrayList;

public class UserDropListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ItemUserDropDown> userList;
	/**
	 * May be null; each handler reads it when the click fires, so a listener set later also serves
	 * rows already built.
	 */
	private OnWidgetItemClicked listener;
	private LayoutInflater vi;

	public interface OnWidgetItemClicked {
		/**
		 * Both callbacks receive the tapped view and the position the row was built for.
		 */
		public void onDrogItemClicked(View view, final int pos);
		public void onDrogDelClicked(View view, final int pos);
	}

	public UserDropListAdapter(Context aContext, ArrayList<ItemUserDropDown> list) {
		context = aContext;
		userList = list;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(OnWidgetItemClicked listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		LinearLayout v = new LinearLayout(context);
		ItemUserDropDown item = userList.get(pos);
		
		// A null entry yields an empty LinearLayout with no children and no click handling.
		if (item != null) {
			vi.inflate(R.layout.item_login_dropdown, v, true);
			TextView name = (TextView) v.findViewById(R.id.textview);
			ImageView delete = (ImageView) v.findViewById(R.id.delete);
			name.setText(item.getUser());
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onDrogDelClicked(view, pos);
					}
				}
			});
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onDrogItemClicked(view, pos);
					}
				}
			});
		}
		return v;
	}

	@Override
	public int getCount() {
		return userList == null ? 0 : userList.size();
	}

	@Override
	public Object getItem(int position) {
		return userList == null ? null : userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A null list returns 0; otherwise the position itself serves as the id.
		return userList == null ? 0 : position;
	}
}
