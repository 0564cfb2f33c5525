/*
 * Supplies the English user-interface text as a key-to-string table for the Resources base type.
 * The constructor fills one Hashtable with every label, prompt, help line, command name, error
 * message and response-code message, and Resource() hands that same table back, so every lookup
 * goes through the returned map by key. Nothing is computed: each value is a string literal
 * written straight into the map. Because Hashtable.put replaces any existing entry, a key put
 * twice ends up holding whichever value is put last in the constructor. After construction the
 * contents stay as built unless a caller changes the map it was given.
 */
package dml.pcms.mpc.droid.prz;

import java.util.Hashtable;

/**
 * English variant of Resources whose only state is the map built in the constructor, so creating
 * an instance is the single step needed before Resource() returns complete text.
 */
public class Resources_en_US extends Resources {
    /**
     * Holds the key-to-text pairs. Hashtable rejects null keys and null values with a
     * NullPointerException, so every entry here must be a non-null literal. It keeps no ordering
     * either, so the grouping of puts below has no effect on lookup or iteration order. The map is
     * created at declaration, which runs before the constructor body, so the puts always have a
     * table to write into.
     */
    private Hashtable<String, String> resource = new Hashtable<String, String>();

    /**
     * Fills the table in one pass of puts. Keys are case-sensitive, so billCardhelp and
     * billcardhelp would be different entries. Lookups must use the exact spelling and case shown
     * here, odd spellings included, because a key that was never put gives null from Hashtable.get
     * rather than an error.
     */
    public Resources_en_US() {
        // Each help entry is a separate value, either a heading sentence or a single dash-led
        // step. The table keeps no sequence among them, so whatever builds a help screen must pick
        // the keys and their order itself.
        resource.put("help", "Help");
        resource.put("yearhelp", "- Enter Card's/Account's Expiration Year. ");
        resource.put("paybillhelp", "Follow This Steps To Pay a Bill:");
        resource.put("monthhelp", "- Enter Card's/Ccount Expiration Month. ");
        resource.put("selectbillhelp", "- Select Bill Type. ");
        resource.put("nexthelp", "- Select Next.");
        resource.put("balancehelp", "Follow These Steps To Receive Your Card Balance:");
        resource.put("payhelp", "- Enter bill's Payment Code.");
        resource.put("selectbalancehelp", "- Select Balance From Main Menu.");
        resource.put("confirmhelp", "- Confirm Sending SMS.");
        resource.put("cvv2help", "- Enter CVV2.");
        resource.put("destcardhelp", "- Select Destination Card.");
        resource.put("selectpaybillhelp", "- Select Pay Bill From Main Menu.");
        resource.put("billCardhelp", "Follow These Steps To Bill from Your Card:");
        resource.put("billAccounthelp", "Follow These Steps To Bill From Your Account:");
        resource.put("billhelp", "- Enter Bill Code.");
        resource.put("amounthelp", "- Enter Amount in Rials.");
        resource.put("pinhelp", "- Enter Card's PIN.");
        resource.put("sendHelp", "- Select Send.");
        resource.put("selectfundhelp", "- Select Transfer Fund from main menu.");
        resource.put("cardhelp", "- Select your card.");
        resource.put("selectsettinghelp", "- Select Setting from main menu.");
        resource.put("selectusersettinghelp", "- Select User Setting to change language or password from setting menu .");
        resource.put("selectmycardshelp", "- Select My Cards/Accounts to change card information .");
        resource.put("selectpaymentnumbershelp", "- Select Bank Numbers to change active bank telephone .");
        resource.put("selectlogshelp", "- Select Logs to view 10 last transactions  .");
        resource.put("acceptsettinghelp", "- After change settings before exit save it  .");
        resource.put("transferhelp", "Follow these steps to transfer fund from your card:");
        resource.put("balanceAccounthelp", "Follow these steps to receive your account balance:");
        resource.put("accountHelp", "- Select your account.");
        resource.put("passAccounthelp", "Enter account's password.");
        resource.put("transferAccounthelp", "Follow these steps to transfer fund from your account:");
        resource.put("destaccounthelp", "- Select destination account.");
        resource.put("titleyes", "Yes");
        resource.put("titleno", "No");
        resource.put("invalidmerchant", "Invalid Merchant");
        resource.put("managesourcecard", "My Cards");
        resource.put("addsourcecard", "Add Card");
        resource.put("deletesourcecard", "Delete Card");
        resource.put("editsourcecard", "Edit Card");
        resource.put("cardname", "Card Name");
        resource.put("cardnumber", "Card Number");
        resource.put("sourcecardnumber", "Your Card");
        resource.put("destcardnumber", "Destination Card");
        // The label for this key carries a trailing space as part of its text.
        resource.put("cardpin", "Enter Card's PIN ");
        resource.put("cardpin2", "PIN2");
        resource.put("newcardpin2", "New PIN2");
        resource.put("managedestcard", "Destination Cards");
        resource.put("deletecard", "Delete Card");
        resource.put("cardsavefalse", "Saving Card Was failed!");
        resource.put("cardexist", "Card Already Exists!");
        resource.put("tocard", "To Card");
        resource.put("fromcard", "From Card");
        // The leading space is part of the stored value, as are the leading or trailing spaces in
        // entries such as with, assginaccount, oldpasswordincorrect and requestwithoutresponse.
        // Any text joined to these values keeps that spacing exactly as written.
        resource.put("card", " Card");
        resource.put("access", "You Are Not Authorized To Use This Card!!!");
        resource.put("cardnumbererror", "Please Enter Card Number Again!");
        // Present with an empty value, so a lookup returns an empty string rather than null. The
        // same holds for the other keys put with empty text below: badbill, acceptrules2,
        // acceptrules3, acceptrules4, badbalance, badfund and getversion.
        resource.put("cardWarning", "");
        resource.put("invalidcard", "Invalid Card Number!");
        resource.put("cvv2", "CVV2");
        resource.put("expyear", "Expiration Year");
        // Only the message lives here, and this class enforces neither bound it names. The
        // password-length messages further down give the same figures of 4 and 12.
        resource.put("pinerror", "PIN Must Be 4 To 12 Digits Long!");
        resource.put("adddestcard", "Add Card ...");
        resource.put("cardsavetrue", "Card Was Saved Successfully.");
        resource.put("selectcard", "Select Your Card");
        resource.put("montherror", "Please enter card's Expiration Month Again!");
        resource.put("expmonth", "Expiration Month");
        resource.put("enterpin", "Please Enter Your PIN.");
        resource.put("pin", "PIN");
        resource.put("incorrectpin", "Incorrect PIN.");
        resource.put("yearerror", "Please Enter Expiration Year Again!");
        resource.put("cvv2error", "Please Enter CVV2 Again!");
        resource.put("savecardrequest", "Your Request To Save Card");
        resource.put("editcard", "Edit Card");
        resource.put("expiredate", "Expire Date ");
        resource.put("newcard", "New Card");
        resource.put("assgincard", "This Card Can Use Only From This Mobile");
        resource.put("savecard", "Save Card");
        resource.put("cardNotActive", "Card Is Not Active.");
        resource.put("cardNotRegister", "No Card Record.");
        resource.put("cardServiceNotRegister", "No CardService Record.");
        resource.put("cardasignanother", "This Card Asigned Another Mobile .");
        resource.put("cardnumberexist", "This Card Number Exist.");
        resource.put("cardtitleerorr", "Card Title Is Empty .");
        resource.put("cardServiceNotActive", "Card Service Is Not Active.");
        resource.put("nocardexist", "No Card Defined");
        resource.put("cardMobileNotRegister", "No CardMobile Record.");
        resource.put("cardtype", "Card Type");
        resource.put("creditcard", "Credit Card");
        // This value does not survive construction. paymentcard is put again further down with
        // Payment Card, and that later put replaces this one, so a lookup after the constructor
        // returns Payment Card. creditcard keeps its own Credit Card value.
        resource.put("paymentcard", "Credit Card");
        resource.put("lockcard", "Lock Card");
        resource.put("releasecard", "Release Card");
        resource.put("emailtitleerorr", "Email Address Not Found");
        resource.put("cardisblock", "Card is Block");
        // Not the value that lasts. sendtomail is put again near the end of the constructor with
        // Send Transactions To Email, which replaces SendToMail.
        resource.put("sendtomail", "SendToMail");
        resource.put("srvchangepassword", "Change Password");


        resource.put("manageaccounts", "My Accounts");
        resource.put("addaccount", "Add Account");
        resource.put("deleteaccount", "Delete Account");
        resource.put("editaccount", "Edit Account");
        resource.put("accountname", "Account Name");
        resource.put("accountnumber", "Account Number");
        resource.put("toaccount", "To account");
        resource.put("sourceaccountnumber", "Your Account");
        resource.put("destaccountnumber", "Destination Account");
        resource.put("accountpin", "Enter Ex Account's PIN ");
        resource.put("newaccountpin", "Enter Account's new PIN ");
        resource.put("newaccountpinagain", "Enter Account's New PIN Again");
        // Overwritten a few lines down, where account is put again as Account without the leading
        // space. After construction the key maps to Account.
        resource.put("account", " Account");
        resource.put("accountError", "Invalid Account Number!");
        resource.put("saveaccountrequest", "Your Request To Save Account");
        resource.put("newaccount", "New Account");
        resource.put("assginaccount", " This Account Can Use Only From This Mobile");
        resource.put("destinationAccountOwner", "Destination Account Owner");
        resource.put("destinationCardOwner", "Destination Card Owner");
        resource.put("accountpassword", "Account Password");
        resource.put("accountNotActive", "Account Is Not Active.");
        resource.put("accountNotRegister", "No account Record.");
        resource.put("accountMobileNotRegister", "No AccountMobile Record.");
        resource.put("accountServiceNotRegister", "No AccountService Record.");
        resource.put("accountasignanother", "This Account Asigned Another Mobile .");
        resource.put("accountnumberexist", "This Account Number Exist.");
        resource.put("accounttitleerorr", "Account Title/Number Is Empty .");
        resource.put("accountServiceNotActive", "Account Service Is Not Active.");
        resource.put("account", "Account");
        resource.put("accountblock", "Account block");
        resource.put("accountrelease", "Account release");

        // Bill kinds sit under the keys type1 through type8. A caller building the key from a
        // number gets, for example, Gas Bill for type3. A key such as type0 or type9 is never put,
        // so it gives null.
        resource.put("type1", "Water Bill");
        resource.put("type2", "Electricity Bill");
        resource.put("type3", "Gas Bill");
        resource.put("type4", "Land Line Phone Bill");
        resource.put("type5", "Mobile Phone Bill");
        resource.put("type6", "Civil Service Bill");
        resource.put("type7", "Police Bill");
        resource.put("type8", "Other Service Bill");

        resource.put("billhistory", "Bill Transactions");
        resource.put("billcode", "Bill Code");
        resource.put("paymentcode", "Payment Code");
        resource.put("selectbill", "Select Bill");
        resource.put("billresult", "Bill Payment Result");
        resource.put("paymentcodeerror", "Bad Payment Code! Please try again.");
        resource.put("deletebill", "Delete Bill Payment");
        resource.put("serviceerror", "Sorry, this bill Is Not Valid!");
        resource.put("badbill", "");
        resource.put("billpaied", "The Specified Transaction Is Already  In Progress!");
        resource.put("servicetype", "Bill Type");
        resource.put("billrequest", "Your Request To Pay");
        // Replaced by the later put of bill near the end of the constructor, so the key ends up
        // holding Bill, not Pay Bill.
        resource.put("bill", "Pay Bill");
        resource.put("billcodeerror", "Bad Bill Code!");
        resource.put("cmdSend", "Send");
        resource.put("cmdNext", "Next");
        resource.put("cmdMain", "Main");
        resource.put("cmdDelete", "Delete");
        resource.put("cmdDeleteAll", "Delete All");
        resource.put("cmdNo", "No");
        resource.put("cmdBack", "Back");
        // cmdCancel stores the same text, Back, as cmdBack. The two keys stay separate entries but
        // yield identical labels.
        resource.put("cmdCancel", "Back");
        resource.put("cmdRetry", "Retry");
        resource.put("cmdSelect", "Select");
        resource.put("cmdTrackRequest", "Track Request");
        resource.put("cmdSave", "Save");
        resource.put("cmdConfirm", "Confirm");
        resource.put("cmdYes", "Yes");
        resource.put("cmdSet", "Set");
        resource.put("cmdExit", "Exit");
        resource.put("cmdCheckVersion", "Check Version");
        resource.put("cmdReSend", "ReSend");
        resource.put("cmdHelp", "Help");
        resource.put("cmdupdatephones", "Update Numbers");
        resource.put("cmdOk", "Ok");
        resource.put("cmdanotheraction", "Continue");
        //authenticate
        resource.put("authenticate", "Login");
        resource.put("setpassword", "Set Password");
        resource.put("newpassword", "New Password");
        resource.put("passwordfail", "Password Was Failed!");
        resource.put("retypepassword", "Re-Type");
        resource.put("badpassword", "Wrong Password!");
        resource.put("passwordsuccess", "Password Was Set.");
        resource.put("enterpass", "Please Enter  Password");
        resource.put("clearpassword", "Clear Password");
        resource.put("changepassword", "Change Password");
        resource.put("enterpassword", "Password");
        resource.put("retypepasswrong", "Retype Password Is Wrong");
        // The minimum and maximum stated in these two messages are fixed inside the strings
        // themselves. Changing a length rule elsewhere means editing this text as well, because
        // nothing here reads the actual limits.
        resource.put("passminlengthwrong", "Minimum Password Length Is 4 Character");
        resource.put("passmaxlengthwrong", "Maximum Password Length Is 12 Character");
        resource.put("oldpassword", "Old Password");
        resource.put("oldpasswordincorrect", " Old Password Is Incorrect ");
        resource.put("startKeyExchange", "Key exchange Started");
        resource.put("KeyExchange", "Key Exchange");
        resource.put("keyExchangeFail", "Key Exchange Failed!");
        resource.put("acceptrules", "I Accept Mobile Banking Contract Rules !");
        resource.put("acceptrules2", "");
        resource.put("acceptrules3", "");
        resource.put("acceptrules4", "");

        //balanceAccount
        resource.put("accessbalance", "Aceessable Balance");
        resource.put("balance", "Balance");
        resource.put("balanceAccount", "Account Balance");
        resource.put("balanceCard", "Card Balance");
        resource.put("deletebalance", "Delete Balance");
        resource.put("badbalance", "");
        // The currency unit is written into labels such as this one, amount and chargeamount. rial
        // is also put as a standalone entry further down.
        resource.put("balanceR", "Balance (Rials)");
        resource.put("balanceresult", "Balance Statement");

        resource.put("enterdestcard", "Enter Destination Card ...");
        resource.put("transferfund", "Transfer Fund");
        resource.put("transferfundtocard", "Transfer Fund To Card");
        resource.put("transferfundtoaccount", "Transfer Fund To Account");
        resource.put("selectdestcard", "Select Destination Card");
        resource.put("deletefund", "Delete Transfer Fund");
        resource.put("fromaccount", "From Account");
        resource.put("fundrequest", "Your Request To Transfer Fund");
        resource.put("badfund", "");
        resource.put("transferAmountIsEmpty", "Enter Amount For Transfer");
        resource.put("exceedTransitionLimit", "Transaction Exceeds Withdrawal Amount Limit.");
        resource.put("exceedTransitionCountLimit", "Transaction Exceeds Withdrawal Count Limit.");
        resource.put("destinationaccountisempty", "Destination Account Is Empty.");
        resource.put("transferFundFromCard", "Transfer Fund From Card");
        resource.put("transferFundFromAccount", "Transfer Fund From Account");

        resource.put("treelasttransaction", "Tree Last Transaction");
        resource.put("treelasttransfers", "Last Transfers");
        resource.put("treelastbills", "Last Bills");

        resource.put("opratorname", "Charge Vendor");
        resource.put("chargeamount", "Charge Amount in Rial");
        resource.put("evoucher", "Purchase Charge");

        resource.put("chargeserial", "Charge Serial");
        resource.put("chargepassword", "Charge Password");
        resource.put("chargemethod", "Charge Method");

        resource.put("irancell", "Irancell");
        resource.put("mci", "MCI");

        resource.put("evoucherrfidbalance", "Pay toll balance");
        resource.put("evoucherrfid", "Purchase pay toll charge");
        resource.put("evoucherrfidserial", "Pay toll serial");
        // The requested and performed charge amounts have separate keys, so a result can label
        // both figures independently.
        resource.put("requestedevoucherrfid", "Requested charge amount");
        resource.put("completedevoucherrfid", "Performed charge amount");

        resource.put("purchase", "Purchase");
        resource.put("purchaseverify", "Purchase Verify");
        resource.put("merchantid", "Merchant ID");
        resource.put("merchantcode", "Merchant Code");
        resource.put("merchantlocation", "Merchant Location");
        resource.put("merchantconfirmation", "Merchant Confirm");
        resource.put("acceptpurchase", "Do you Accept Purchase ?");
        resource.put("merchantconfirm", "Merchant Confirm");
        resource.put("merchantdeny", "Merchant Deny Purchase");
        resource.put("purchasesuccess", "Success Purchase.");

        // This later put is the one kept for paymentcard, so the earlier Credit Card value under
        // the same key is gone once the constructor finishes.
        resource.put("paymentcard", "Payment Card");
        resource.put("payment", "Payment");
        resource.put("paymentverify", "Payment Verify");
        resource.put("paymentid", "Loan Card Number");
        resource.put("paymentaccountid", "Loan Account Number");

        resource.put("payername", "Loan Card's Owner Name");
        resource.put("payernameaccount", "Loan Account's Owner Name");
        resource.put("paymentorginamount", "Orgin Amount");
        resource.put("paymentamount", "Payment Amount");
        resource.put("fristpaymentdate", "First payment date");
        resource.put("paymentremainamount", "Payment Remain");
        resource.put("newpaymentcard", "New Payment Card");
        resource.put("paymentinfo", "Payment Info");

        resource.put("openingdate", "Opening Date");
        resource.put("accountstatus", "Account Status");

        resource.put("installmentcard", "Installment Card");
        resource.put("savingcard", "Saving Card");

        resource.put("installmentstatus", "Installment Status");

        resource.put("chequeSerial", "Cheque Serial");
        resource.put("chequeSeries", "Cheque Series");
        resource.put("chequeBranch", "Cheque Branch");
        resource.put("chequeBookType", "Cheque book type");
        resource.put("chequeBookCount", "Cheque book count");
        resource.put("destinationIBAN", "Destination IBAN");
        resource.put("IBAN", "IBAN number");

        resource.put("chequeStatus", "Cheque Status");

        resource.put("cmdchequeblock", "Cheque block");
        resource.put("cmdchequestatus", "Cheque status");
        resource.put("cmdchequeconfirmamount", "Cheque confirm amount");
        resource.put("cmdchequeissuerequest", "Cheque issue request");
        resource.put("cmdchequeissuereport", "Cheque issue report");
        resource.put("cmdsubcide", "Subcide report");
        resource.put("cmdthreelastevoucher", "Three last E-Voucher");
        resource.put("cmdshebacode", "Get IBAN");


        resource.put("www", "www.bank.example");
        resource.put("pending", "Is Being Processed.");
        // The backslash-escaped quotes put literal double-quote characters into the stored text.
        // maskanMotto on the next line carries the identical string under its own key.
        resource.put("motto", "Our motto is \"New Approach to Modern Banking\".");
        resource.put("maskanMotto", "Our motto is \"New Approach to Modern Banking\".");
        // The {0} slot, here and in avalableVersion, is stored as literal text. This class fills
        // nothing in, so any value that appears in its place comes from whatever formatting the
        // reader applies.
        resource.put("version", "Version {0}");
        resource.put("minorversionmismatch", "Please Update Settings .");
        resource.put("majorversionmismatch", "The Version Of Mobile Banking You Are Using Is Out Dated.You May Get The Latest Version From Bank Site.");
        resource.put("getversion", "");
        resource.put("newVersion", "A New Version Of Mobile Banking Is Available.You May Get The Latest Version From");
        resource.put("maskanNewVersion", "A New Version Of Homestead Mobile Banking Is Available.You May Get The Latest Version From");
        resource.put("badVersion", "The Version Of Mobile Banking You Are Using Is Out Dated.You May Get The Latest Version From");
        resource.put("latestVersion", "you are using the latest version of Northfield Mobile Banking.");
        resource.put("maskanLatestVersion", "you are using the latest version of Homestead Mobile Banking.");
        resource.put("avalableVersion", "Latest Version: {0}");
        resource.put("lastversion", "Last Version");
        resource.put("currentversion", "Current Version");
        resource.put("getnewversion", "Get new version");
        resource.put("updated", "Program is updated");
        resource.put("unknownversioncommand", "Unknown result");

        resource.put("copyRight", "Northfield Mobile Banking\u00A9 Sample Co. All rights reserved.");
        resource.put("about", "About");
        resource.put("wait", "Please Wait ...");
        resource.put("date", "Date");
        resource.put("time", "Hour");
        resource.put("zaman", "Time");
        resource.put("result", "Result");
        resource.put("sure", "Are you sure?");
        resource.put("deleteall", "Delete All");
        resource.put("invalidTrackNumber", "Sorry, No Request With The Given Tracking Number Exists.");
        resource.put("sentsuccessful", "Request Sent Successfully. Please wait to Receive Response.");
        resource.put("sentunsuccessful", "Request Sent Unsuccessfully.");
        resource.put("sendingmessage", "Sending Request");
        resource.put("requestSent", "Request Has Been Sent.");
        resource.put("responseerror", "Response Message Is Incorrect");
        // The embedded \n\r adds a line feed followed by a carriage return to the text. The string
        // ends at Version : with a trailing space and contains no version number;
        // maskanAboutmessage has the same layout.
        resource.put("aboutmessage", "Northfield Mobile Banking \n\r Version : ");
        resource.put("maskanAboutmessage", "Homestead Mobile Banking \n\r Version : ");
        resource.put("withamount", "With Amount ");
        resource.put("amount", "Amount (Rials) ");
        resource.put("enterAmount", "Please Enter Amount");
        resource.put("amountError", "Please Enter Amount!");
        resource.put("success", "Accomplished Successfully.");
        resource.put("fail", "Accomplished Unsuccessfully.");
        // title, maskanTitle and bankshahrTitle are three separate title strings kept side by
        // side. The table holds all of them, and the key used at lookup time decides which one is
        // returned.
        resource.put("title", "Northfield Mobile Banking");
        resource.put("maskanTitle", "Homestead Mobile Banking");
        resource.put("bankshahrTitle", "Riverton Mobile Banking");
        resource.put("rial", "Rial");
        resource.put("senderror", "Error sending Request! Please try again.");
        resource.put("message", "Message");
        resource.put("alert", "Alert");
        // The single \n line break is stored as part of the value. exitmessage and emailtitleempty
        // likewise carry a \n inside their text.
        resource.put("beforeSendingAlert", "During Send Message\nPlease wait!");
        resource.put("tracknumber", "Tracking Number");
        resource.put("error", "Error");
        resource.put("invalidtemplate", "Sorry, Then Given Command syntax is wrong.");
        resource.put("mobileNotRegister", "No Mobile Record.");
        resource.put("mobileNotActive", "Mobile Not Active.");
        resource.put("transactioncode", "Transaction Code");
        resource.put("yourrequest", "Your Request For ");
        resource.put("from", "From");
        resource.put("otp", "OTP ");
        resource.put("requestwithoutresponse", " Number Of Requset Without Respnse  ");
        resource.put("responsenoshow", " Recieved Count Response Don't Show.");
        resource.put("accepttransaction", " Press Ok To Continue Action. ");
        resource.put("trackingcode", "Tracking Code");
        resource.put("action", "Action");
        resource.put("response", "Response");
        resource.put("showreceiveresponse", "Show Response After Receive .");
        resource.put("controlyouraccount", "You Have Count Transaction Without Response. Please Check Your Account .");
        resource.put("emailitle", "Title");
        resource.put("emailaddress", "Email Address");
        resource.put("emaillist", "Emails' List");
        resource.put("emailnew", "New Email");
        resource.put("faxes", "Faxes");
        resource.put("faxnumber", "Fax Number");
        resource.put("faxlist", "Faxes' List");
        resource.put("faxnew", "New Fax");
        resource.put("faxtitle", "Fax Title");

        resource.put("waitforresponse", "Wait for response ...");
        resource.put("waitmessage", "Your request is on its way. Please wait for the response.");
        resource.put("emailnotsend", "Email not send.");
        resource.put("merchantnotregister", "Merchant Not Register");
        resource.put("serviceauthority", "Inorder To Use This Service You Must Register First");
        resource.put("useWinMob", "Do you use Windows Mobile in your Phone?");
        resource.put("balancehistory", "Balance Transactions");
        resource.put("clearhistory", "Clear History");
        resource.put("history", "Transaction History");
        resource.put("exit", "Exit");
        resource.put("otherservices", "Other Services");
        resource.put("cardsetting", "Cards");
        resource.put("logs", "Logs");
        resource.put("paymentnumberstitle", "Mobile Payment Numbers");
        resource.put("paymentnumbersselect", "Select Mobile Payment Number");
        resource.put("updatephones", "Update Numbers");
        resource.put("updatephonessuccess", "SMS Center Phone Numbers Update.");
        resource.put("exitmessage", "Request SuccessFully Send\nDo you Want to Send Another Request?");
        resource.put("usersetting", "User Setting");
        resource.put("banknumbers", "Bank Numbers");
        resource.put("applychanges", "To Apply Changes Program Must Restart");
        resource.put("english", "English");
        resource.put("setting", "Settings");
        resource.put("language", "Select Language");
        resource.put("cmdUpdateConfigs", "Update Configs");
        resource.put("emails", "Emails");
        // faxes was already put earlier with the same text, Faxes, so this second put replaces it
        // with an equal value and leaves the result unchanged.
        resource.put("faxes", "Faxes");
        resource.put("emailtitleempty", "Email Title Or Email Is Empty\n Note :Your Emails Should Consist of @ ");
        resource.put("faxtitleempty", "Fax Title Or Fax Number Is Empty");
        resource.put("emailexist", "Email Is Exist");
        resource.put("faxexist", "Fax Is Exist");
        resource.put("deletesourceemail", "Delete Email");
        resource.put("deletesourcefax", "Delete Fax");
        resource.put("deletesourcemerchant", "Delete Merchant");
        resource.put("phoneModel", "Phone Model");
        resource.put("otherPhoneModel", "Other Phone Model");
        resource.put("fontSize", "Change Font Size ");
        resource.put("Small", "Small");
        resource.put("Medium", "Medium");
        resource.put("Larg", "Larg");
        resource.put("FontSizeIsOk", "Do you See This Text in Suitable Size");
        // Response-code messages are keyed by the code string exactly as written. 00 and 0 are
        // different keys, and only 00 is present. For example, looking up 51 returns No sufficient
        // funds., while a code that is not listed gives null. The puts are not in numeric order,
        // which makes no difference to a Hashtable.
        resource.put("00", "Transaction is approved.");
        resource.put("100", "Transaction declined or can not be completed.");
        resource.put("14", "Card number is not valid.");
        resource.put("15", "Card issuer is not known.");
        resource.put("33", "Card is expired.");
        resource.put("36", "Card is restricted.");
        resource.put("38", "Allowable PIN tries exceeded.");
        resource.put("41", "Card has been reported lost.");
        resource.put("43", "Card has been reported stolen.");
        resource.put("92", "Issuer bank is not known.");
        resource.put("51", "No sufficient funds.");
        resource.put("79", "No account is defined.");
        // 55 returns the same text as the incorrectpin key, Incorrect PIN., but the two are
        // independent entries. Editing one does not change the other.
        resource.put("55", "Incorrect PIN.");


        resource.put("with", " In ");
        resource.put("transferto", "Transfer To");
        resource.put("buy", "Buy");
        resource.put("deposit", "Deposit");
        resource.put("removal", "Removal");
        resource.put("withdrawal", "Withdrawal");
        // The value kept for bill, since this put comes after the earlier Pay Bill put and
        // overwrites it.
        resource.put("bill", "Bill");
        resource.put("billFromAccount", "Bill From Account");
        resource.put("billFromCard", "Bill From Card");
        // Second put of sendtomail. This text replaces SendToMail and is what lookups return.
        resource.put("sendtomail", "Send Transactions To Email");

        resource.put("paymentpay", "Using card payment");
        resource.put("choosePaymentCard", "Choose payment card you want to use");
        resource.put("paymentConfirmationCard", "After receiving confirmation, enter payment amount you want to pay ");
        resource.put("enteryourPIN2", "Enter your second pin card ");
        resource.put("receiveYourResponse", "After some moment you'll see successful response");

        resource.put("merchantnew", "New Merchant");
        resource.put("merchanttitle", "Merchant Terminal Code");
        resource.put("merchants", "Merchant List");
        resource.put("mrchandtitleempty", "Merchant Title Is Empty");
        // release of a card or account (ReleaseCardAccountActivity)
        resource.put("dearuser", "Dear user,");
        // The card and account alerts are parallel sentences that differ only in their noun.
        // dearuser and doyouagree are separate entries, so a full prompt takes several lookups.
        resource.put("releasecardalert", "This card will be released from mobile banking and removed from this phone.");
        resource.put("releaseaccountalert", "This account will be released from mobile banking and removed from this phone.");
        resource.put("doyouagree", "Do you agree?");
    }

    /**
     * Returns the field itself, not a copy, so every caller shares one map for the life of this
     * instance. A put or remove through the returned table changes the text that all later lookups
     * see. Hashtable synchronizes each single call, but a sequence of calls on the shared map is
     * not atomic as a whole.
     */
    @Override
    public Hashtable<String, String> Resource() {
        return resource;
    }
}
