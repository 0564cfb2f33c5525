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
	private Dao<LogInfo, Integer> logInfoBc;

	public LogBc(Context con)
	{
		try
		{
			helper = new DataBaseHelper(con);
			logInfoBc = helper.getLogInfoDao();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public LogInfo LogRequest(CommandRequestInfo requestInfo)
	{
		LogInfo logInfo = null;
		if (requestInfo != null && !requestInfo.TrackingCode.trim().equals(""))
		{
			logInfo = new LogInfo(requestInfo, null);
			logInfo.setAESKey(requestInfo.AESKey);
			try
			{
				logInfoBc.create(logInfo);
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
			QueryBuilder<LogInfo, Integer> qb = logInfoBc.queryBuilder();
			if (responseInfo != null)
			{
				Where<LogInfo, Integer> where = qb.where();
				where = where.eq("TrackingCode", responseInfo.TrackingCode);
				logInfo = logInfoBc.queryForFirst(qb.prepare());
				if (logInfo != null)
				{
					logInfo.setResult(responseInfo.Result);
					logInfo.setResponse(responseInfo.Response);
					logInfo.setReceivedDate(responseInfo.ResponseDateTime);
					logInfoBc.update(logInfo);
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
		if (TrackNumber != null && !TrackNumber.equals(""))
		{

			QueryBuilder<LogInfo, Integer> qb = logInfoBc.queryBuilder();

			try
			{

				Where<LogInfo, Integer> where = qb.where();

				where = where.eq("TrackingCode", TrackNumber);
				logInfo = logInfoBc.queryForFirst(qb.prepare());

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
