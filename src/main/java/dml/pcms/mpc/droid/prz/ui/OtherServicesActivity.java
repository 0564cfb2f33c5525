/*
 * Lists other services: a Shaba row that is always present, plus card-bank and account-bank rows
 * when MpcInfo reports the AGRI bank. A tap sets up the shared request info and navigates. The
 * Shaba row sets command 98 and type 12, while the two bank rows clear the account number and
 * title and pass a financialType byte of CART or ACCOUNT. The options menu opens the configuration
 * list or returns to the command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class OtherServicesActivity extends BaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTypeFaceWithText(getString(R.string.menu_other_services));

		setListAdapter(buildAdapter());
	}

	private android.widget.ListAdapter buildAdapter() {
		ListAdapter adapter = new ListAdapter();

		adapter.addImageValue(R.drawable.other_services,
				getString(R.string.TITLE_SHABA));

		Enumeration.eBankName bankName = MpcInfo.getBankName();

		// Both bank rows depend on this one check, so other banks see only the Shaba row.
		if (bankName == Enumeration.eBankName.AGRI) {

			adapter.addImageValue(R.drawable.cards,
					getString(R.string.cart_banks_title));
			adapter.addImageValue(R.drawable.accounts,
					getString(R.string.account_banks_title));
		}

		return new SimpleAdapter(this, adapter.getList(),
				getListLayout(), new String[] { "label", "icon" }, new int[] {
						R.id.label, R.id.icon });
	}

	/**
	 * return substring of selected string
	 */
	public String getSelectedString(String str) {
		// Takes the text after the last '=' and drops its final character, so "{icon=3,
		// label=Shaba}" yields "Shaba"; there must be at least one character after the last '='.
		String[] stritems = str.split("=");
		return stritems[stritems.length - 1].substring(0,
				stritems[stritems.length - 1].length() - 1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		String selected = getSelectedString(l.getItemAtPosition(position).toString());

		// endsWith is used rather than equals, so a label that merely ends with a title also
		// matches it.
		if (selected.endsWith(getString(R.string.TITLE_SHABA))) {
			getRequestInfo().Command = 98;
			getRequestInfo().Type = 12;
			navigateTo("cmdshebacode");
		}

		if (selected.endsWith(getString(R.string.cart_banks_title))) {

			// Clearing both fields means the next screen receives no account left over from an
			// earlier selection.
			getRequestInfo().AccountNumber = "";
			getRequestInfo().AccountTitle = "";
			Bundle extras = new Bundle();
			// The financial type travels as a byte under "financialType", converted from the enum
			// by convertToByte.
			extras.putByte(
					"financialType",
					Enumeration.eFINANCIALACCOUNTType
							.convertToByte(Enumeration.eFINANCIALACCOUNTType.CART));
			navigateTo("TICAL_CARTS", extras);
		}

		if (selected.endsWith(getString(R.string.account_banks_title))) {

			getRequestInfo().AccountNumber = "";
			getRequestInfo().AccountTitle = "";
			Bundle extras = new Bundle();
			extras
					.putByte(
							"financialType",
							Enumeration.eFINANCIALACCOUNTType
									.convertToByte(Enumeration.eFINANCIALACCOUNTType.ACCOUNT));
			navigateTo("TICAL_ACCOUNT", extras);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.FIRST, 1, 1, R.string.menu_configuration_list)
				.setIcon(R.drawable.config);
		menu.add(Menu.FIRST, 2, 0, R.string.menu_current_menu)
				.setIcon(R.drawable.home);

		return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, ConfigurationsList.class);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, CommandList.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// CLEAR_TOP returns to an existing CommandList instead of stacking a new one.
			startActivity(intent2);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	} 
}
