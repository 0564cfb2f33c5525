/*
 * An ORMLite entity for a titled fax number; the id is generated on insert, and both texts start
 * empty.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class FaxInfo
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String title = "";
	@DatabaseField
	private String number = "";

	public FaxInfo()
	{

	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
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
