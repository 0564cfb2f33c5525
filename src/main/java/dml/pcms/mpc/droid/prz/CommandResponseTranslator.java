/*
 * Turns a server reply held in a CommandResponseInfo into labelled rows in a NameValueList, with
 * each row name taken from getResourceName. The reply is stored through setCommandInfo, by the
 * second constructor or by a later call, and must be set before fetchMessage or
 * getResponseDateTime runs. fetchMessage first checks the Result code. On success it switches on
 * the Command number and splits Response, or getResponses(), into fields, formatting amounts with
 * Helper.getThreePoint and dates with DateHelper. On failure it maps the Result code to a single
 * result message. For some commands the bank from MpcInfo, and sometimes its major version,
 * changes how fields are laid out.
 */
package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import org.bouncycastle.util.Strings;

/**
 * Holds no fields of its own; the reply lives in the superclass's command info and is read back
 * through getCommandResponseInfo on every access.
 */
public class CommandResponseTranslator extends CommandTranslator {

    /**
     * Leaves the command info unset, so setCommandInfo must be called with a CommandResponseInfo
     * before any method that reads the reply.
     */
    public CommandResponseTranslator(String language) {
        super(language);
    }
    /**
     * Passes the language to the superclass and stores the reply, so the instance is ready for
     * fetchMessage right away.
     */
    public CommandResponseTranslator(CommandResponseInfo responseInfo,String language) {
        super(language);
        setCommandInfo(responseInfo);
         
    }

    /**
     * Returns null when nothing was set; otherwise casts, which throws ClassCastException if the
     * stored info is not a CommandResponseInfo. Callers dereference the result directly, so with
     * no reply set they throw NullPointerException.
     */
    private CommandResponseInfo getCommandResponseInfo() {
        return (getCommandInfo() == null ? null : (CommandResponseInfo) getCommandInfo());
    }

    /**
     * Maps a transaction type code to its label after trimming: "1" gives the removal text, "0"
     * the deposit text, and any other value an empty string. A null type throws
     * NullPointerException.
     */
    private String GetDesc(String type) {
        String desc = "";
        if (type.trim().equals("1")) {
            desc = getResourceName("removal");
        } else if (type.trim().equals("0")) {
            desc = getResourceName("deposit");
        }
        return desc;
    }

    /**
     * Joins the DateHelper date and time with one space. Any exception from either call is
     * swallowed and the method returns an empty string, so a row still gets added, with an empty
     * value.
     */
    private String getDateTime(String dateTime) {

        String frmDateTime = "";
        try {
            String date = DateHelper.getDate(dateTime);
            String time = DateHelper.getTime(dateTime);
            frmDateTime = date + " " + time;
        } catch (Exception e) {}
        return frmDateTime;
    }

    /**
     * Builds a text block of date label, date, time label and time, each followed by "\n\r". A
     * null or blank ResponseDateTime gives an empty string.
     */
    public String getResponseDateTime() {
        String dateTime = "";
        if (getCommandResponseInfo().ResponseDateTime != null && getCommandResponseInfo().ResponseDateTime.trim().length() > 0) {
            try {

                dateTime = dateTime.concat("\n\r");
                dateTime = dateTime + getResourceName("date");
                dateTime = dateTime.concat("\n\r");
                dateTime = dateTime + DateHelper.getDate(getCommandResponseInfo().ResponseDateTime);
                dateTime = dateTime.concat("\n\r");
                dateTime = dateTime + getResourceName("time");
                dateTime = dateTime.concat("\n\r");
                dateTime = dateTime + DateHelper.getTime(getCommandResponseInfo().ResponseDateTime);
                dateTime = dateTime.concat("\n\r");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dateTime;

    }

    /**
     * The rows come from the response alone; the request is not read.
     */
    public void fetchMessage(NameValueList nameValues, CommandRequestInfo requestInfo) {
        fetchMessage(nameValues);
    }

    /**
     * Appends rows for the current reply to nameValues and returns nothing. The Result code
     * chooses the branch: 10 leads to the per-command layouts, and any other value leads to a
     * single result message.
     */
    public void fetchMessage(NameValueList nameValues) {
        String message = "";
        // Empty pairs are put before and after the rows in both branches, so every outcome is
        // bracketed the same way.
        nameValues.put("", "");
        if (getCommandResponseInfo().Result == 10) //Success
        {
            
            // Each case reads only the reply's own fields. Most cases end with a result row
            // holding the success text, but a few do not, as noted per case.
            switch (getCommandResponseInfo().Command) {
                case 92: {
                    // The trimmed response is shown as the cheque status without further parsing.
                    String ch_status = getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("chequeStatus"), ch_status);
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                    
                }
                break;
                case 87:
                case 88:
                case 93:
                case 97:
                case 104: {
                    message = "";
                    // The response is a '~' separated list whose layout depends on the bank, and
                    // the two branches below read it differently.
                    String []trans = Strings.split(getCommandResponseInfo().Response, '~');
                    // For this bank the fields come in groups of three: type, amount and time. Up
                    // to three groups are read, with fewer fields ending the read early.
                    if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN)) {
                        // More than two fields are needed for the first group, more than five for
                        // the second and more than eight for the third. For example, seven fields
                        // give two groups, and the seventh field is ignored.
                        if (trans.length > 2) {
                            nameValues.put(getResourceName("action"), GetDesc(trans[0]));
                            nameValues.put(getResourceName("amount"), Helper.getThreePoint(trans[1]));
                            // "20" is prepended to the raw time field before it is formatted. If
                            // formatting fails, getDateTime yields an empty value.
                            nameValues.put(getResourceName("zaman"), getDateTime("20" + trans[2]));
                            
                            nameValues.put("", "");
                            if(trans.length>5){
                                
                                nameValues.put(getResourceName("action"), GetDesc(trans[3]));
                                nameValues.put(getResourceName("amount"), Helper.getThreePoint(trans[4]));
                                nameValues.put(getResourceName("zaman"), getDateTime("20" + trans[5]));
                                
                                nameValues.put("", "");
                                if(trans.length>8){
                                    nameValues.put(getResourceName("action"), GetDesc(trans[6]));
                                    nameValues.put(getResourceName("amount"), Helper.getThreePoint(trans[7]));
                                    nameValues.put(getResourceName("zaman"), getDateTime("20" + trans[8]));
                                }
                                
                            }
                            
                            nameValues.put("", "");
                        }
                    } else {
                        // Declared outside the loop, so an item whose type code matches none of
                        // the branches below reuses the previous item's action name, or "" if it
                        // is the first item.
                        String actionName = "";
                        for (int i = 0; i < trans.length; i++) {
                            String transItem = trans[i];
                            // A ';' at index 0 does not count, so such an item falls to the
                            // balance branch. A transaction item must split into at least three
                            // parts, or reading items[2] throws ArrayIndexOutOfBoundsException.
                            if (transItem.indexOf(';') > 0) {
                                String []items = Strings.split(transItem, ';');
                                String trsType = items[0];
                                String amount = items[1];
                                String date = items[2];

                                message = message.concat("\n\r");

                                // Type codes map as 9 to bill, 2 to buy, 3 to deposit, 1 to
                                // transferto and 5 to withdrawal.
                                if (trsType.equals("9")) {
                                    actionName = getResourceName("bill");
                                    message = message + getResourceName("bill");
                                } else if (trsType.equals("2")) {
                                    actionName = getResourceName("buy");
                                    message = message + getResourceName("buy");
                                } else if (trsType.equals("3")) {
                                    actionName = getResourceName("deposit");
                                    message = message + getResourceName("deposit");
                                } else if (trsType.equals("1")) {
                                    actionName = getResourceName("transferto");
                                    message = message + getResourceName("transferto");
                                } else if (trsType.equals("5")) {
                                    actionName = getResourceName("withdrawal");
                                    message = message + getResourceName("withdrawal");
                                }
                                message = message.concat("\n\r");
                                message = message + Helper.getThreePoint(amount);
                                message = message.concat("\n\r");
                                String tmpDate = Helper.getFormatedDate(date);
                                // Drops the first five characters of the formatted date, and
                                // throws StringIndexOutOfBoundsException if it is shorter than
                                // five.
                                tmpDate = tmpDate.substring(5);
                                message = message.concat(tmpDate);
                                nameValues.put(getResourceName("action"), actionName);
                                // The amount row holds the raw amount, while the balance row below
                                // is formatted with getThreePoint.
                                nameValues.put(getResourceName("amount"), amount);
                                nameValues.put(getResourceName("date"), tmpDate);
                            } else {
                                // Any item without a ';' past index 0 is treated as a balance.
                                // Each such item adds another row under the same balance name.
                                nameValues.put(getResourceName("balance"), Helper.getThreePoint(transItem));

                                message = message.concat("\n\r");
                                message = message + getResourceName("balance");
                                message = message.concat(" : ");
                                message = message.concat(transItem);
                            }
                        }
                    }


                    nameValues.put(getResourceName("result"), getResourceName("success"));

                }
                break;
                case 94:
                case 95:
                case 96:
                case 114:
                case 71: // regular transfer: new, list, codes, cancel
                case 72:
                case -121:
                case -122:
                case 61: // top-up
                case 64: // toll tag activation
                case 65: // toll tag deactivation
                case -124: { // toll tag ride activation
                    // Only the success result row reaches nameValues here. The response text goes
                    // into the local message alone.
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 98: {

                    String shebacode = getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("IBAN"), shebacode);
                    nameValues.put(getResourceName("result"), getResourceName("success"));

                }
                break;
                case 99: {

                    // Each element of getResponses() is one voucher, split on commas into serial,
                    // password, amount, tracking code and time. Missing trailing fields are
                    // skipped. Each voucher adds its rows under the same names.
                    String []eVoucherPatrs = getCommandResponseInfo().getResponses();
                    for (int i = 0; i < eVoucherPatrs.length; i++) {
                        // String.split drops trailing empty strings, so "S,P,," has length 2 and
                        // no amount row is added for it.
                        String []parts = eVoucherPatrs[i].split(",");
                        if (parts.length > 0) {
                            nameValues.put(getResourceName("chargeserial"), parts[0]);
                        }
                        if (parts.length > 1) {
                            nameValues.put(getResourceName("chargepassword"), parts[1]);
                        }
                        if (parts.length > 2) {
                            // The amount field is scaled by 1000 before formatting, so "20"
                            // becomes 20000. A non-numeric field throws NumberFormatException, and
                            // values above 2147483 exceed int range after the multiply and wrap.
                            int chargeAmount = Integer.valueOf(parts[2]);
                            chargeAmount *= 1000;
                            nameValues.put(getResourceName("chargeamount"), Helper.getThreePoint(String.valueOf(chargeAmount)));
                        }
                        if (parts.length > 3) {
                            nameValues.put(getResourceName("trackingcode"), parts[3]);
                        }
                        if (parts.length > 4) {
                            nameValues.put(getResourceName("zaman"), getDateTime("20" + parts[4]));
                        }
                    }
                    nameValues.put(getResourceName("result"), getResourceName("success"));

                }
                break;
                case 100:
                {
                    message = getResourceName("success");
                    nameValues.put(getResourceName("result"), message);
                }
                break;
                case 101: {
                    // The trimmed response is formatted as an amount. The row name joins three
                    // resource texts with no separator.
                    String balance = Helper.getThreePoint(getCommandResponseInfo().Response.trim());
                    nameValues.put(getResourceName("accessbalance") + getResourceName("with") + getResourceName("rial"), balance);
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 102:
                case 55:
                case -123: { // toll tag account transfer
                    getResourceName("transactioncode");
                    String response = getCommandResponseInfo().Response;
                    // The separator must sit past index 0, so a response starting with '~' is
                    // shown whole as the transaction code. With a separator, the first part is the
                    // tracking code and the second becomes a row under the fixed name "Journal
                    // Number".
                    if (response.indexOf("~") > 0) {
                        String trackCode = Strings.split(response, '~')[0];
                        String journalNumber = Strings.split(response, '~')[1];
                        nameValues.put(getResourceName("transactioncode"), trackCode);
                        nameValues.put("Journal Number", journalNumber);
                    } else {
                        nameValues.put(getResourceName("transactioncode"), response);
                    }
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 103: {
                    // Parsed like the previous case: "T~J" gives the transaction code T and the
                    // journal number J, while a response with no '~' is used whole.
                    String response = getCommandResponseInfo().Response;
                    if (response.indexOf("~") > 0) {
                        String trackCode = Strings.split(response, '~')[0];
                        String journalNumber = Strings.split(response, '~')[1];
                        nameValues.put(getResourceName("transactioncode"), trackCode);
                        nameValues.put("Journal Number", journalNumber);
                    } else {
                        nameValues.put(getResourceName("transactioncode"), response);
                    }
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 105:
                {
                    message = getResourceName("success");
                    nameValues.put(getResourceName("result"), message);
                }
                break;
                case 106:
                case -120: { // owner of the toll tag's account
                    // The trimmed response is the owner name. Banks other than the three named
                    // below get no row from this case, and no case path here adds a result row.
                    message = getCommandResponseInfo().Response.trim();
                    String destAccountOwner = message;
                    if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) || MpcInfo.getBankName().equals(Enumeration.eBankName.EN)) {
                        nameValues.put(getResourceName("destinationAccountOwner"), destAccountOwner);
                    } else if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN)) {
                        // the owner name is the first part of a '~' separated response
                        String[] resParts = Strings.split(message, '~');
                        // A response with no '~' has one part, so the whole trimmed response is
                        // kept as the owner.
                        if (resParts.length > 1) {
                            destAccountOwner = resParts[0];
                        }
                        nameValues.put(getResourceName("destinationCardOwner"), destAccountOwner);
                    }
                }
                break;
                case 107:
                {
                    message = getResourceName("success");
                    nameValues.put(getResourceName("result"), message);
                }
                break;
                case 108: {
                    // The result row itself holds two lines, the success text and the applychanges
                    // text, joined by "\n\r".
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getResourceName("applychanges");
                    nameValues.put(getResourceName("result"), message);
                }
                break;
                case 109:
                {
                    message = getResourceName("success");
                    message = message + "\n\r";

                    // The first two response parts, when present, are the merchant code and
                    // location, and missing parts add no row.
                    String []purchaseParts = getCommandResponseInfo().getResponses();
                    if (purchaseParts.length > 0) {
                        nameValues.put(getResourceName("merchantcode"), purchaseParts[0]);
                    }
                    if (purchaseParts.length > 1) {
                        nameValues.put(getResourceName("merchantlocation"), purchaseParts[1]);
                    }

                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 110: {
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 111: 
                {
                    
                     // Needs at least five parts, because indexes 0, 1, 3 and 4 are read without a
                     // length check. This case adds no result row.
                     String []paymentPatrs = getCommandResponseInfo().getResponses();
                     nameValues.put(getResourceName("payername"),paymentPatrs[0]);
                     nameValues.put(getResourceName("paymentorginamount")+ getResourceName("with") + getResourceName("rial"),Helper.getThreePoint(paymentPatrs[1]));
                     nameValues.put(getResourceName("paymentremainamount") + getResourceName("with") + getResourceName("rial"),Helper.getThreePoint(paymentPatrs[4]));
                     nameValues.put(getResourceName("fristpaymentdate"),DateHelper.getFormattedDate(paymentPatrs[3]));
                     
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                }
                break;
                case 112:
                {
                    message = getResourceName("success");

                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    
                    nameValues.put(getResourceName("result"),  getResourceName("success"));
                    // The whole trimmed response is taken as the tracking code.
                    nameValues.put(getResourceName("trackingcode"),  getCommandResponseInfo().Response.trim());
                    
                }
                break;
                case 89:
                case 113: {
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 115: {
                    message = "\n\r";
                    message = message.concat("please wait for purchase confirm");
                    message = message.concat("\n\r");
                    // The waiting text stays in the local message, and nameValues gets only the
                    // success result.
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                
                case 116: {
                    message = "\n\r";
                    message = message + getResourceName("acceptpurchase");
                    message = message + "\n\r";
                    // Puts the acceptpurchase text under an empty name rather than a result row.
                    nameValues.put("", getResourceName("acceptpurchase"));
                }
                break;
                
                case 118: 
                {
                     // Needs at least five parts. A blank fifth part selects the account layout:
                     // amount, status and opening date. Otherwise the parts are read as a payment
                     // schedule: original amount, remaining amount, first payment date and payment
                     // amount.
                     String []paymentPatrs = getCommandResponseInfo().getResponses();
                     nameValues.put(getResourceName("payername"),paymentPatrs[0]);
                     if(paymentPatrs[4].trim().equals("")){
                         nameValues.put(getResourceName("amount"),Helper.getThreePoint(paymentPatrs[1]));
                         nameValues.put(getResourceName("accountstatus"),paymentPatrs[2]);
                         nameValues.put(getResourceName("openingdate"),DateHelper.getFormattedDate(paymentPatrs[3]));
                     } else {
                         nameValues.put(getResourceName("paymentorginamount")+ getResourceName("with") + getResourceName("rial"),Helper.getThreePoint(paymentPatrs[1]));
                         nameValues.put(getResourceName("paymentremainamount") + getResourceName("with") + getResourceName("rial"),Helper.getThreePoint(paymentPatrs[4]));
                         nameValues.put(getResourceName("fristpaymentdate"),DateHelper.getFormattedDate(paymentPatrs[3]));
                         nameValues.put(getResourceName("paymentamount") + getResourceName("with") + getResourceName("rial"),Helper.getThreePoint(paymentPatrs[2]));
                     }
                    nameValues.put(getResourceName("result"),  getResourceName("success"));
                    
                }
                break;
                
                case 119:
                {
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                
                case 120: {
                    message = getResourceName("success");
                    message = message + "\n\r";
                    message = message + getCommandResponseInfo().Response.trim();
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                
                case 121:
                {

                    
                    String []eVoucherPatrs = getCommandResponseInfo().getResponses();
                    // Fewer than three parts add no rows at all, not even the result row. The
                    // third part is the tracking code.
                    if(eVoucherPatrs.length >= 3){
                        String trackingCodeStr = eVoucherPatrs[2];
                        nameValues.put(getResourceName("chargeserial"),eVoucherPatrs[0]);
                        nameValues.put(getResourceName("chargepassword"),eVoucherPatrs[1]);
                        // For this bank from major version 5 on, a charge method row is derived
                        // from the fourth part and the password. Reading eVoucherPatrs[3] needs a
                        // fourth part, and with exactly three parts it throws
                        // ArrayIndexOutOfBoundsException.
                        if (MpcInfo.getBankName() == Enumeration.eBankName.MASKAN && MpcInfo.getVersionMajor() >= 5) {
                            
                            String chargeMethodStr = null;
                            
                            
                            
		                    chargeMethodStr = getEVoucherChargeMethod(eVoucherPatrs[3],eVoucherPatrs[1]);
                            
		                    nameValues.put(getResourceName("chargemethod"),chargeMethodStr);
		                }
                        nameValues.put(getResourceName("trackingcode"),trackingCodeStr);
                        
                        nameValues.put(getResourceName("result"), getResourceName("success"));
                    }
                }
                break;
                case 122: {
                    String batchBuyCardResponseStr = getCommandResponseInfo().Response;
                    int separatorIndex = batchBuyCardResponseStr.indexOf("~");
                    // As in the journal cases above, a '~' at index 0 is not treated as a
                    // separator.
                    if (separatorIndex > 0) {
                        String trackingCodeStr = Strings.split(batchBuyCardResponseStr, '~')[0];
                        // For this bank from major version 4 on, the fields are read in order as
                        // journal number, amount, service type and transaction code, each added
                        // only if present. Otherwise the first part is the transaction code and
                        // the second the journal number.
                        if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) && MpcInfo.getVersionMajor() >= 4) {
                            String[] str = Strings.split(batchBuyCardResponseStr, '~');
                            if (str.length >= 1)
                                nameValues.put("Journal Number", str[0]);
                            if (str.length >= 2)
                                nameValues.put(getResourceName("amount"), str[1]);
                            if (str.length >= 3)
                                nameValues.put(getResourceName("servicetype"), str[2]);
                            if (str.length >= 4)
                                nameValues.put(getResourceName("transactioncode"), str[3]);
                        } else {
                            String journalNumberStr = Strings.split(batchBuyCardResponseStr, '~')[1];
                            nameValues.put(getResourceName("transactioncode"), trackingCodeStr);
                            nameValues.put("Journal Number", journalNumberStr);
                        }
                    } else {
                        nameValues.put(getResourceName("transactioncode"), batchBuyCardResponseStr);
                    }
                    nameValues.put(getResourceName("result"), getResourceName("success"));

                }
                break;
                case 123: {
                    // The response is "version~status". This case adds no result row, and with no
                    // separator past index 0 it adds nothing.
                    String versionRequestResponse = getCommandResponseInfo().Response;
                    String lastDownloadedVersion = null;
                    int separatorIndex = versionRequestResponse.indexOf("~");
                    if (separatorIndex > 0) {
                        lastDownloadedVersion = Strings.split(versionRequestResponse, '~')[0];
                        // Status 1 selects the updated text and 2 the getnewversion text, and any
                        // other number the unknown text. All three go under a single-space name. A
                        // non-numeric status throws NumberFormatException.
                        switch (Integer.parseInt(Strings.split(versionRequestResponse, '~')[1])) {
                            case 1:
                                nameValues.put(" ", getResourceName("updated"));
                                break;
                            case 2:
                                nameValues.put(" ", getResourceName("getnewversion"));
                                break;
                            default:
                                nameValues.put(" ", getResourceName("unknownversioncommand"));
                                break;
                        }
                        nameValues.put(getResourceName("lastversion"), lastDownloadedVersion);
                    }
                }
                break;
                case 124: {
                    // Reads three parts without a length check, each formatted as an amount:
                    // requested, completed and remaining balance.
                    String []eVoucherPatrs = getCommandResponseInfo().getResponses();
                    nameValues.put(getResourceName("requestedevoucherrfid"), Helper.getThreePoint(eVoucherPatrs[0]));
                    nameValues.put(getResourceName("completedevoucherrfid"), Helper.getThreePoint(eVoucherPatrs[1]));
                    nameValues.put(getResourceName("evoucherrfidbalance"), Helper.getThreePoint(eVoucherPatrs[2]));
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                case 125:
                case 126: { // the toll tag balance from the tag services
                    String []eVoucherPatrs = getCommandResponseInfo().getResponses();
                    // Only the first response part is read, as a balance amount.
                    nameValues.put(getResourceName("balance") + getResourceName("with") + getResourceName("rial"), Helper.getThreePoint(eVoucherPatrs[0]));
                    nameValues.put(getResourceName("result"), getResourceName("success"));
                }
                break;
                // Any other command adds no rows beyond the bracketing empty pairs.
                default: {}
            }
            
            nameValues.put("", "");
        } else {
            nameValues.put("", "");
            // These are Result codes, a separate number space from the Command cases above, so 55,
            // 114 and 115 here mean something different. An unlisted code leaves message as "",
            // and the result row then holds an empty value.
            switch (getCommandResponseInfo().Result) {
                case 11:
                    // The server text is used as the message. When it is blank, the fixed English
                    // text below replaces it.
                    message = getCommandResponseInfo().Response.trim();
                    if (message.trim().equals("")) {
                        message = "operation is failed";
                    }
                    break;
                case 12:
                    message = getResourceName("mobileNotRegister");
                    break;
                case 13:
                    // Unlike code 11, the response is used untrimmed and with no fallback, so a
                    // blank response gives a blank result.
                    message = getCommandResponseInfo().Response;
                    break;
                case 14:
                    message = getResourceName("exceedTransitionLimit");
                    break;
                case 15:
                    message = getResourceName("majorversionmismatch");
                    break;
                case 16:
                    message = getResourceName("minorversionmismatch");
                    break;
                case 17:
                    message = getResourceName("merchantnotregister");
                    break;
                case 18:
                    message = getResourceName("serviceauthority");
                    break;
                case 19:
                    message = getResourceName("invalidmerchant");
                    break;
                case 20:
                    message = getResourceName("mobileNotActive");
                    break;
                case 50:
                    message = getResourceName("cardNotRegister");
                    break;
                case 51:
                    message = getResourceName("cardNotActive");
                    break;
                case 52:
                    message = getResourceName("cardServiceNotActive");
                    break;
                case 53:
                    message = getResourceName("cardServiceNotRegister");
                    break;
                case 54:
                    message = getResourceName("cardasignanother");
                    break;
                case 55:
                    message = getResourceName("incorrectpin");
                    break;
                case 56:
                    message = getResourceName("cardMobileNotRegister");
                    break;
                case 57:
                    message = getResourceName("merchantnotregister");
                    break;
                case 58:
                    // This code is reached only when Result is not 10, yet it maps to the
                    // purchasesuccess text.
                    message = getResourceName("purchasesuccess");
                    break;
                case 59:
                    // A fixed English string rather than a resource lookup, so it does not change
                    // with the language.
                    message = "card number is existed";
                    break;
                case 60:
                    message = getResourceName("cardisblock");
                    break;
                case 80:
                    message = getResourceName("accountNotRegister");
                    break;
                case 81:
                    message = getResourceName("accountNotActive");
                    break;
                case 82:
                    message = getResourceName("accountServiceNotActive");
                    break;
                case 83:
                    message = getResourceName("accountServiceNotRegister");
                    break;
                case 84:
                    message = getResourceName("accountasignanother");
                    break;
                case 85:
                    message = getResourceName("incorrectpin");
                    break;
                case 86:
                    message = getResourceName("accountMobileNotRegister");
                    break;
                case 114:
                    message = getResourceName("emailnotsend");
                    break;
                case 115:
                    message = getResourceName("exceedTransitionCountLimit");
                    break;
                default: {}

            }
            // The single result row for every non-success reply, followed by a closing empty pair
            // as in the success branch.
            nameValues.put(getResourceName("result"), message);
            nameValues.put("", "");
        }
        
    }
}
