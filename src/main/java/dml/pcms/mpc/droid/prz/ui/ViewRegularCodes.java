/*
 * The list's content depends on the command in the shared request info: for -122 or 72 the last
 * parameter is parsed into codes, otherwise the list stays empty. Each button or item click
 * rewrites Command and Parameters before navigateTo, so the next screen reads the request as this
 * screen leaves it.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import org.bouncycastle.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Codes of the regular (scheduled) transfers. OK asks the bank for them (-121, with the PIN);
 * the reply reopens this screen with the request turned into -122 and the '&'-separated codes as
 * its last parameter (72 replies come the same way). Picking a code cancels that regular
 * transfer (-122 with "code#"), and return goes back to the accounts.
 */
public class ViewRegularCodes extends BaseActivity {

	private ListView codesList;
	private Button btnOK;
	private Button btnRETURN;
	/**
	 * Backing list of the adapter; filled only in onCreate before the adapter is set, then read by
	 * position in the item click.
	 */
	private List<String> codes = new ArrayList<String>();

	public ViewRegularCodes() {
		super(R.layout.viewregularcodes);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		codesList = (ListView) findViewById(R.id.codesList);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnRETURN = (Button) findViewById(R.id.btnRETURN);

		if (getRequestInfo().Command == -122 || getRequestInfo().Command == 72) {
			String[] params = getRequestInfo().getParameters();
			// Only the last parameter is read, e.g. "a~x& &b~y" splits into "a~x", " ", "b~y" and
			// gives the codes a~x and b~y once the blank piece is dropped.
			for (String item : Strings.split(params[params.length - 1], '&')) {
				if (!item.trim().equals(""))
					codes.add(item.trim());
			}
		}
		codesList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, codes));
		codesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the code is the first '~' field of an item
				getRequestInfo().Command = -122;
				// The item "a~x" yields Parameters "a#"; the fields after the first '~' are not
				// sent.
				getRequestInfo().Parameters = Strings.split(codes.get(position), '~')[0] + "#";
				navigateTo("CANCEL");
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getRequestInfo().Command = -121;
				// Cleared so that no earlier codes ride along with the -121 request.
				getRequestInfo().Parameters = "";
				navigateTo("OK");
			}
		});
		btnRETURN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateTo("BACK");
			}
		});
	}
}
