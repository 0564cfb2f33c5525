/*
 * Stores charity entries keyed by their code and reports the highest stored version.
 * updateCharity() looks a row up by code and either overwrites its name, version and operator or
 * inserts a new row. getLatestVersion() sorts by version, descending, and reads the first row.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.List;

public class CharityBc {
	private Dao<Charity, Integer> charityDao;
	private DataBaseHelper dbHelper;
	private Context context;

	public CharityBc(Context context) {
		try {
			dbHelper = new DataBaseHelper(context);
			charityDao = dbHelper.getCharityDao();
			this.context = context;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void updateCharity(String title, String code, int version, String operator) {
		PreparedQuery<Charity> query;
		try {
			query = charityDao.queryBuilder().where().eq("code", code).prepare();
			List<Charity> list = charityDao.query(query);
			if (list != null && list.size() > 0) {
				Charity entry = list.get(0);
				entry.setName(title);
				entry.setVersion(version);
				// Integer.valueOf throws NumberFormatException for a non-numeric operator, and the
				// SQLException handler does not catch it, so it reaches the caller.
				entry.setOperator(Integer.valueOf(operator));
				charityDao.update(entry);
			} else {
				Charity entry = new Charity();
				entry.setVersion(version);
				entry.setCode(code);
				entry.setName(title);
				entry.setOperator(Integer.valueOf(operator));
				charityDao.create(entry);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public int getLatestVersion() {
		PreparedQuery<Charity> query;
		try {
			query = charityDao.queryBuilder().orderBy("version", false).prepare();
			List<Charity> list = charityDao.query(query);
			if (list != null && list.size() > 0) {
				return list.get(0).getVersion();
			}
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		// Zero both for an empty table and after a query failure.
		return 0;
	}

	public void close() {
		dbHelper.close();
	}

}
