/*
 * An ORMLite entity for a charity row: code, name, version and operator, plus an id that ORMLite
 * generates on insert and that has no accessor.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class Charity
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String code = "";
	@DatabaseField
	private String name = "";
	@DatabaseField
	private int version;
	/**
	 * Integer rather than int, so the column can hold null; this field has a setter but no getter
	 * here.
	 */
	@DatabaseField
	private Integer operator;

	public Charity()
	{

	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public void setOperator(Integer operator)
	{
		this.operator = operator;
	}
}
