/*
 * Turns a CommandRequestInfo into a Base64 frame. getCommand first builds a plain body from the
 * request's fields, as a "|"-joined command part and a "#"-joined parameter part, rebuilt on every
 * call. It then encrypts that body and computes a MAC over it through Helper with the two hex
 * keys. The frame is one header byte, then the MAC, then the ciphertext.
 */
package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import org.bouncycastle.util.Arrays;

import java.io.IOException;

public class CommandBuilder {
    private CommandRequestInfo request = null;
    private String commandSpliter = "|";
    private String paramSpliter = "#";

	private String commandString = "";
	private String parameterString = "";
	
    public CommandBuilder(CommandRequestInfo requestInfo) {
        request = requestInfo;
    }

	public String getCommand(String encKey,
			String macKey) {
        String s = "";
		try {
            String command = getCommandBody();
            
            byte[] bytesKey = Helper.hexToByte(encKey);
            byte[] encCommand = Helper.EncryptMessage(true, command, encKey);
            byte[] mac = Helper.CreateEncMac(command.getBytes(), macKey);
            // The header starts at 1, or 2 for the default key, and request.Type is ORed in: Type
            // 4 gives 5, or 6 with the default key.
            byte header[] = new byte[] {1};
            
            // a different header marks commands encrypted with the default key
            if(Arrays.areEqual(bytesKey, Constants._DEFAULT_KEY))
            	header = new byte[] {2};
            
            header[0] = (byte) (header[0] | request.Type);
            
			int len = mac.length + encCommand.length + header.length;
			byte resultBytes[] = new byte[len];
			
			int index = 0;
			System.arraycopy(header, 0, resultBytes, index, header.length);
			index += header.length;
			
			System.arraycopy(mac, 0, resultBytes, index, mac.length);
			index += mac.length;
			
			System.arraycopy(encCommand, 0, resultBytes, index, encCommand.length);
			
			s = Helper.encodeToBase64(resultBytes);

		} catch (IOException ex) {
			// On IOException the trace is printed and the initial empty string is returned instead
			// of a frame.
			ex.printStackTrace();
		}
		return s;
	}

    private String getCommandBody() {
    	commandString = "";
    	parameterString = "";
    	createCommandString(request.Command);
    	createCommandParameters(request.Command);
        // Example: version V, tracking code T, command byte C, card N, password P and Parameters
        // "a#b" give "V|T|x|N|P|a#b", where x is Helper.byteToHex of C.
        return commandString + commandSpliter + parameterString;
    }

    private void createCommandString(byte commandType) {
    	addToCommand(MpcInfo.getVersion());
    	addToCommand(request.TrackingCode);
        addToCommand(commandType);
    	// Command 100 carries only version, tracking code and command. Other commands add the card
    	// number for Type 8, the account number for Type 12, nothing for other types, and then the
    	// password.
    	if (commandType != 100) {
    		if (request.Type == 8) {
    			addToCommand(request.CardNumber);
    		} else if (request.Type == 12) {
    			addToCommand(request.AccountNumber);
    		}
    		addToCommand(request.Password);
    	}
     }

	private void createCommandParameters(byte commandType) {
		switch (commandType) {
		case 105:
            addToParameters(request.Cvv2);
            addToParameters(request.ExpireDate);
            break;
		}
        // Parameters is appended whole, so its own "#" separators stay. After command 105's two
        // fields, an empty Parameters still adds a trailing "#".
        addToParameters(request.Parameters);
    }

	private void addToCommand(String item) {
		if (!commandString.equals("")) {
			commandString += commandSpliter;
		}
        commandString += item;
    }

	private void addToCommand(byte item){
        addToCommand(Helper.byteToHex( new byte[] { item }));
    }

	private void addToParameters(String item) {
        if (!parameterString.equals("")) {
            parameterString += paramSpliter;
        }
        parameterString += item;
    }
}
