/*
 * Records each sent command and its reply in the LogInfo table, matched by tracking code.
 * LogRequest inserts a row when a request with a non-blank tracking code goes out. LogResponse
 * later finds the first row with the same code and fills in the result, response and receive time.
 * SQL errors are printed or ignored and never thrown, so callers see only null or a partly filled
 * object.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;

import java.sql.SQLException;

/**
 *LogBc Class
 * business class for log
 */
public class LogBc
{

	private DataBaseHelper helper;
	private Dao<LogInfo, Integer> logInfoDao;

	public LogBc(Context con)
	{
		try
		{
			helper = new DataBaseHelper(con);
			logInfoDao = helper.getLogInfoDao();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public LogInfo LogRequest(CommandRequestInfo requestInfo)
	{
		LogInfo logInfo = null;
		// A blank tracking code leaves nothing for a reply to match, so no row is written and null
		// is returned.
		if (requestInfo != null && !requestInfo.TrackingCode.trim().equals(""))
		{
			logInfo = new LogInfo(requestInfo, null);
			logInfo.setAESKey(requestInfo.AESKey);
			try
			{
				// If the insert fails, the object is still returned even though it was never
				// saved.
				logInfoDao.create(logInfo);
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return logInfo;
	}

	public LogInfo LogResponse(CommandResponseInfo responseInfo)
	{
		LogInfo logInfo = null;
		try
		{
			QueryBuilder<LogInfo, Integer> qb = logInfoDao.queryBuilder();
			if (responseInfo != null)
			{
				Where<LogInfo, Integer> where = qb.where();
				where = where.eq("TrackingCode", responseInfo.TrackingCode);
				// "TrackingCode" must match the LogInfo column name. When several rows share a
				// code, the first match is the one updated.
				logInfo = logInfoDao.queryForFirst(qb.prepare());
				// A reply with no logged request changes nothing and returns null.
				if (logInfo != null)
				{
					logInfo.setResult(responseInfo.Result);
					logInfo.setResponse(responseInfo.Response);
					logInfo.setReceivedDate(responseInfo.ResponseDateTime);
					logInfoDao.update(logInfo);
				}
			}
		} catch (Exception e)
		{
			// failures are ignored; whatever was found is returned
		}
		return logInfo;
	}

	/**
	 * Finds the log entry with the given tracking code.
	 *
	 * @param TrackNumber
	 *            tracking code to look for
	 * @return LogInfo, or null if none is found
	 */

	public LogInfo getLogInfoByTrackNumber(String TrackNumber)
	{

		LogInfo logInfo = null;
		// Null or empty input returns null without a query.
		if (TrackNumber != null && !TrackNumber.equals(""))
		{

			QueryBuilder<LogInfo, Integer> qb = logInfoDao.queryBuilder();

			try
			{

				Where<LogInfo, Integer> where = qb.where();

				where = where.eq("TrackingCode", TrackNumber);
				logInfo = logInfoDao.queryForFirst(qb.prepare());

			} catch (SQLException e)
			{
				e.printStackTrace();
			}
		}
		return logInfo;
	}

	/**
	 * close the reference to bc helper class to release it.
	 */
	public void close()
	{
		helper.close();
	}

}
