/*
 * ORMLite entity for a titled financial account whose number is stored only as Base64 of bytes
 * encrypted with the active bank's getTripleDesKey() key. setAccountNumber() encrypts and then
 * encodes; getAccountNumber() decodes and then decrypts. Both need a Context to fetch the key. The
 * static getList() loads every row of one financial type by comparing the stored type byte.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Enumeration.eFINANCIALACCOUNTType;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;

import java.sql.SQLException;
import java.util.List;

public class TicalAccountInfo {
	
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String title;
	@DatabaseField
	public String accountNumber;
	@DatabaseField
	public byte financialType;
	
	public TicalAccountInfo(){
		super();
		title = "";
		accountNumber = "";
		// ORMLite uses this constructor when loading rows, and stored column values replace these
		// defaults.
		financialType = Enumeration.eFINANCIALACCOUNTType.convertToByte(Enumeration.eFINANCIALACCOUNTType.ACCOUNT);
	}
	
	public TicalAccountInfo(Context context, String title, String accountNumber, Enumeration.eFINANCIALACCOUNTType type){
		super();
		this.title = title;
		setAccountNumber(accountNumber, context);
		financialType = Enumeration.eFINANCIALACCOUNTType.convertToByte(type);
	}
	
	
	public String getTitle(){
		return title;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setAccountNumber(String accountNumber, Context context){
		try{
			this.accountNumber = Helper.encodeToBase64(Helper.EncryptMessage(true, accountNumber, BankSingleton.getActiveBank().getTripleDesKey(context)));
		}
		catch(Exception ex){
			// Any encryption failure stores an empty string instead of throwing.
			this.accountNumber = "";
		}
	}
	
	public String getAccountNumber(Context context){
		String result = "";
		try{
			byte[] temp = Helper.EncryptMessage(false, Helper.decodeFromBase64(accountNumber), BankSingleton.getActiveBank().getTripleDesKey(context));
			result = new String(temp, "UTF-8");
		}
		catch(Exception ex){
			// Any decoding, decryption or charset failure yields an empty string.
			result = "";
		}
		return result;
	}
	
	public String getAccountTitle() {
		return title;
	}

	public String getUnique() {
		return getTitle();
	}
	public void setFINANCIALACCOUNTType(eFINANCIALACCOUNTType type){
		financialType = eFINANCIALACCOUNTType.convertToByte(type);
	}
	
	public eFINANCIALACCOUNTType getAccountType(){
		return eFINANCIALACCOUNTType.convert(financialType);
	}
	
	public static List<TicalAccountInfo> getList(Context context, eFINANCIALACCOUNTType type){
		List<TicalAccountInfo> result = null;
		DataBaseHelper dbHelper = new DataBaseHelper(context);
		try {
			Dao<TicalAccountInfo, Integer> ticalAccountDao = dbHelper.getTicalAccountInfoDao();
			QueryBuilder<TicalAccountInfo, Integer> builder = ticalAccountDao.queryBuilder();
			Where<TicalAccountInfo, Integer> where = builder.where();
			where.eq("financialType", Enumeration.eFINANCIALACCOUNTType.convertToByte(type));
			builder.setWhere(where);
			// Returns every row whose financialType byte matches, or null when the query fails.
			result = ticalAccountDao.query(builder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
}
