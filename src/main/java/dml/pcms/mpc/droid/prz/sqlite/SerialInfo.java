/*
 * An ORMLite entity storing one serial number as text, with a generated id.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class SerialInfo
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String number = "";

	public SerialInfo()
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
}
