/*
 * Shows a two-row settings list, one row for the grid view choice and one for font size. Tapping a
 * row closes this screen and navigates by a command name. The Back key closes the screen and
 * brings up CommandList. Each row is matched by the end of the row item's string form, not by its
 * position.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;

public class ViewTypeActivity extends BaseListActivity
{

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitleTypeFaceWithText(getString(R.string.settings_menu));

		setListAdapter(createAdapter());
	}

	private android.widget.ListAdapter createAdapter()
	{
		// The two rows are added in order, grid view first; each row pairs an icon resource with
		// its label, which SimpleAdapter binds to R.id.label and R.id.icon.
		ListAdapter adapterHelper = new ListAdapter();
		adapterHelper.addImageValue(R.drawable.grid_type_icon, getString(R.string.view_grid));
		adapterHelper.addImageValue(R.drawable.font_size, getString(R.string.font_size));

		return new SimpleAdapter(this, // Context.
				adapterHelper.getList(), // Pass in the ArrayList object array
				getListLayout(), // Defines the multi column layout
				new String[]{"label", "icon"}, // Array containing the
				// HashMap key's.
				new int[]{ // Array of ID's corresponding to the
						// column names.
						R.id.label, R.id.icon});
	}

	public String getSelectedString(String selected)
	{
		// Takes the text after the last '=' and drops its last character. For "{icon=5, label=Font
		// size}" the last part is "Font size}", so the method returns "Font size".
		String[] parts = selected.split("=");
		return parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		String selected = getSelectedString(l.getItemAtPosition(position).toString());

		// Only these two labels react to a tap; any other row does nothing.
		if (selected.endsWith(getString(R.string.font_size)))
		{
			finish();
			navigateTo("fontSize");
		}
		else if (selected.endsWith(getString(R.string.view_grid)))
		{
			finish();
			navigateTo("cmdOk");

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:

				// Every key falls through to super.onKeyDown after the switch, including Back
				// after CommandList has been started.
				finish();
				// Activity go home.

				Intent intent = new Intent(this, CommandList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
