/*
 * An ORMLite entity pairing an email title with an address. ORMLite builds rows through the empty
 * constructor, and the two-argument one prepares a new entry for insert.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class EmailInfo
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String emailTitle = "";
	@DatabaseField
	private String emailAddress = "";

	public EmailInfo()
	{

	}

	public EmailInfo(String emailTitle, String emailAddress)
	{
		this.emailTitle = emailTitle;
		this.emailAddress = emailAddress;
	}

	public String getEmailTitle()
	{
		return emailTitle;
	}

	public void setEmailTitle(String emailTitle)
	{
		this.emailTitle = emailTitle;
	}

	public String getEmailAddress()
	{
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress)
	{
		this.emailAddress = emailAddress;
	}
}
