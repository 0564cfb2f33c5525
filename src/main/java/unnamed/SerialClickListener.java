/*
 * Saves a typed RFID serial and then moves on to the "rfidservices" page. After validation, the
 * trimmed serial either overwrites the stored row whose number matches the intent's "number" extra
 * or becomes a new row. The request parameters are then set to the serial followed by "#".
 */
package unnamed;

import android.view.View;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SerialInfo;
import dml.pcms.mpc.droid.prz.ui.RFIDSerialActivity;

import java.sql.SQLException;

/**
 * Apply button of RFIDSerialActivity: a valid serial is stored (a new row, or the row of the
 * "number" the page was opened with), then the RFID services open for it, as from RFIDSerialList.
 */
public class SerialClickListener implements View.OnClickListener {
	private RFIDSerialActivity activity;

	public SerialClickListener(RFIDSerialActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!RFIDSerialActivity.isInputValid(activity))
			return;
		String number = RFIDSerialActivity.getSerialText(activity).getText().toString().trim();
		String openedWith = activity.getIntent().getStringExtra("number");
		try {
			Dao<SerialInfo, Integer> serialInfoDao = new DataBaseHelper(activity).getSerialInfoDao();
			SerialInfo serialInfo = null;
			// A missing or blank extra skips the lookup, so serialInfo stays null and a new row is
			// created; a number with no matching row also ends up creating one.
			if (openedWith != null && openedWith.trim().length() != 0)
				serialInfo = serialInfoDao.queryForFirst(serialInfoDao.queryBuilder().where()
						.eq("number", openedWith).prepare());
			if (serialInfo == null) {
				serialInfo = new SerialInfo();
				serialInfo.setNumber(number);
				serialInfoDao.create(serialInfo);
			} else {
				serialInfo.setNumber(number);
				serialInfoDao.update(serialInfo);
			}
		} catch (SQLException e) {
			// A database failure is only printed; the parameters are still set and the page still
			// opens.
			e.printStackTrace();
		}
		activity.getRequestInfo().Parameters = number + "#";
		RFIDSerialActivity.openPage(activity, "rfidservices");
	}
}
