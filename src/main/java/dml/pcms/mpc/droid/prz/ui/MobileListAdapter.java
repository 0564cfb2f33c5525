/*
 * Binds each ListItemInfo to a row view, reusing the recycled convertView when the list offers one
 * and inflating layoutId only otherwise.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.util.List;

/**
 * Shows ListItemInfo rows in a message row layout: the name in textViewId, the value in txtValue.
 */
public class MobileListAdapter extends ArrayAdapter<ListItemInfo> {
	private int layoutId;
	private int textViewId;

	public MobileListAdapter(Context context, int layoutId, int textViewId, List<ListItemInfo> items) {
		// The layout and text view ids also go to ArrayAdapter, but getView is overridden, so the
		// binding below is the one used.
		super(context, layoutId, textViewId, items);
		this.layoutId = layoutId;
		this.textViewId = textViewId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		ListItemInfo item = getItem(position);
		((TextView) row.findViewById(textViewId)).setText(item.getName());
		((TextView) row.findViewById(R.id.txtValue)).setText(item.getValue());
		return row;
	}
}
