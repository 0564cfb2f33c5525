/*
 * Holds a command's fields and two "#"-separated lists, Parameters and Informations, which the Add
 * methods build up and the getters read back by index through BouncyCastle's Strings.split.
 */
package dml.pcms.mpc.droid.prz;

import org.bouncycastle.util.Strings;

import java.io.Serializable;

public class CommandInfo implements Serializable {
    public byte Command = 0;
    public String CommandName = "";
    public byte Type = 4;
    public byte CardAccountType = 1;    
    public byte paymentType = 4;

    public String Parameters = "";
    public String TrackingCode = "";
    
    public boolean Encrypt = true;
        
    /**
     * Returns "" instead of throwing when the index is past the last item; for example, Parameters
     * "a#b" with index 2 gives "".
     */
    public String getPatameter(int index) {
        String s = "";
        if (getParameters().length > index)
            s = getParameters()[index];
        return s;
    }
    
    public String getInformation(int index) {
        String s = "";
        if (getInformations().length > index)
            s = getInformations()[index];
        return s;
    }
    
    public void AddInformation(String info) {
        if (!Informations.equals(""))
            Informations += chrSpltr;
        Informations += info;
    }
    
    /**
     * With clear true, the list is replaced by info alone instead of extended.
     */
    public void AddInformation(String info, boolean clear) {
        if (clear)
            Informations = "";
        
        if (!Informations.equals(""))
            Informations += chrSpltr;
        Informations += info;
    }
    
    public void AddParameter(String parameter) {
        if (!Parameters.equals(""))
            Parameters += chrSpltr;
        Parameters += parameter;
    }
    
    public String[] getParameters() {
        return Strings.split(Parameters, chrSpltr);
    }

    public String[] getInformations() {
        return Strings.split(Informations, chrSpltr);
    }
    
    public String Informations = "";    
    /**
     * This is the same '#' separator CommandBuilder uses between parameters, so Parameters passes
     * into the body unchanged.
     */
    protected char chrSpltr = "#".charAt(0);
}
