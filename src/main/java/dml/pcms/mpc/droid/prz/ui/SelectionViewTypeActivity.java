/*
 * Shows a two-item list, a normal report and a second report type, under a title chosen from the
 * configured bank. The adapter pairs each icon with a label in the order added, and the inherited
 * list field shows it. Item clicks are routed to this activity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.customView.MainGridAndListAdapter;

public class SelectionViewTypeActivity extends ENBaseListViewActivity implements AdapterView.OnItemClickListener {

	public SelectionViewTypeActivity() {
		super(R.layout.selection_view_type_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// For a bank that is none of these four, no title text is set here.
		if (MpcInfo.getBankName().equals(eBankName.AGRI)) {
			setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_agri));
		} else if (MpcInfo.getBankName().equals(eBankName.EN)){
			setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_en));
		} else if (MpcInfo.getBankName().equals(eBankName.POSTBANK)){
			setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_postbank));
		} else if (MpcInfo.getBankName().equals(eBankName.MASKAN)){
			setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_maskan));
		}

		// The adapter must be built and attached before the click listener can get any positions.
		list.setAdapter(buildAdapter());
		list.setOnItemClickListener(this);
	}

	//Add String and Icon to listView
	private MainGridAndListAdapter buildAdapter() {

		// Items are added in order, so position 0 is the normal report and position 1 is the
		// second entry.
		MainGridAndListAdapter adapter = new MainGridAndListAdapter(this);

		adapter.addImageValue(R.drawable.reportcard, getString(R.string.normalReport));
		adapter.addImageValue(R.drawable.customerinfo, getString(R.string.satim));

		return adapter;


	}
	/**
	 * Returns the text after the last '=' with its final character dropped; "{name=Report}" splits
	 * into "{name" and "Report}", giving "Report".
	 */
	public String getSelectedString(String selectedString){

		String []s = selectedString.split("=");
		// Input without '=' loses only its last character, and an empty string makes substring
		// throw.
		selectedString = s[s.length-1].substring(0, s[s.length-1].length() - 1);

		return selectedString;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Every position shows the same fixed toast; the position and id are not read.
		Toast.makeText(getApplicationContext(), "TEST", Toast.LENGTH_LONG).show();
	}
}
