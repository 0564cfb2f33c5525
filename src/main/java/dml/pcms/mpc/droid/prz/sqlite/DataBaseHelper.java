/*
 * Opens the app's SQLite database through ORMLite, creates one table per entity class and hands
 * out one DAO per entity. Android calls onCreate the first time the file is opened, and calls
 * onUpgrade when DATABASE_VERSION is higher than the stored version. onUpgrade drops every table
 * and rebuilds it through onCreate, so every stored row is lost on any version change. Each DAO is
 * built on its first request and then cached in its field for the life of this helper instance.
 * Adding an entity means adding it to onCreate, onUpgrade and a new getter.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper
{

	private static final String DATABASE_NAME = "mobileBanking.db";

	/**
	 * Raising this number wipes all tables on the next open, since onUpgrade only drops and
	 * recreates.
	 */
	private static final int DATABASE_VERSION = 11;

	/**
	 * Cached DAOs stay null until their getter first runs, and each helper instance has its own
	 * set.
	 */
	private Dao<UserInfo, Integer> userInfo = null;
	private Dao<KeyInfo, Integer> keyInfo = null;
	private Dao<LogInfo, Integer> logInfo = null;
	private Dao<CardInfo, Integer> cardInfo = null;
	private Dao<EmailInfo, Integer> emailInfo = null;
	private Dao<AccountInfo, Integer> accountInfo = null;
	private Dao<FaxInfo, Integer> faxInfo = null;
	private Dao<MerchantInfo, Integer> merchantInfo = null;
	private Dao<SmsCenterPhoneInfo, Integer> smsCenterPhoneInfo = null;
	private Dao<TicalAccountInfo, Integer> ticalAccountInfo = null;
	private Dao<SerialInfo, Integer> serialInfo = null;
	private Dao<Charity, Integer> charity = null;
	private Dao<CardBinNumberInfo, Integer> cardBinNumberInfo = null;

	public DataBaseHelper(Context context)
	{
		// The null argument is the cursor factory, so SQLite's default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs)
	{
		// A SQLException is logged and rethrown unchecked, so opening the database fails.
		try
		{
			Log.i(DataBaseHelper.class.getName(), "onCreate");
			// Every class created here must also be dropped in onUpgrade, or that table would
			// survive an upgrade.
			TableUtils.createTable(cs, UserInfo.class);
			TableUtils.createTable(cs, KeyInfo.class);
			TableUtils.createTable(cs, LogInfo.class);
			TableUtils.createTable(cs, CardInfo.class);
			TableUtils.createTable(cs, AccountInfo.class);
			TableUtils.createTable(cs, SmsCenterPhoneInfo.class);
			TableUtils.createTable(cs, EmailInfo.class);
			TableUtils.createTable(cs, FaxInfo.class);
			TableUtils.createTable(cs, MerchantInfo.class);
			TableUtils.createTable(cs, TicalAccountInfo.class);
			TableUtils.createTable(cs, SerialInfo.class);
			TableUtils.createTable(cs, Charity.class);
			TableUtils.createTable(cs, CardBinNumberInfo.class);
		} catch (SQLException e)
		{
			Log.e(DataBaseHelper.class.getName(), "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion)
	{
		try
		{
			Log.i(DataBaseHelper.class.getName(), "onUpgrade");
			// The true flag tells ORMLite to ignore drop errors such as a missing table, so an
			// upgrade from a database that lacks some table still goes through.
			TableUtils.dropTable(cs, UserInfo.class, true);
			TableUtils.dropTable(cs, KeyInfo.class, true);
			TableUtils.dropTable(cs, LogInfo.class, true);
			TableUtils.dropTable(cs, CardInfo.class, true);
			TableUtils.dropTable(cs, AccountInfo.class, true);
			TableUtils.dropTable(cs, SmsCenterPhoneInfo.class, true);
			TableUtils.dropTable(cs, EmailInfo.class, true);
			TableUtils.dropTable(cs, FaxInfo.class, true);
			TableUtils.dropTable(cs, MerchantInfo.class, true);
			TableUtils.dropTable(cs, TicalAccountInfo.class, true);
			TableUtils.dropTable(cs, SerialInfo.class, true);
			TableUtils.dropTable(cs, Charity.class, true);
			TableUtils.dropTable(cs, CardBinNumberInfo.class, true);
			// Recreation reuses onCreate, so both lists must name the same classes.
			onCreate(db, cs);
		} catch (SQLException e)
		{
			Log.e(DataBaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * All the getters below follow this pattern: createDao runs once per helper, and later calls
	 * return the cached field without a new lookup.
	 */
	public Dao<UserInfo, Integer> getUserInfoDao() throws SQLException
	{
		if (userInfo == null)
		{
			userInfo = BaseDaoImpl.createDao(getConnectionSource(), UserInfo.class);
		}
		return userInfo;
	}

	public Dao<KeyInfo, Integer> getKeyInfoDao() throws SQLException
	{
		if (keyInfo == null)
		{
			keyInfo = BaseDaoImpl.createDao(getConnectionSource(), KeyInfo.class);
		}
		return keyInfo;
	}

	public Dao<LogInfo, Integer> getLogInfoDao() throws SQLException
	{
		if (logInfo == null)
		{
			logInfo = BaseDaoImpl.createDao(getConnectionSource(), LogInfo.class);
		}
		return logInfo;
	}

	public Dao<CardInfo, Integer> getCardInfoDao() throws SQLException
	{
		if (cardInfo == null)
		{
			cardInfo = BaseDaoImpl.createDao(getConnectionSource(), CardInfo.class);
		}
		return cardInfo;
	}

	public Dao<AccountInfo, Integer> getAccountInfoDao() throws SQLException
	{
		if (accountInfo == null)
		{
			accountInfo = BaseDaoImpl.createDao(getConnectionSource(), AccountInfo.class);
		}
		return accountInfo;
	}

	public Dao<EmailInfo, Integer> getEmailInfoDao() throws SQLException
	{
		if (emailInfo == null)
		{
			emailInfo = BaseDaoImpl.createDao(getConnectionSource(), EmailInfo.class);
		}
		return emailInfo;
	}

	public Dao<FaxInfo, Integer> getFaxInfoDao() throws SQLException
	{
		if (faxInfo == null)
		{
			faxInfo = BaseDaoImpl.createDao(getConnectionSource(), FaxInfo.class);
		}
		return faxInfo;
	}

	public Dao<MerchantInfo, Integer> getMerchantInfoDao() throws SQLException
	{
		if (merchantInfo == null)
		{
			merchantInfo = BaseDaoImpl.createDao(getConnectionSource(), MerchantInfo.class);
		}
		return merchantInfo;
	}

	public Dao<SmsCenterPhoneInfo, Integer> getSmsCenterPhoneInfoDao() throws SQLException
	{
		if (smsCenterPhoneInfo == null)
		{
			smsCenterPhoneInfo = BaseDaoImpl.createDao(getConnectionSource(), SmsCenterPhoneInfo.class);
		}
		return smsCenterPhoneInfo;
	}

	public Dao<TicalAccountInfo, Integer> getTicalAccountInfoDao() throws SQLException
	{
		if (ticalAccountInfo == null)
		{
			ticalAccountInfo = BaseDaoImpl.createDao(getConnectionSource(), TicalAccountInfo.class);
		}
		return ticalAccountInfo;
	}

	public Dao<SerialInfo, Integer> getSerialInfoDao() throws SQLException
	{
		if (serialInfo == null)
		{
			serialInfo = BaseDaoImpl.createDao(getConnectionSource(), SerialInfo.class);
		}
		return serialInfo;
	}

	public Dao<Charity, Integer> getCharityDao() throws SQLException
	{
		if (charity == null)
		{
			charity = BaseDaoImpl.createDao(getConnectionSource(), Charity.class);
		}
		return charity;
	}

	/**
	 * If createDao throws, the field stays null, so the next call tries again.
	 */
	public Dao<CardBinNumberInfo, Integer> getCardBinNumberInfoDao() throws SQLException
	{
		if (cardBinNumberInfo == null)
		{
			cardBinNumberInfo = BaseDaoImpl.createDao(getConnectionSource(), CardBinNumberInfo.class);
		}
		return cardBinNumberInfo;
	}

}
