/*
 * ORMLite entity for a saved bank account, holding a title, account number, type byte and services
 * string. The Context-taking setter stores the account number encrypted with the active bank's key
 * and Base64-encoded, and the Context-taking getter reverses that. The plain accessors read and
 * write the stored text as it is. saveFromAccounts has no DatabaseField, so it lives only in
 * memory.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;

import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;

public class AccountInfo
{

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String title = "";
	@DatabaseField
	private String accountNumber = "";

	@DatabaseField()
	private byte accountType;
	@DatabaseField
	private String services = "";
	private boolean saveFromAccounts;

	/**
	 * ORMLite builds rows through this no-argument constructor. Only this constructor sets
	 * saveFromAccounts to true; the others leave it false.
	 */
	public AccountInfo()
	{
		accountType = 1;
		setSaveFromAccounts(true);
	}

	public AccountInfo(String acTitle, String accountNumber, String expdate, String cvv)
	{
		title = acTitle;
		this.accountNumber = accountNumber;
		accountType = 1;
	}

	public AccountInfo(String acTitle, String accountNumber, String expdate, String cvv, byte accountType)
	{
		title = acTitle;
		this.accountNumber = accountNumber;
		this.accountType = accountType;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setAccountNumber(String accountNumber)
	{
		this.accountNumber = accountNumber;
	}

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber, Context context)
	{
		try
		{
			// Any failure while fetching the key or encrypting stores an empty string rather than
			// throwing.
			this.accountNumber = Helper.encodeToBase64(Helper.EncryptMessage(true, accountNumber, BankSingleton.getActiveBank().getTripleDesKey(context)));
		} catch (Exception ex)
		{
			this.accountNumber = "";
		}
	}

	public String getAccountNumber(Context context)
	{
		String result = "";
		try
		{
			// Expects text written by the Context setter: it is Base64-decoded, passed to
			// EncryptMessage with false and the same key, then read as UTF-8. Any failure returns
			// an empty string.
			byte[] temp = Helper.EncryptMessage(false, Helper.decodeFromBase64(accountNumber), BankSingleton.getActiveBank().getTripleDesKey(context));
			result = new String(temp, "UTF-8");
		} catch (Exception ex)
		{
			result = "";
		}
		return result;
	}

	/**
	 * Returns the same value as getAccountNumber(), which is the stored text without decoding.
	 */
	public String getAccountNumberRaw()
	{
		return accountNumber;
	}

	public String getServices()
	{
		return services;
	}

	public void setServices(String services)
	{
		this.services = services;
	}

	/**
	 * The title serves as the identifying value.
	 */
	public String getUnique()
	{
		return getTitle();
	}

	public void setAccountType(byte accountType)
	{
		this.accountType = accountType;
	}

	public byte getAccountType()
	{
		return accountType;
	}

	public void setSaveFromAccounts(boolean saveFromAccounts)
	{
		this.saveFromAccounts = saveFromAccounts;
	}

	public boolean isSaveFromAccounts()
	{
		return saveFromAccounts;
	}
	
}
