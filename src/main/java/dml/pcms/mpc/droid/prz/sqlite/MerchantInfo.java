/*
 * An ORMLite entity holding one merchant id. The field keeps its capitalised name, which ORMLite
 * uses as the column name by default.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class MerchantInfo
{
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String MerchantId = "";

	public MerchantInfo()
	{

	}

	public MerchantInfo(String merchantId)
	{
		this.MerchantId = merchantId;
	}

	public String getMerchantId()
	{
		return MerchantId;
	}

	public void setMerchantId(String merchantId)
	{
		this.MerchantId = merchantId;
	}
}
