/*
 * Takes an installment account number, typed in or, for the AGRI bank, picked from a context menu
 * of stored ACCOUNT-type entries. On submit it rebuilds the request parameters from that number
 * and "2", sets Type 12 and navigates "OK". Context menu item ids are indexes into acountList,
 * which ties onCreateContextMenu to onContextItemSelected. For other banks the list button is
 * hidden, so the number can only be typed.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.mobile.Navigator;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Enumeration.eFINANCIALACCOUNTType;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;

import java.sql.SQLException;
import java.util.List;

public class InstallmentAccountNumberActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText accountNumberEdit;
	private Button chooseAccountButton;
	private Button agriListButton;
	private TextView accountLabel;
	private List<TicalAccountInfo> acountList;
	private Dao<TicalAccountInfo, Integer> ticalAccountInfoDao;
	private DataBaseHelper dataBaseHelper;
	private Navigator navigator = new Navigator();

	public InstallmentAccountNumberActivity() {
		super(R.layout.installaccountnumber);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		// If loading fails, the error is printed and acountList stays null.
		try {
			dataBaseHelper = new DataBaseHelper(this);
			ticalAccountInfoDao = dataBaseHelper.getTicalAccountInfoDao();
			acountList = TicalAccountInfo.getList(this,
					eFINANCIALACCOUNTType.ACCOUNT);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		chooseAccountButton = (Button) findViewById(R.id.chooseAccount);
		chooseAccountButton.setOnClickListener(createChooseListener());

		accountLabel = (TextView) findViewById(R.id.accountTextView);
		accountLabel.setText(getString(R.string.accountNumberTxt));
		accountNumberEdit = (EditText) findViewById(R.id.accountnumber);

		agriListButton = (Button) findViewById(R.id.agriListButton);
		// Only the AGRI bank gets the list button; this activity handles its clicks in onClick.
		if (MpcInfo.getBankName() == eBankName.AGRI)
			agriListButton.setOnClickListener(this);
		else
			agriListButton.setVisibility(Button.GONE);

	}

	private View.OnClickListener createChooseListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				checkAccountNumber(view);
			}
		};

	}

	public void checkAccountNumber(View view) {

		// Only emptiness is checked; any non-empty text is accepted as the account number.
		if (accountNumberEdit.getText() == null
				|| accountNumberEdit.getText().toString().equals("")) {
			Toast.makeText(getBaseContext(), R.string.EnterAccountNumber,
					Toast.LENGTH_SHORT).show();
		} else {

			// Parameters is cleared first, so the two AddParameter calls build the list from
			// scratch rather than appending to an earlier request.
			getRequestInfo().Parameters = "";

			getRequestInfo().AddParameter(accountNumberEdit.getText().toString());
			getRequestInfo().AddParameter("2");

			// Type 12 is also the value HistoryActivity checks to scope logs by AccountNumber.
			getRequestInfo().Type = 12;
			navigateTo("OK");
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(getResources().getString(R.string.Select));

		// Each item's id is its index in acountList, so onContextItemSelected can fetch the entry
		// with get(id).
		for (int i = 0; i < acountList.size(); i++) {
			menu.add(0, i, 0, acountList.get(i).getTitle());
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Choosing an entry only fills the field; the user must still press the choose button to
		// submit.
		accountNumberEdit.setText(acountList.get(item.getItemId())
				.getAccountNumber(this));

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 1 opens ConfigurationsList; id 2, labelled about us, opens CommandList with
		// FLAG_ACTIVITY_CLEAR_TOP.
		menu.add(1, 1, 1, R.string.profile).setIcon(R.drawable.icon_key_setting);
		menu.add(1, 2, 0, R.string.aboutus).setIcon(R.drawable.icon_about_us);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toRet = true;
		switch (item.getItemId()) {
		case 1:
			startActivity(new Intent(this, ConfigurationsList.class));
			break;
		case 2:
			Intent intent = new Intent(this, CommandList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			toRet = super.onOptionsItemSelected(item);
		}
		return toRet;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.agriListButton:
			// The button is registered for the context menu at click time and the menu opens at
			// once, listing acountList.
			registerForContextMenu(agriListButton);
			openContextMenu(agriListButton);
			break;
		}
	}
}
