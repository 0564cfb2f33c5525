/*
 * An ORMLite entity for an SMS centre phone number and whether it is active.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class SmsCenterPhoneInfo
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String number = "";
	/**
	 * MpcInfo queries this column by the name "isActive", so renaming the field breaks that
	 * lookup.
	 */
	@DatabaseField
	private boolean isActive;

	public SmsCenterPhoneInfo()
	{

	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public boolean getIsActive()
	{
		return isActive;
	}

	public void setIsActive(boolean isActive)
	{
		this.isActive = isActive;
	}
}
