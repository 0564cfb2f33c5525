package dml.pcms.mpc.droid.prz;

/**
 * interface classes to handle recived messages.
 * 
 * 
 */
public interface IReceivedMessageHandler {
	/**
	 * Processes recived message.
	 * 
	 * @param msgContet
	 *            Recived message content.
	 * @param destPhone
	 *            Return address of agent.
	 * @return Processes responce
	 */
	String processMsg(String msgContet, String destPhone);
}
