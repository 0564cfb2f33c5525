/*
 * Removes the entry chosen in TicalAccountList through its static helpers, then replaces the
 * list's adapter.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.ui.TicalAccountList;

/**
 * Yes button of TicalAccountList's delete question: the selected entry is deleted and the list
 * rebuilt.
 */
public class DeleteAccountConfirm implements DialogInterface.OnClickListener {
	private TicalAccountList list;

	public DeleteAccountConfirm(TicalAccountList list) {
		this.list = list;
	}

	public void onClick(DialogInterface dialog, int which) {
		TicalAccountList.removeAccount(list, TicalAccountList.getSelectedAccount(list));
		// A fresh adapter is built instead of notifying the old one, so the list shows the state
		// after removal.
		list.setListAdapter(TicalAccountList.buildAdapter(list));
	}
}
