/*
 * Extends CommandInfo with card, account and credential fields and turns itself into a request
 * frame. getRequestString opens KeyBc to read the stored encryption and MAC keys, hands this
 * object to CommandBuilder, and closes KeyBc once it has been opened. Any exception is printed and
 * yields an empty string. The remaining methods copy the request, read the transfer amount from
 * Parameters, and test Type, paymentType and CardAccountType for particular values.
 */
package dml.pcms.mpc.droid.prz;

import android.content.Context;

import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import org.bouncycastle.util.Strings;

import java.io.IOException;

@SuppressWarnings({ "unused", "static-access", "resource" })
public class CommandRequestInfo extends CommandInfo {
    // Sets again the same values that CommandInfo's initializers already give. The full
    // constructor does not touch Type, paymentType or CardAccountType, so it keeps those defaults
    // too.
    public CommandRequestInfo() {
        Encrypt = true;
        Type = 4;
        paymentType = 4;
        CardAccountType = 1;
    }

    public CommandRequestInfo(String PAN, byte command, String cvv2, String password, String expireDate, String parameters, boolean encrypt) {
        CardNumber = PAN;
        Command = command;
        Cvv2 = cvv2;
        Password = password;
        ExpireDate = expireDate;
        Parameters = parameters;
        Encrypt = encrypt;
    }

    public String Alias = "";
    public String AccountNumber = "";
    public String CardNumber = "";
    public String Cvv2 = "";
    public String Password = "";
    public String OTA = "";
    public String ExpireDate = "";
    public String CardTitle = "";
    public String AccountTitle = "";
    public String destinationType = "1";
    public String AESKey = "";
    public String services = "";
    private String sendDate = "";

    public String getFormatedCardNumber() {
        return Helper.getSplitedString(CardNumber, 4, ' ').trim();
    }
    public String getFormatedAccountNumber() {
        return AccountNumber.trim();
    }
    
    /**
     * Card type (Smart/MAG); always 0 here.
     *
     * @return cardtype
     */
    public byte getCardType() {
    	return 0;
    }

    public String getRequestString(Context con) throws IOException {
        String s = "";
        try {
            CommandBuilder builder = new CommandBuilder(this);
            // With Encrypt false nothing is built and the empty string is returned.
            if (Encrypt) {
                KeyBc keybc = new KeyBc(con);
                try {
                    String encKey = keybc.GetEncKey();
                    String macKey = keybc.GetMacKey();
                    s = builder.getCommand(encKey, macKey);
                } finally {
                    // Closed in finally so that KeyBc is released even when key lookup or
                    // getCommand throws.
                    keybc.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    // The frame is Triple-DES with the stored keys; the AES key is kept with the request.
    public String getRequestString(Context con, String aesKey) throws IOException {
        AESKey = aesKey;
        return getRequestString(con);
    }

    // Copies field by field into a fresh default instance; Alias, CommandName and sendDate are not
    // copied and stay at their defaults.
    public CommandRequestInfo clone() {
        CommandRequestInfo copy = new CommandRequestInfo();
        copy.AccountNumber = this.AccountNumber;
        copy.AccountTitle = this.AccountTitle;
        copy.CardNumber = this.CardNumber;
        copy.CardTitle = this.CardTitle;
        copy.Command = this.Command;
        copy.Cvv2 = this.Cvv2;
        copy.Encrypt = this.Encrypt;
        copy.ExpireDate = this.ExpireDate;
        copy.OTA = this.OTA;
        copy.Parameters = this.Parameters;
        copy.Password = this.Password;
        copy.TrackingCode = this.TrackingCode;
        copy.Type = this.Type;
        copy.paymentType = this.paymentType;
        copy.destinationType = this.destinationType;
        copy.Informations = this.Informations;
        copy.CardAccountType = this.CardAccountType;
        copy.AESKey = this.AESKey;
        copy.services = this.services;
        return copy;
    }

    public long getTransferAmount() {
        long amount = 0;
        // Commands 106 and 102 keep the amount as the second "#" item: Parameters "1234#50000"
        // gives 50000. A missing item throws ArrayIndexOutOfBoundsException and a non-numeric one
        // throws NumberFormatException. Other commands give 0.
        if (Command == 106 || Command == 102) {
            String[] params = Strings.split(Parameters, chrSpltr);
            amount = Long.parseLong(params[1]);
        }
        return amount;
    }

    public boolean isCardMode() {
        return (Type == 8);
    }

    public boolean isPaymentCardMode() {
        return (paymentType == 8);
    }

    public boolean isCreditMode() {
        return CardAccountType == 1;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public static String getNewTrackingCode() {
        // Returns the current time in milliseconds as decimal text, so two calls in the same
        // millisecond return the same code.
        return String.valueOf(System.currentTimeMillis());
    }

}
