/*
 * ORMLite entity for a saved card, holding a title, card number, expiry, CVV2, type byte, a
 * saveFromCards flag and a services string, all persisted. Only the card number has Context-taking
 * accessors. They encrypt with the active bank's key and Base64-encode on write, and reverse both
 * steps on read. The plain getters and setters, and the expiry and CVV2 fields, keep text exactly
 * as given.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;

import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;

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
	/**
	 * The type is 1 for every constructor except the five-argument one, which can pass another
	 * value.
	 */
	@DatabaseField()
	private byte cardType = 1;
	@DatabaseField
	private boolean saveFromCards;
	@DatabaseField
	private String services = "";

	/**
	 * ORMLite uses this constructor. Only it sets saveFromCards to true, so cards built with the
	 * other constructors start with false.
	 */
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

	public void setCardNumber(String cardNumber, Context context)
	{
		try
		{
			// Any failure while fetching the key or encrypting leaves the number as an empty
			// string instead of throwing.
			this.cardNumber = Helper.encodeToBase64(Helper.EncryptMessage(true, cardNumber, BankSingleton.getActiveBank().getTripleDesKey(context)));
		} catch (Exception ex)
		{
			this.cardNumber = "";
		}
	}

	public String getCardNumber(Context context)
	{
		String result = "";
		try
		{
			// Reads a number written by the Context setter: Base64 decode, then EncryptMessage
			// with false and the same key, then UTF-8. Any failure yields an empty string.
			byte[] temp = Helper.EncryptMessage(false, Helper.decodeFromBase64(cardNumber), BankSingleton.getActiveBank().getTripleDesKey(context));
			result = new String(temp, "UTF-8");
		} catch (Exception ex)
		{
			result = "";
		}
		return result;
	}

	public String getCardNumberRaw()
	{
		return cardNumber;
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
	 * Stores the text unencrypted, so getCardNumber(Context) expects its value from the Context
	 * setter instead.
	 */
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

	/**
	 * The title doubles as the identifying value.
	 */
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
