package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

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
	private boolean saveFromAccounts;

	public AccountInfo()
	{
		accountType = 1;
		setSaveFromAccounts(true);
	}

	public AccountInfo(String acTitle, String cardNumber, String expdate, String cvv)
	{
		title = acTitle;
		accountNumber = cardNumber;
		accountType = 1;
	}

	public AccountInfo(String acTitle, String cardNumber, String expdate, String cvv, byte cardType)
	{
		title = acTitle;
		accountNumber = cardNumber;
		accountType = cardType;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setAccountNumber(String cardNumber)
	{
		this.accountNumber = cardNumber;
	}

	public String getAccountNumber()
	{
		return accountNumber;
	}

	public String getUnique()
	{
		return getTitle();
	}

	public void setAccountType(byte cardType)
	{
		this.accountType = cardType;
	}

	public byte getAccountType()
	{
		return accountType;
	}

	public void setSaveFromAccounts(boolean saveFromCards)
	{
		this.saveFromAccounts = saveFromCards;
	}

	public boolean isSaveFromAccounts()
	{
		return saveFromAccounts;
	}
	
}
