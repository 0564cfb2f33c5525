/*
 * ORMLite entity for the key row managed by KeyBc, holding hex encryption and MAC keys, a mobile
 * number, an activation flag, a device ID and an AES key. Every string field defaults to empty and
 * actKey defaults to false.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class KeyInfo
{
	@DatabaseField(generatedId = true)
	private int id;

	public String getEncKey()
	{
		return encKey;
	}

	public void setEncKey(String text)
	{
		encKey = text;
	}

	/**
	 * Leaves the mobile number empty; the three-argument form sets it.
	 */
	public KeyInfo(String encKey, String macKey)
	{
		this(encKey, macKey, "");
	}
	
	public KeyInfo(String encKey, String macKey, String mobileNumber)
	{
		this.encKey = encKey;
		this.macKey = macKey;
		this.MobileNumber = mobileNumber;
	}

	@DatabaseField()
	private String encKey = "";
	@DatabaseField()
	private String macKey = "";
	@DatabaseField()
	private String MobileNumber = "";
	@DatabaseField()
	private boolean actKey = false;
	@DatabaseField()
	private String deviceID = "";
	/**
	 * Only a getter exists, so this value is set only when ORMLite loads a row.
	 */
	@DatabaseField()
	private String AESKey = "";

	/**
	 * ORMLite needs this constructor to build objects from table rows.
	 */
	public KeyInfo()
	{

	}

	/**
	 * The encryption key serves as the identifying value.
	 */
	public String getUnique()
	{
		return getEncKey();
	}

	public String getMacKey()
	{
		return macKey;
	}

	public void setMacKey(String macKey)
	{
		this.macKey = macKey;
	}

	public void setMobileNumber(String text)
	{
		this.MobileNumber = text;
	}

	public String getMobileNumber()
	{
		return MobileNumber;
	}

	public boolean getActKey()
	{
		return actKey;
	}

	public void setActKey(boolean actKey)
	{
		this.actKey = actKey;
	}

	public String getDeviceID()
	{
		return deviceID;
	}

	public void setDeviceID(String deviceID)
	{
		this.deviceID = deviceID;
	}

	public String getAESKey()
	{
		return AESKey;
	}
}
