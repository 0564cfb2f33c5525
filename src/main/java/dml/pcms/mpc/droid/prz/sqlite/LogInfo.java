/*
 * Stores one command request together with its response as a table row, with ORMLite mapping each
 * annotated field to a column. The two-argument constructor copies values out of a
 * CommandRequestInfo and a CommandResponseInfo. getCommandRequestInfo and getCommandResponseInfo
 * go the other way and build fresh objects from the stored fields, so a saved row can be turned
 * back into a request/response pair. Description is the one column whose meaning depends on other
 * fields: for command 105 it carries a title, chosen by Type. chrSpltr and Password have
 * persisted=false, so they exist only in memory and never reach the table.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import com.j256.ormlite.field.DatabaseField;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;

import java.io.Serializable;

public class LogInfo implements Serializable {
	/**
	 * Assigned by the database when the row is created, so it stays 0 on objects that have not
	 * been saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String TrackingCode = "";
	@DatabaseField
	private String CommandName = "";
	@DatabaseField
	private byte Command = 0;
	@DatabaseField
	private byte Type = 4;
	@DatabaseField
	private String AccountNumber = "";
	@DatabaseField
	private String CardNumber = "";
	@DatabaseField
	private String Parameters = "";
	@DatabaseField
	private String Description = "";
	@DatabaseField
	private String destinationType = "1";
	@DatabaseField
	private byte Result = 100;
	@DatabaseField
	private String Response = "";
	/**
	 * Kept out of the table by persisted=false, so a row read back always gets the initializer
	 * value '#'.
	 */
	@DatabaseField(persisted = false)
	private char chrSpltr = "#".charAt(0);
	@DatabaseField
	private String receivedDate = "";
	@DatabaseField
	private String Informations = "";
	/**
	 * Not stored: a LogInfo loaded from the database always comes back with an empty Password.
	 */
	@DatabaseField(persisted=false)
	private String Password = "";
	@DatabaseField
	private byte PaymentType = 8;
	@DatabaseField
	private String AESKey = "";

	/**
	 * Resets fields to the same values as their initializers. Description, CommandName, AESKey and
	 * Password are not touched here and keep their initializer values.
	 */
	public LogInfo() {
		TrackingCode = "";
		Command = 0;
		Type = 4;
		AccountNumber = "";
		CardNumber = "";
		Parameters = "";
		destinationType = "1";
		Result = 100;
		Response = "";
		receivedDate = "";
		Informations = "";
		setPaymentType((byte) 8);
	}

	/**
	 * Either argument may be null. A null request leaves every request-side field at its
	 * initializer default; a null response leaves Result at 100 and Response and receivedDate
	 * empty. Description is only filled for command 105.
	 */
	public LogInfo(CommandRequestInfo requestInfo,
			CommandResponseInfo responseInfo) {
		if (requestInfo != null) {
			TrackingCode = requestInfo.TrackingCode;
			Command = requestInfo.Command;
			Type = requestInfo.Type;
			AccountNumber = requestInfo.AccountNumber;
			CardNumber = requestInfo.CardNumber;
			Parameters = requestInfo.Parameters;
			destinationType = requestInfo.destinationType;
			Informations = requestInfo.Informations;
			setPaymentType(requestInfo.paymentType);
			// Command 105 keeps a title in Description: the account title when Type is 12, and the
			// card title otherwise. For example, Command 105 with Type 12 and AccountTitle
			// "Savings" stores "Savings". getCommandRequestInfo reverses this with the same test.
			if (requestInfo.Command == 105) {
				if (requestInfo.Type == 12) {
					Description = requestInfo.AccountTitle;
				} else {
					Description = requestInfo.CardTitle;
				}
			}

		}
		if (responseInfo != null) {
			Result = responseInfo.Result;
			Response = responseInfo.Response;
			receivedDate = responseInfo.ResponseDateTime;
		}

	}

	/**
	 * Builds a new request on every call. CommandName, AESKey and Password are not carried over.
	 * For a command other than 105, both titles are left at whatever CommandRequestInfo defaults
	 * to.
	 */
	public CommandRequestInfo getCommandRequestInfo() {
		CommandRequestInfo requestInfo = new CommandRequestInfo();
		requestInfo.TrackingCode = TrackingCode;
		requestInfo.Command = Command;
		requestInfo.Type = Type;
		requestInfo.AccountNumber = AccountNumber;
		requestInfo.CardNumber = CardNumber;
		requestInfo.Parameters = Parameters;
		requestInfo.destinationType = destinationType;
		requestInfo.Informations = Informations;
		requestInfo.paymentType = getPaymentType();
		if (Command == 105) {
			if (Type == 12) {
				requestInfo.AccountTitle = Description;
			} else {
				requestInfo.CardTitle = Description;
			}
		}

		return requestInfo;
	}

	/**
	 * Command comes from the request side of the row, because the response columns themselves do
	 * not include it.
	 */
	public CommandResponseInfo getCommandResponseInfo() {
		CommandResponseInfo responseInfo = new CommandResponseInfo();
		responseInfo.Command = Command;
		responseInfo.Response = Response;
		responseInfo.Result = Result;
		responseInfo.ResponseDateTime = receivedDate;
		return responseInfo;
	}

	public String getUnique() {
		return getTrackingCode();
	}

	/**
	 * @return the accountNumber
	 */
	public String getAccountNumber() {
		return AccountNumber;
	}

	/**
	 * @param AccountNumber
	 *            the accountNumber to set
	 */
	public void setAccountNumber(String AccountNumber) {
		this.AccountNumber = AccountNumber;
	}

	/**
	 * @return the cardNumber
	 */
	public String getCardNumber() {
		return CardNumber;
	}

	/**
	 * @param CardNumber
	 *            the cardNumber to set
	 */
	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	/**
	 * @return the command
	 */
	public byte getCommand() {
		return Command;
	}

	/**
	 * @return the commandName
	 */
	public String getCommandName() {
		return CommandName;
	}

	/**
	 * @param commandName
	 *            the commandName to set
	 */
	public void setCommandName(String commandName) {
		CommandName = commandName;
	}

	/**
	 * @param Command
	 *            the command to set
	 */
	public void setCommand(byte Command) {
		this.Command = Command;
	}

	/**
	 * @return the type
	 */
	public byte getType() {
		return Type;
	}

	/**
	 * @param Type
	 *            the type to set
	 */
	public void setType(byte Type) {
		this.Type = Type;
	}

	/**
	 * @return the parameters
	 */
	public String getParameters() {
		return Parameters;
	}

	/**
	 * @param Parameters
	 *            the parameters to set
	 */
	public void setParameters(String Parameters) {
		this.Parameters = Parameters;
	}

	public String getInformations() {
		return Informations;
	}

	public void setInformations(String Informations) {
		this.Informations = Informations;
	}

	/**
	 * @return the trackingCode
	 */
	public String getTrackingCode() {
		return TrackingCode;
	}

	/**
	 * @param TrackingCode
	 *            the trackingCode to set
	 */
	public void setTrackingCode(String TrackingCode) {
		this.TrackingCode = TrackingCode;
	}

	/**
	 * @return the destinationType
	 */
	public String getDestinationType() {
		return destinationType;
	}

	/**
	 * @param destinationType
	 *            the destinationType to set
	 */
	public void setDestinationType(String destinationType) {
		this.destinationType = destinationType;
	}

	/**
	 * @return the result
	 */
	public byte getResult() {
		return Result;
	}

	/**
	 * @param Result
	 *            the result to set
	 */
	public void setResult(byte Result) {
		this.Result = Result;
	}

	/**
	 * @return the response
	 */
	public String getResponse() {
		return Response;
	}

	/**
	 * @param Response
	 *            the response to set
	 */
	public void setResponse(String Response) {
		this.Response = Response;
	}

	/**
	 * @return the receivedDate
	 */
	public String getReceivedDate() {
		return receivedDate;
	}

	/**
	 * @param receivedDate
	 *            the receivedDate to set
	 */
	public void setReceivedDate(String receivedDate) {
		this.receivedDate = receivedDate;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param Description
	 *            the description to set
	 */
	public void setDescription(String Description) {
		this.Description = Description;
	}

	public void setPassword(String password) {
		this.Password = password;
	}

	public String getPassword() {
		return this.Password;
	}

	/**
	 * Both constructors set the payment type through this setter rather than writing the field
	 * directly.
	 */
	public void setPaymentType(byte paymentType) {
		this.PaymentType = paymentType;
	}

	public byte getPaymentType() {
		return this.PaymentType;
	}

	public void setAESKey(String AESKey) {
		this.AESKey = AESKey;
	}

	public String getAESKey() {
		return AESKey;
	}
}
