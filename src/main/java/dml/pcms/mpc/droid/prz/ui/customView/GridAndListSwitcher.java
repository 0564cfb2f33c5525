/*
 * A compound view holding a toggle and a GridView, used to switch items between a one-column list
 * and a multi-column grid. The static type field holds the current mode for all instances.
 * MainGridAndListAdapter.getView reads it to pick the item layout. A new switcher therefore starts
 * in the last chosen mode. A checked toggle means List and an unchecked one means Grid. Each
 * change re-applies the column count and spacing, then asks the adapter to redraw.
 */
package dml.pcms.mpc.droid.prz.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

/**
 * this class manage the fly of current grid or list
 * and save your current configuration ...
 */
public class GridAndListSwitcher extends RelativeLayout implements CompoundButton.OnCheckedChangeListener
{
	GridView gridView;
	Context context;
	/**
	 * Shared, mutable mode read by MainGridAndListAdapter; it starts as List until a toggle
	 * changes it.
	 */
	public static MainGridAndListAdapter$TypeOfShow type = MainGridAndListAdapter$TypeOfShow.List;
	ToggleButton typeToggle;

	public GridAndListSwitcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		LayoutInflater li = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then attached through addView at the end of the
		// constructor.
		View v = li.inflate(R.layout.grid_type_selector, null);
		typeToggle = (ToggleButton) v.findViewById(R.id.grid_and_list_toogle);
		// Syncs the toggle with the shared mode before the listener is attached, so this
		// setChecked call does not fire onCheckedChanged.
		typeToggle.setChecked(type == MainGridAndListAdapter$TypeOfShow.List ? true : false);
		typeToggle.setOnCheckedChangeListener(this);
		// The toggle stays usable only when the bank name is EN; otherwise it is hidden but still
		// takes up layout space.
		if (MpcInfo.getBankName() != Enumeration.eBankName.EN) typeToggle.setVisibility(INVISIBLE);

		gridView = (GridView) v.findViewById(R.id.grid_and_list_grid);
		gridView.setNumColumns(MainGridAndListAdapter.LISTCOLUMNCOUNT);
		// The column count follows the shared mode, so a grid chosen earlier is kept when a new
		// switcher is built.
		if (type == MainGridAndListAdapter$TypeOfShow.Grid)
		{
			gridView.setNumColumns(MainGridAndListAdapter.GRIDCOLUMNCOUNT);
		}
		else
		{
			gridView.setNumColumns(MainGridAndListAdapter.LISTCOLUMNCOUNT);
		}

		this.addView(v);
	}

	public void setAdapter(MainGridAndListAdapter adapter)
	{
		gridView.setAdapter(adapter);
	}

	public MainGridAndListAdapter getAdapter()
	{
		return (MainGridAndListAdapter) gridView.getAdapter();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onClick)
	{
		gridView.setOnItemClickListener(onClick);
	}

	public AdapterView.OnItemClickListener getOnItemClickListener()
	{
		return gridView.getOnItemClickListener();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch (buttonView.getId())
		{
			case R.id.grid_and_list_toogle:
				if (!isChecked)
				{
					// The later setNumColumns call with GRIDCOLUMNCOUNT replaces this value, so
					// the constant decides the final grid width.
					gridView.setNumColumns(2);
					type = MainGridAndListAdapter$TypeOfShow.Grid;
					gridView.setNumColumns(MainGridAndListAdapter.GRIDCOLUMNCOUNT);
					gridView.setHorizontalSpacing(7);
					gridView.setVerticalSpacing(7);
				}
				else
				{
					gridView.setNumColumns(1);
					type = MainGridAndListAdapter$TypeOfShow.List;
					gridView.setNumColumns(MainGridAndListAdapter.LISTCOLUMNCOUNT);
					gridView.setHorizontalSpacing(0);
					gridView.setVerticalSpacing(0);
				}
				// getAdapter is used without a null check, so setAdapter must have been called
				// before the toggle can change.
				getAdapter().notifyDataSetChanged();
				break;
		}
	}

	public View getGrid()
	{
		return this.gridView;
	}

}
