/*
 * ORMLite entity holding one stored card BIN string with a generated id. The no-argument
 * constructor, which ORMLite needs in order to build rows, fills the string with a fixed default.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

public class CardBinNumberInfo extends InfoBase {
	@DatabaseField(generatedId = true)
	public int id;	
	@DatabaseField
	public String cardBinNumber;
	public CardBinNumberInfo() {
		super();
		cardBinNumber = "fa_IR";
	}
	
	public CardBinNumberInfo(String cardBinNumber) {
		super();
		this.cardBinNumber = cardBinNumber;
	}
	
	public String getCardBinNumber() {
		return this.cardBinNumber;
	}

	public void setCardBinNumber(String cardBinNumber) {
		this.cardBinNumber = cardBinNumber;
	}

	@Override
	public String getUnique() {
		return "";
	}
}
