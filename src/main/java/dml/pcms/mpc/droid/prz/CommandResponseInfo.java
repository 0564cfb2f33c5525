/*
 * Parses a server response frame and recovers the request it answers. The constructor decodes the
 * frame with Helper.decodeFromBase64 and decrypts it with either the default key or the keys
 * stored through KeyBc. It then checks its MAC and splits the text by '|' into tracking code,
 * result, response body, date-time and an optional command. When a command is present it builds a
 * CommandRequestInfo and logs it through LogBc; when none is present it takes Command and
 * Informations from the logged request with the same tracking code. The '~'-separated response
 * body is read afterwards through getResponses and getResponse.
 */
package dml.pcms.mpc.droid.prz;

import android.content.Context;

import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import org.bouncycastle.util.Strings;

public class CommandResponseInfo extends CommandInfo{
	private String[] commandParts = null;
	private char commandSpliter = '|';
	private char paramSpliter = '#';
	public static final char ResponseSplitter = '~';
    private CommandRequestInfo request = null;
    	
	public String Response = "";	
	public byte Result = 0;
	public String ResponseDateTime = "";
	

	public CommandResponseInfo() {		
	}
	
	public CommandResponseInfo(String commandResponse,Context context) throws Exception {
		
		KeyBc keyBc = new KeyBc(context);
		String message = "";
		// Every failure in parsing, decryption or the MAC check leaves through the catch blocks
		// below as a plain Exception. When decoding yields null, all fields keep their defaults.
		try{
			
			byte[] macSign = new byte[4];
			byte[] mid = new byte[1];
			byte[] encCommand;
			byte[] toParse = Helper.decodeFromBase64(commandResponse);
			if(toParse != null){
				// The frame layout is one mode byte, a four-byte MAC, then the ciphertext. A
				// decoded frame shorter than five bytes makes this length negative, and the
				// allocation throws.
				encCommand = new byte[toParse.length - mid.length - macSign.length];
				int index= 0;
				//    		get mid
				System.arraycopy(toParse, 0, mid, 0, mid.length);
				index +=mid.length;
				//    		get mac
				System.arraycopy(toParse, index, macSign, 0, macSign.length);
				index +=macSign.length;
				//    		get encCommand
				System.arraycopy(toParse, index, encCommand, 0, encCommand.length);
				
				// The default key is used for both decryption and MAC unless the low bit of the
				// mode byte is set; e.g. mode 0x03 selects the stored keys and 0x02 the default.
				String key = Helper.byteToHex(Constants._DEFAULT_KEY);
				String macKey = Helper.byteToHex(Constants._DEFAULT_KEY);
				if((mid[0] & 1) == 1){
					key = keyBc.GetEncKey();	
					macKey = keyBc.GetMacKey();
				}
				byte[] decryptedCommand = Helper.EncryptMessage(false, encCommand, key);
				// The MAC is checked on the decrypted bytes with macKey, and a mismatch throws
				// instead of filling the fields.
				if(Helper.CheckSum(decryptedCommand, macSign, macKey)){
					String decCmStr = new String(decryptedCommand,"UTF-8");
					// Each field is set only if its part exists. For example, "AB12|3|x~y|t|5"
					// gives tracking code "AB12", Result 3, Response "x~y", ResponseDateTime "t"
					// and Command 5. The byte casts wrap values above 127.
					commandParts = Strings.split(decCmStr, commandSpliter);
					if(commandParts.length >0)
						TrackingCode = commandParts[0].trim();
					if(commandParts.length >1)
						Result = (byte)Integer.parseInt(commandParts[1].trim());
					if(commandParts.length >2)
						Response = commandParts[2].trim();
					if(commandParts.length >3)
						ResponseDateTime = commandParts[3].trim();
					
					LogBc logBc= new LogBc(context);
					if(commandParts.length > 4){
						Command = (byte)Integer.parseInt(commandParts[4].trim());
						request = new CommandRequestInfo();
						request.Command = Command;
						request.TrackingCode = TrackingCode;
						// For command 116 with at least four '~' parts, a fresh tracking code
						// replaces the received one on both objects. For sub-types 110 and 117,
						// Parameters are rebuilt as '#'-joined fields and Type is set to 8.
						if(Command == 116){
							String[] resp = Strings.split(this.Response, ResponseSplitter);
							if(resp.length > 3){
								byte tempType = (byte)Integer.parseInt(resp[0]);
								TrackingCode = CommandRequestInfo.getNewTrackingCode();
								request.TrackingCode = TrackingCode;
							
								if(tempType == 110){
									String pan = resp[1];// pan		 
					        		String resAmount = resp[2];//Amount 
					        		String resCardAcceptor = resp[3];
					        		String resPosAcceptor = resp.length > 4 ? resp[4] : "";
					        		request.Type = 8;
					        		request.Parameters= resp[0]+"#";//type
					        		request.Parameters += pan +"#";//pan
					        		request.Parameters +=resAmount+"#";//amount
					        		request.Parameters +=resCardAcceptor +"#";//merchant
					        		request.Parameters +=resPosAcceptor;
							    
								}
								else if(tempType == 117){
									String refrens = resp[1];
					        		String billId = resp[2];
					        		request.Type = 8;
					        		request.Parameters = resp[0] +"#";
					        		request.Parameters += refrens+"#";
					        		request.Parameters += billId+"#";
								}
							}
						}
						logBc.LogRequest(request);
					}
					else{
						// With no command part, Command and Informations stay unchanged if no
						// logged request matches the tracking code.
						LogInfo logInfo =logBc.getLogInfoByTrackNumber(TrackingCode);
						if(logInfo != null)
						{
							Command = logInfo.getCommand();
							Informations = logInfo.getInformations();
						}
					}

				}
				else throw new Exception("key is invalid");
				
			}
		}catch(StringIndexOutOfBoundsException ex){
			throw new Exception();
		}catch(Exception ex){
			throw new Exception(message);
		}
		
	}
	
	/**
	 * The frame is Triple-DES with the stored or default keys, so the AES key is not needed to
	 * read it.
	 */
	public CommandResponseInfo(String commandResponse, Context context, String aesKey) throws Exception {
		this(commandResponse, context);
	}

	/**
	 * Null unless the frame carried a command part.
	 */
	public CommandRequestInfo getRequest() {
		return request;
	}
	
	public String[] getResponses(){
		return Strings.split(Response, ResponseSplitter);
	}

	/**
	 * Returns an empty string when index is not below the number of '~' parts.
	 */
	public String getResponse(int index){
		String r = "";
		if(getResponses() != null && getResponses().length > index)
			r = getResponses()[index];
		return r;			
	}
}
