package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.ResourceManager;

/**
 * This class defines the translator for command codes.
 */
public abstract class CommandTranslator {

	/** Stores recived message command information. */
	private CommandInfo	commandInfo		= null;
	/** Current language. */
	private String language="";
	
	public CommandTranslator(String language){
		this.language = language;
	}
	/**
	 * Getes the current language.
	 * @return recived message language.
	 */
	public String getLanguage(){
		return language;
	}
	
	/**
	 * Sets the current language.
	 * @param language current language code.
	 */
	public void setLanguage(String language){
		this.language = language;
	}
	
	/**
	 * Gets the command type from recived massage.
	 * 
	 * @return command name.
	 */
	public String getCommandName() {
		// Returns null when no command info is set, unlike the byte overload, which returns an
		// empty string for an unknown code.
		if (getCommandInfo() == null) {
			return null;
		}
		return getCommandName(getCommandInfo().Command);
	}

	/**
	 * Gets the command type from recived massage.
	 * 
	 * @param command
	 *            command code.
	 * @return Command name or an empty string if no such command exists.
	 */
	public String getCommandName(byte command) {
		// Codes with no case below leave this empty string, which is the "no such command" result.
		String commandName = "";
		// Type 8 marks a card; other types are treated as accounts.
		switch (command) {
		case 123:
			commandName = getResourceName("cmdCheckVersion");
			break;
		case 108:
			commandName = getResourceName("cmdUpdateConfigs");
			break;
		// Codes 105, 114 and 119 read getCommandInfo(), so calling this overload with them while
		// no command info is set throws NullPointerException.
		case 105:
			if (getCommandInfo().Type == 8) {
				commandName = getResourceName("savecardrequest");
			} else {
				commandName = getResourceName("saveaccountrequest");
			}
			break;
		case 114:
			if (getCommandInfo().Type == 8) {
				commandName = getResourceName("lockcard");
			} else {
				commandName = getResourceName("accountblock");
			}
			break;
		case 119:
			if (getCommandInfo().Type == 8) {
				commandName = getResourceName("releasecard");
			} else {
				commandName = getResourceName("accountrelease");
			}
			break;
		case 99:
			commandName = getResourceName("cmdthreelastevoucher");
			break;
		case 101:
			commandName = getResourceName("balance");
			break;
		case 104:
			commandName = getResourceName("treelasttransaction");
			break;
		case 87:
			commandName = getResourceName("treelasttransfers");
			break;
		case 88:
			commandName = getResourceName("treelastbills");
			break;
		// Codes 102 and 106 share one name, as do 110 and 116 below.
		case 102:
		case 106:
		case 55:
			commandName = getResourceName("fundrequest");
			break;
		case 103:
			commandName = getResourceName("billrequest");
			break;
		case 110:
		case 116:
			commandName = getResourceName("purchase");
			break;
		case 109:
			commandName = getResourceName("purchaseverify");
			break;
		case 95:
			commandName = getResourceName("cmdchequeissuerequest");
			break;
		case 93:
			commandName = getResourceName("cmdchequeissuereport");
			break;
		case 92:
			commandName = getResourceName("cmdchequestatus");
			break;
		case 94:
			commandName = getResourceName("cmdchequeblock");
			break;
		case 96:
			commandName = getResourceName("cmdchequeconfirmamount");
			break;
		case 120:
			commandName = getResourceName("srvchangepassword");
			break;
		case 107:
			commandName =  getResourceName("updatephonessuccess");
			break;
		case 112:
			commandName = getResourceName("payment");
			break;
		case 111:
			commandName = getResourceName("paymentverify");
			break;
		case 118:
			commandName = getResourceName("installmentstatus");
			break;
		case 121:
			commandName = getResourceName("evoucher");
			break;
		case 124:
			commandName = getResourceName("evoucherrfid");
			break;
		case 125:
		case 126:
			commandName = getResourceName("evoucherrfidbalance");
			break;
		case 115:
			commandName = getResourceName("merchantconfirmation");
			break;
		case 113:
			commandName = getResourceName("sendtomail");
			break;
		case 89:
			commandName = getResourceName("faxes");
			break;
		case 100:
			commandName = getResourceName("KeyExchange");
			break;
		case 97:
			commandName = getResourceName("cmdsubcide");
			break;
		case 98:
			commandName = getResourceName("cmdshebacode");
			break;
		}
		return commandName;
	}

	/**
	 * 
	 * @param name
	 *            Resource name.
	 * @return Resource value.
	 */
	protected String getResourceName(String name) {
		// The lookup uses the current language, so after setLanguage later calls return names in
		// the new language.
		return ResourceManager.getResourceName(getLanguage(), name);
	}

	/**
	 * @return the commandInfo
	 */
	public CommandInfo getCommandInfo() {
		return commandInfo;
	}

	/**
	 * @param commandInfo
	 *            the commandInfo to set
	 */
	public void setCommandInfo(CommandInfo commandInfo) {
		this.commandInfo = commandInfo;
	}

	/**
	 * Gets the name of finishing message as charge method.
	 * 
	 * @param responce
	 *            server responce.
	 * @param chargePassword
	 *            charge password.
	 * @return Name of charge method.
	 */
	protected String getEVoucherChargeMethod(final String responce,
			final String chargePassword) {
		// Only the first "P" is replaced, e.g. "Charge P" with "1234" gives "Charge 1234". The
		// password is a regex replacement string, so any '$' or '\' in it is treated specially.
		return responce.replaceFirst("P", chargePassword);
	}
}
