/*
 * Feeds ListItem cells into the switcher's GridView. The adapter keeps its own item list and
 * overrides getCount and getItem, so the superclass array is never filled. getView picks the full
 * item layout in List mode or the mini layout in Grid mode, based on the static
 * GridAndListSwitcher.type. In Grid mode it sizes each cell from the screen width. The public
 * static column counts are read by both classes, so changing them affects every switcher.
 */
package dml.pcms.mpc.droid.prz.ui.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dml.pcms.mpc.droid.prz.R;

public class MainGridAndListAdapter extends ArrayAdapter<ListItem>
{
	public static int LISTCOLUMNCOUNT = 1;
	public static int GRIDCOLUMNCOUNT = 2;

	private List<ListItem> items;
	private int itemLayoutId = R.layout.grid_item;
	Context context;

	public MainGridAndListAdapter(Context context)
	{
		super(context, R.layout.grid_item);
		// Starts with an empty list. The second constructor uses the caller's list as given, and
		// that list may be null until addImageValue replaces it.
		items = new ArrayList<ListItem>();
		this.context = context;
	}

	public MainGridAndListAdapter(Context context, int itemLayoutId, List<ListItem> items)
	{
		super(context, itemLayoutId);
		this.items = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (GridAndListSwitcher.type == MainGridAndListAdapter$TypeOfShow.List)
		{
			view = inflater.inflate(R.layout.grid_item, parent, false);
		}
		else
		{
			// Passing the parent with attachToRoot false gives the view layout params, which
			// applyGridItemHeight needs to set the height.
			view = inflater.inflate(R.layout.mini_grid_item, parent, false);
			applyGridItemHeight(view);
		}

		TextView textView = (TextView) view.findViewById(R.id.grid_item_label);
		ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);

		textView.setText(items.get(position).getName());
		imageView.setImageResource(items.get(position).getImageResourceId()); //This will work for image, it will just set the ImageView to the image you specify
		return view;
	}

	/**
	 * set a hight for item views...
	 * APIs conform...
	 *
	 * @param view the grid item view..
	 */
	private void applyGridItemHeight(View view)
	{
		int screnWidth;
		Point size = new Point();
		// The context must be an Activity, since it is cast to reach the window manager.
		WindowManager w = ((Activity) context).getWindowManager();

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			w.getDefaultDisplay().getSize(size);
			screnWidth = size.x;
		}
		else
		{
			Display d = w.getDefaultDisplay();
			screnWidth = d.getWidth();
		}

		// cell height is 90% of the screen width divided by the grid column count
		double height = StrictMath.round(screnWidth * 0.9 / MainGridAndListAdapter.GRIDCOLUMNCOUNT);

		// For example, on a 1080-pixel-wide screen with 2 grid columns, round(1080 × 0.9 / 2)
		// gives 486 pixels.
		view.getLayoutParams().height = (int) height;
	}

	//*******************************************************************************************

	public void addImageValue(int id, String strName)
	{
		// Creates a list lazily when the one passed in was null, then appends the item and
		// triggers a redraw.
		if (items == null) items = new ArrayList<ListItem>();

		items.add(new ListItem(strName, id));
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public ListItem getItem(int position)
	{
		return items.get(position);
	}

	public void update(List<ListItem> newItems)
	{
		// Keeps a reference to the caller's list rather than a copy, so later changes to that list
		// show up on the next redraw.
		this.items = newItems;
		notifyDataSetChanged();
	}
}
