/*
 * Holds the user's settings as one ORMLite row: language, pass, font size, send type, URL, and a
 * semicolon-separated configs string. getConfigs(int) splits configs on ';' and picks one field by
 * index, and getVersion is field 0. The no-argument constructor fills defaults, taking the URL
 * from Constants.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

import dml.pcms.mpc.droid.prz.common.Constants;
import org.bouncycastle.util.Strings;

public class UserInfo extends InfoBase {
	
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String language;
	@DatabaseField
	private String pass;
	@DatabaseField
	private String configs = "";
	@DatabaseField
	private int fontSize;
	@DatabaseField
	private String SendType;
	@DatabaseField
	private String URL;
	
	public UserInfo(){
		language="fa_IR";
		pass="1111";
		this.configs="5.1;30000000;1;";
		this.fontSize=2;
		this.SendType="sms";
		this.URL= Constants._WEB_SERVICE_URL;
	}
	
	public UserInfo(String language, String pass,String configs, int fontSize,String SendType,String URL){
		this.language=language;
		this.pass=pass;
		this.fontSize=fontSize;
		this.configs=configs;
		this.SendType= SendType;
		this.URL=URL;
	}
	
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}

	/**
	 * Returns the same empty string for every user.
	 */
	@Override
	public String getUnique() {
		return "";
	}

	public String getConfigs() {
		return configs;
	}

	/**
	 * Splits on ';' and returns the field at configNum, or "" when there are too few fields. With
	 * "5.1;30000000;1;", index 0 gives "5.1", index 2 gives "1", and index 5 gives "".
	 */
	public String getConfigs(int configNum) {
		String []configs=Strings.split(getConfigs(),';');
		return configs.length>configNum ? configs[configNum] : "";
	}

	public String getVersion() {
		return getConfigs(0);
	}
	
	public void setConfigs(String configs) {
		this.configs = configs;
	}
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getFontSize() {
		return fontSize;
	}
	
	public void setSendType(String SendType) {
		this.SendType  = SendType;
	}

	public String getSendType() {
		return SendType;
	}

	public void setURL(String URL) {
		this.URL  = URL;
	}

	/**
	 * Rewrites an empty URL to "localhost" in the field itself, so a later save stores "localhost"
	 * too.
	 */
	public String getURL() {
		if (URL.equals(""))
			URL = "localhost";
		
		return URL;
	}
}
