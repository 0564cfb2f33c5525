package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class CardInfo
{

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField
	private String title = "";
	@DatabaseField
	private String cardNumber = "";
	@DatabaseField
	private String expireDate = "";
	@DatabaseField
	private String cvv2 = "";
	@DatabaseField()
	private byte cardType = 1;
	@DatabaseField
	private boolean saveFromCards;

	public CardInfo()
	{
		cardType = 1;
		setSaveFromCards(true);
	}

	public CardInfo(String cardTitle, String cardNumber, String cardexpdate, String cardcvv2)
	{
		title = cardTitle;
		this.cardNumber = cardNumber;
		expireDate = cardexpdate;
		cvv2 = cardcvv2;
		cardType = 1;
	}

	public CardInfo(String cardTitle, String cardNumber, String cardexpdate, String cardcvv2, byte cardType)
	{
		title = cardTitle;
		this.cardNumber = cardNumber;
		expireDate = cardexpdate;
		cvv2 = cardcvv2;
		this.cardType = cardType;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getCardNumber()
	{
		return cardNumber;
	}

	public void setCardNumber(String cardNumber)
	{
		this.cardNumber = cardNumber;
	}

	public String getExpireDate()
	{
		return expireDate;
	}

	public void setExpireDate(String expDate)
	{
		this.expireDate = expDate;
	}

	public String getCvv2()
	{
		return cvv2;
	}

	public void setCvv2(String cvv2)
	{
		this.cvv2 = cvv2;
	}

	public String getUnique()
	{
		return getTitle();
	}

	public void setCardType(byte cardType)
	{
		this.cardType = cardType;
	}

	public byte getCardType()
	{
		return cardType;
	}

	public void setSaveFromCards(boolean saveFromCards)
	{
		this.saveFromCards = saveFromCards;
	}

	public boolean isSaveFromCards()
	{
		return saveFromCards;
	}
	
}
