/*
 * Turns a command request into labeled display entries. fetchMessages reads the request's command
 * byte and puts pairs into the caller's NameValueList. Each pair is a localized label, fetched
 * through getResourceName for the language given to the constructor, and a value taken from the
 * request's account or card number, its '#'-separated parameters or its informations. A request
 * must be attached, through the first constructor or setCommandInfo, before fetchMessages is
 * called. The bill commands also check MpcInfo for the bank name and major version, and use
 * BillInfo to get a service type and price.
 */
package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.BillInfo;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import org.bouncycastle.util.Strings;

public class CommandRequestTranslator extends CommandTranslator {
	/**
	 * Separator used where a case splits the raw Parameters string itself instead of reading one
	 * parameter by index.
	 */
	private char chrSpltr = "#".charAt(0);

	public CommandRequestTranslator(CommandRequestInfo requsetInfo,
			String language) {
		super(language);
		setCommandInfo(requsetInfo);
	}

	/**
	 * Leaves the command info unset, so fetchMessages fails with a NullPointerException at its
	 * switch until one is attached.
	 */
	public CommandRequestTranslator(String language) {
		super(language);
	}

	/**
	 * Every call re-reads the inherited command info. A null info gives null, and info of another
	 * CommandInfo subtype fails with a ClassCastException.
	 */
	private CommandRequestInfo getCommandRequsetInfo() {
		return (getCommandInfo() == null ? null
				: (CommandRequestInfo) getCommandInfo());
	}

	/**
	 * Only adds entries; it never clears what nameValues already holds, and a command with no case
	 * leaves it unchanged. Within a case, entries go in the order of the put calls.
	 */
	public void fetchMessages(NameValueList nameValues) {
		String toAccount = "", nameRecepient = "", amount = "";
		switch (getCommandRequsetInfo().Command) {
		case (byte) 0x5F:
			nameValues.put(getResourceName("accountnumber"),
					getCommandRequsetInfo().AccountNumber); // شماره حساب
			nameValues.put(getResourceName("chequeBranch"),
					getCommandRequsetInfo().getPatameter(0));// کد شعبه
			nameValues.put(getResourceName("chequeBookCount"),
					getCommandRequsetInfo().getPatameter(1));// تعداد برگ
			break;
		case (byte) 0x5C:
		case (byte) 0x5E:
			nameValues.put(getResourceName("accountnumber"),
					getCommandRequsetInfo().AccountNumber); // شماره حساب
			nameValues.put(getResourceName("chequeSerial"),
					getCommandRequsetInfo().getPatameter(0));// سریال
			nameValues.put(getResourceName("chequeSeries"),
					getCommandRequsetInfo().getPatameter(1));// سری
			break;
		case (byte) 0x60:
			nameValues.put(getResourceName("accountnumber"),
					getCommandRequsetInfo().AccountNumber); // شماره حساب
			nameValues.put(getResourceName("chequeSerial"),
					getCommandRequsetInfo().getPatameter(0));// سریال
			nameValues.put(getResourceName("chequeSeries"),
					getCommandRequsetInfo().getPatameter(1));// سری
			nameValues.put(getResourceName("amount"),
					getCommandRequsetInfo().getPatameter(2));// Amount
			break;
		case (byte) 0x63:
			// The source is shown as a formatted card number in card mode and as the raw account
			// number otherwise; many cases below repeat this choice.
			if(getCommandRequsetInfo().isCardMode()) 
				nameValues.put(getResourceName("cardnumber"),
					getCommandRequsetInfo().getFormatedCardNumber()); // شماره کارت
			else 
				nameValues.put(getResourceName("accountnumber"),
						getCommandRequsetInfo().AccountNumber); // شماره حساب

			nameValues.put(getResourceName("opratorname"),
					getCommandRequsetInfo().getInformation(0));
			break;
		case (byte) 0x5D:
		case (byte) 0x61:
		case (byte) 0x62:
		case (byte) 0x65:
		case (byte) 0x68:
		case (byte) 0x69:
		case (byte) 0x71:
		case (byte) 0x72:
		case (byte) 0x77:
		case (byte) 0x78:
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"),
						getCommandRequsetInfo().getFormatedCardNumber()); // شماره کارت
			} else {
				nameValues.put(getResourceName("accountnumber"),
						getCommandRequsetInfo().AccountNumber); // شماره حساب
			}
			break;
		case (byte) 0x66:
		case (byte) 0x37:
			// Recipient and amount are read only when at least two parameters exist, and the name
			// only when an information is present, so short requests show empty strings instead of
			// failing.
			if (getCommandRequsetInfo().getParameters().length > 1) {
				toAccount = getCommandRequsetInfo().getPatameter(0); 
				amount = getCommandRequsetInfo().getPatameter(1); 
			}
			if (getCommandRequsetInfo().getInformations().length > 0) {
				nameRecepient = getCommandRequsetInfo().getInformation(0);

			}
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("fromcard"), getCommandRequsetInfo()
						.getFormatedCardNumber());// شماره کارت مبدا
				nameValues.put(getResourceName("tocard"), Helper.getSplitedString(
						toAccount, 4, ' ').trim()); // شماره کارت
				nameValues.put(getResourceName("destinationCardOwner"), nameRecepient); 

			} else {
				nameValues.put(getResourceName("fromaccount"), getCommandRequsetInfo().AccountNumber);
				// Destination types 3 and 4 label the destination as an IBAN. The owner name is
				// added for every type except 3, so type 4 shows both the IBAN and the owner.
				if(getCommandRequsetInfo().destinationType.equals("3") || getCommandRequsetInfo().destinationType.equals("4"))
					nameValues.put(getResourceName("destinationIBAN"), toAccount.trim());
				else
					nameValues.put(getResourceName("toaccount"), toAccount.trim());
				if(!getCommandRequsetInfo().destinationType.equals("3"))
						nameValues.put(getResourceName("destinationAccountOwner"), nameRecepient); 
				
			}
			// The label joins two resources. The amount goes in as received, without the
			// Helper.getThreePoint formatting used in the 0x6A case.
			nameValues.put(getResourceName("withamount")
					+ getResourceName("rial"), amount);
			break;
		case (byte) 0x67:
			String toBillId = "", refrenceId = "";
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"), getCommandRequsetInfo()
						.getFormatedCardNumber()); // شماره کارت
			}else{
				nameValues.put(getResourceName("accountnumber"), getCommandRequsetInfo().AccountNumber); // شماره حساب
			}
			// Parameters must split into at least two '#' pieces, e.g. "123#456" gives bill id
			// "123" and payment id "456". Otherwise both stay empty and BillInfo.Create receives
			// empty ids.
			if (Strings.split(getCommandRequsetInfo().Parameters, chrSpltr).length > 1) {
				toBillId = Strings.split(getCommandRequsetInfo().Parameters,
						chrSpltr)[0]; // شناسه قبض
				refrenceId = Strings.split(getCommandRequsetInfo().Parameters,
						chrSpltr)[1]; // شناسه پرداخت
			}
			// Applies only to the AGRI bank from major version 4 with request Type 8; Type 8 is
			// also what CommandResponseInfo sets on the requests it rebuilds. This branch needs
			// informations 1 and 2, and information 1 must parse as an int.
			if(MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) && MpcInfo.getVersionMajor() >=4 
					&& getCommandRequsetInfo().Type== 8) {
			    nameValues.put(getResourceName("billcode"), toBillId);
			    nameValues.put(getResourceName("paymentcode"), refrenceId);
	            String billassured = getCommandRequsetInfo().getInformation(2);
	            int billPrice = Integer.parseInt(getCommandRequsetInfo().getInformation(1)); // قیمت

                BillInfo billInfo = BillInfo.Create(refrenceId, toBillId, getLanguage(),
                        billassured, getCommandRequsetInfo().Type);

                nameValues.put(getResourceName("servicetype"), billInfo.billType);

                // The price parsed from information 1 replaces whatever BillInfo.Create computed,
                // before it is formatted.
                billInfo.priceNumber = billPrice;
                nameValues.put(getResourceName("amount"),
                        Helper.getThreePoint(String.valueOf(billInfo.priceNumber)));
			}else{
			    
				// Here the service type and amount come entirely from BillInfo.Create, and the two
				// codes are added after them, the reverse of the branch above.
				BillInfo billInfo = BillInfo.Create(refrenceId, toBillId, getLanguage(),getCommandRequsetInfo().Type);
				nameValues.put(getResourceName("servicetype"),billInfo.billType);
				nameValues.put(getResourceName("amount"),
			            Helper.getThreePoint(String.valueOf(billInfo.priceNumber)));
			    nameValues.put(getResourceName("billcode"), toBillId);
	            nameValues.put(getResourceName("paymentcode"), refrenceId);
			}
			
			break;
		case (byte) 0x6A:
			String toCard = "";
			amount = "";

			// Same two-piece split as the bill case, but here the second piece is the amount and
			// is formatted with Helper.getThreePoint.
			if (Strings.split(getCommandRequsetInfo().Parameters, chrSpltr).length > 1) {
				toCard = Strings.split(getCommandRequsetInfo().Parameters,
						chrSpltr)[0];
				amount = Helper.getThreePoint(Strings.split(
						getCommandRequsetInfo().Parameters, chrSpltr)[1]);
			}
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("fromcard"), getCommandRequsetInfo()
						.getFormatedCardNumber());// شماره کارت مبدا
				nameValues.put(getResourceName("tocard"), Helper.getSplitedString(
						toCard, 4, ' ').trim()); // شماره کارت
			} else {
				nameValues.put(getResourceName("fromaccount"),
						getCommandRequsetInfo().AccountNumber);
				// Types 4 and 3 both give the IBAN label; any other type gives toaccount.
				if(getCommandRequsetInfo().destinationType.equals("4"))
					nameValues.put(getResourceName("destinationIBAN"),
							toCard.trim());
				else if(getCommandRequsetInfo().destinationType.equals("3"))
					nameValues.put(getResourceName("destinationIBAN"),
						toCard.trim());
				else
					nameValues.put(getResourceName("toaccount"),
						toCard.trim());
			}
			nameValues.put(getResourceName("withamount") + getResourceName("rial"),
					amount); // مبلغ
			
			break;

		case (byte) 0x6d:
		case (byte) 0x6e:
			// No card-mode check here: these commands always show the card number.
			nameValues.put(getResourceName("cardnumber"), getCommandRequsetInfo()
					.getFormatedCardNumber()); // شماره کارت
			nameValues.put(getResourceName("merchantid"),
					getCommandRequsetInfo().getPatameter(0)); // کد فروشگاه
			nameValues.put(getResourceName("amount"), Helper
					.getThreePoint(getCommandRequsetInfo().getPatameter(1))); // مبلغ
			break;
		case (byte) 0x6f:
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"),
						getCommandRequsetInfo().getFormatedCardNumber().trim()); // شماره کارت مبدا
			} else {
				nameValues.put(getResourceName("accountnumber"), getCommandRequsetInfo()
						.getFormatedAccountNumber().trim()); // شماره حساب
			}
			// isPaymentCardMode picks the destination label independently of isCardMode, so a card
			// source can pair with an account destination and the reverse.
			if (getCommandRequsetInfo().isPaymentCardMode()) {
				nameValues.put(
						getResourceName("paymentid"),
						Helper.getSplitedString(
								getCommandRequsetInfo().getPatameter(0).trim(),
								4, ' ').trim()); // شماره کارت مقصد
			} else {
				nameValues.put(
						getResourceName("paymentaccountid"),
						Helper.getSplitedString(
								getCommandRequsetInfo().getPatameter(0).trim(),
								4, ' ').trim()); // شماره حساب مقصد
			}
			break;

		case (byte) 0x70:
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"),
						getCommandRequsetInfo().getFormatedCardNumber()); // شماره کارت مبدا

				if (getCommandRequsetInfo().isPaymentCardMode()) {
					nameValues.put(getResourceName("paymentid"), Helper
							.getSplitedString(
									getCommandRequsetInfo().getPatameter(0),
									4, ' ').trim()); // شماره کارت مقصد
				} else {
					nameValues.put(getResourceName("paymentaccountid"), Helper
							.getSplitedString(
									getCommandRequsetInfo().getPatameter(0),
									4, ' ').trim()); // شماره حساب مقصد
				}

				// The payer name is added only when information 0 is not blank, and the two
				// branches use different labels for it. Information 0 must exist, since it is
				// trimmed unconditionally.
				if (!getCommandRequsetInfo().getInformation(0).trim().equals(""))
					nameValues.put(getResourceName("payername"),
							getCommandRequsetInfo().getInformation(0)); // نام پرداخت کننده

				nameValues.put(getResourceName("paymentamount")
						+ getResourceName("with") + getResourceName("rial"), Helper
						.getThreePoint(getCommandRequsetInfo().getPatameter(1))); // مبلغ
			} else {
				nameValues.put(getResourceName("accountnumber"), getCommandRequsetInfo()
						.getFormatedAccountNumber()); // شماره حساب
				if (getCommandRequsetInfo().isPaymentCardMode()) {
					nameValues.put(getResourceName("paymentid"), Helper
							.getSplitedString(
									getCommandRequsetInfo().getPatameter(0),
									4, ' ').trim()); // شماره کارت مقصد
				} else {
					nameValues.put(getResourceName("paymentaccountid"), Helper
							.getSplitedString(
									getCommandRequsetInfo().getPatameter(0),
									4, ' ').trim()); // شماره حساب مقصد
				}
				if (!getCommandRequsetInfo().getInformation(0).trim().equals(""))
					nameValues.put(getResourceName("payernameaccount"),
							getCommandRequsetInfo().getInformation(0)); // نام پرداخت کننده

				nameValues.put(getResourceName("paymentamount")
						+ getResourceName("with") + getResourceName("rial"), Helper
						.getThreePoint(getCommandRequsetInfo().getPatameter(1))); // مبلغ
			}
			break;
		case (byte) 0x73:
			// The card number here is parameter 0 as given, not the request's formatted card
			// number.
			nameValues.put(getResourceName("cardnumber"),
					getCommandRequsetInfo().getPatameter(0)); // شماره کارت

			nameValues.put(getResourceName("amount"), Helper
					.getThreePoint(getCommandRequsetInfo().getPatameter(1))); // مبلغ

			break;
		case (byte) 0x74:
			// Parameter 0 must be numeric, because it is parsed before any entry is added. The
			// parameter order (type, card or account, amount, merchant) matches what
			// CommandResponseInfo builds when it receives command 116, which equals 0x74.
			byte cardType = (byte) Integer.parseInt(getCommandRequsetInfo()
					.getPatameter(0));
				if (getCommandRequsetInfo().isCardMode())
					{
					nameValues.put(getResourceName("cardnumber"),
						getCommandRequsetInfo().getPatameter(1)); // شماره کارت	
					}
				else nameValues.put(getResourceName("accountnumber"),
					getCommandRequsetInfo().getPatameter(1)); // شماره حساب


					nameValues.put(getResourceName("amount"), Helper
						.getThreePoint(getCommandRequsetInfo().getPatameter(2))); // مبلغ
			nameValues.put(getResourceName("merchantid"),
					getCommandRequsetInfo().getPatameter(3)); // کد فروشگاه

			break;
		case (byte) 0x76:
			// Chooses between the request's formatted card number and formatted account number; no
			// parameters are read.
			if (getCommandRequsetInfo().isPaymentCardMode()) {
				nameValues.put(getResourceName("paymentid"),
						getCommandRequsetInfo().getFormatedCardNumber());
			} else {
				nameValues.put(getResourceName("paymentaccountid"),
						getCommandRequsetInfo().getFormatedAccountNumber());
			}
			break;
		case (byte) 0x7C:
			nameValues.put(getResourceName("cardnumber"),
					getCommandRequsetInfo().getFormatedCardNumber()); // شماره کارت
			// The serial comes from parameter 1 and the amount from parameter 0, the reverse of
			// the order the entries are added in.
			nameValues.put(getResourceName("evoucherrfidserial"),
					getCommandRequsetInfo().getPatameter(1)); // سریال
			nameValues.put(getResourceName("chargeamount"),  // مبلغ
					Helper.getThreePoint(getCommandRequsetInfo().getPatameter(0)));
			break;
		case (byte) 0x79:
		case (byte) 0x3D: // top-up: service#amount#mobile#, the service's name in Informations
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"),
						getCommandRequsetInfo().getFormatedCardNumber()); // شماره کارت
			} else {
				nameValues.put(getResourceName("accountnumber"), getCommandRequsetInfo().AccountNumber); // شماره حساب
			}
			nameValues.put(getResourceName("opratorname"),
					getCommandRequsetInfo().getInformation(0));
			// Parameter 1 is the amount slot of the format noted above, and it is shown without
			// three-digit formatting.
			nameValues.put(getResourceName("chargeamount"),  // مبلغ
					getCommandRequsetInfo().getPatameter(1));
			break;
		case (byte) 0x7D:
		case (byte) 0x7E: // the toll tag services: balance, activation, deactivation, ride
		case (byte) 0x40:
		case (byte) 0x41:
		case (byte) 0x84:
			nameValues.put(getResourceName("evoucherrfidserial"),
					getCommandRequsetInfo().getPatameter(0)); // سریال
			break;
		case (byte) 0x7B:
			// A fixed literal, not a value from the request.
			nameValues.put(getResourceName("currentversion"),
					"20130101120000");
			break;
		case (byte) 0x7A:
		    
			BillInfo billInfo;
			String toBillId1 = "", refrenceId1 = "";
			if (getCommandRequsetInfo().isCardMode()) {
				nameValues.put(getResourceName("cardnumber"), getCommandRequsetInfo()
						.getFormatedCardNumber()); // شماره کارت
			}else{
				nameValues.put(getResourceName("accountnumber"), getCommandRequsetInfo().AccountNumber); // شماره حساب
			}
			if (Strings.split(getCommandRequsetInfo().Parameters, chrSpltr).length > 1) {
				toBillId1 = Strings.split(getCommandRequsetInfo().Parameters,
						chrSpltr)[0]; // شناسه قبض
				refrenceId1 = Strings.split(getCommandRequsetInfo().Parameters,
						chrSpltr)[1]; // شناسه پرداخت
			}
			// The bill and payment codes are always added. The early return below then skips the
			// BillInfo lookup for the AGRI bank from major version 4, regardless of Type.
			// Returning there is the same as breaking, since nothing follows the switch.
			nameValues.put(getResourceName("billcode"), toBillId1);
			nameValues.put(getResourceName("paymentcode"), refrenceId1);
			if( MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) && MpcInfo.getVersionMajor() >=4)
				return;
			 billInfo = BillInfo.Create(refrenceId1, toBillId1, getLanguage(),getCommandRequsetInfo().Type);
			nameValues.put(getResourceName("servicetype"),billInfo.billType);
			nameValues.put(getResourceName("amount"),
		            Helper.getThreePoint(String.valueOf(billInfo.priceNumber)));
				
			break;
		default:
			break;
		}		
	}

	/**
	 * Returns the localized label followed by a newline, or by a single space when newline is
	 * false.
	 */
	private String addResource(String resourceName, boolean newline) {
		String temp = getResourceName(resourceName);

		if (newline)
			temp += "\n";
		else
			temp += " ";

		return temp;
	}
}
