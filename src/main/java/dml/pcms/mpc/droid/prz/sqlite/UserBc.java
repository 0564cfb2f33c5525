/*
 * Keeps one UserInfo settings row through an ORMLite DAO. The constructor opens the database
 * helper and seeds a default row if the table is empty. Getters read the first row; setters load
 * it, change one field, and then replace the whole table's contents with it. helper and con are
 * static, so each new instance replaces them for every instance. If the constructor fails, the
 * error is only printed and userinfo stays null.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UserBc {

	private Dao<UserInfo, Integer> userinfo;
	private static DataBaseHelper helper;
	private static Context con;
	public UserBc(Context con) {
		try {
			helper = new DataBaseHelper(con);
			userinfo = helper.getUserInfoDao();
			UserBc.con = con;
			initial();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initial() {
		try {
			if (userinfo.queryForAll().size() == 0) {
				SaveDefaultUserInfo();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seeds the same values as UserInfo's no-argument constructor, except that URL is "localhost".
	 * Returns the new object even if create fails.
	 */
	private UserInfo SaveDefaultUserInfo() {
		UserInfo defUser=null;
		try {
			defUser=new UserInfo("fa_IR", "1111", "5.1;30000000;1;", 2,"sms", "localhost");
			userinfo.create(defUser);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return defUser;
	}

	/**
	 * Deletes every existing row before creating, so the table ends up holding only the given
	 * user.
	 */
	private void SaveUserInfo(UserInfo user) {
		try {
			List<UserInfo> list = userinfo.queryForAll();
			if (list.size() > 0)
				userinfo.delete(list);
			userinfo.create(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the query throws. When the table is empty, it seeds and returns the
	 * default row instead of returning nothing.
	 */
	public UserInfo getUserInfo() {
		List<UserInfo> list = null;
		try {
			list = userinfo.queryForAll();
		} catch (Exception e) {
			Log.e("USER DB ERROR: ", e.getMessage().toString());
			return null;
		}
		if(list.size()==0)
			return SaveDefaultUserInfo();
		else
			return list.get(0);
	}

	public String getURL() {
		return getUserInfo().getURL();
	}
	public String getSMSSendType() {
		return getUserInfo().getSendType();
	}
	public String getVersion() {
		return getUserInfo().getVersion();
	}

	public void setURL(String URL) {
		UserInfo userInfo = getUserInfo();
		userInfo.setURL(URL);
		SaveUserInfo(userInfo);
	}
	public void setSMSSendType(String SMSSendType) {
		UserInfo userInfo = getUserInfo();
		userInfo.setSendType(SMSSendType);
		SaveUserInfo(userInfo);
	}
}
