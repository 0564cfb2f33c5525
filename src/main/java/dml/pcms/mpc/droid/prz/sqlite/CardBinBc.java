/*
 * Seeds and reads a one-row card BIN table, and decides whether a card number belongs to the
 * configured bank. The constructor fetches the DAO and calls initial(), which inserts a default
 * row when the table is empty. getCardBinInfo() returns the first row and creates one when none
 * exists. isLocalBankCard() does not use the database.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

import java.sql.SQLException;
import java.util.List;

public class CardBinBc {
	private Dao<CardBinNumberInfo, Integer> cardBinDao;
	/**
	 * Static, so each new instance replaces the helper and context that every instance sees.
	 */
	private static DataBaseHelper dbHelper;
	private static Context appContext;
	
	public CardBinBc(Context context)
	{
		try
		{
			dbHelper = new DataBaseHelper(context);
			cardBinDao = dbHelper.getCardBinNumberInfoDao();
			appContext = context;
			initial();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}	
	}
	
	public void initial()
	{
		try
		{
			List<CardBinNumberInfo> list = cardBinDao.queryForAll();
			if (list.size() == 0)
			{
				createEmptyInfo();
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Returns null when the insert fails, and getCardBinInfo() passes that null on to its caller.
	 */
	private CardBinNumberInfo createEmptyInfo() {
		CardBinNumberInfo cardBinInfo = null;
		try {
			cardBinInfo = new CardBinNumberInfo();
			cardBinDao.create(cardBinInfo);
		}
		catch (SQLException e) {
			e.printStackTrace();
			cardBinInfo = null;
		}
		return cardBinInfo;
	}
	
	public CardBinNumberInfo getCardBinInfo()
	{
		List<CardBinNumberInfo> list = null;
		try
		{
			list = cardBinDao.queryForAll();
		}
		catch(Exception ex)
		{			
			Log.e("On CardBinBC USER DB ERROR: ",  ex.getMessage().toString());
			return null;
		}
		if (list.size() == 0)//no entry is stored yet
		{
			return createEmptyInfo();
		}
		else
		{
			return list.get(0);
		}
	}

	public boolean isLocalBankCard(String selectedCardNumber) {
		// Starts true, so a bank not listed below accepts every card. A listed bank rejects
		// numbers shorter than six digits and numbers with another prefix; e.g. under MASKAN,
		// 6280231234 is local and 6274121234 is not.
		boolean isLocal = true;
		if(MpcInfo.getBankName() == eBankName.EN){
			if(selectedCardNumber.length() < 6 || !selectedCardNumber.substring(0,6).equals("627412"))
				isLocal = false;
		}else if(MpcInfo.getBankName() == eBankName.MASKAN){
			if(selectedCardNumber.length() < 6 || !selectedCardNumber.substring(0,6).equals("628023"))
				isLocal = false;
		}else if(MpcInfo.getBankName() == eBankName.AGRI){
			if(selectedCardNumber.length() < 6 || !selectedCardNumber.substring(0,6).equals("603770"))
				isLocal = false;
		}else if(MpcInfo.getBankName() == eBankName.POSTBANK){
			if(selectedCardNumber.length() < 6 || !selectedCardNumber.substring(0,6).equals("627760"))
				isLocal = false;
		}
		return isLocal;
	}

}
