package dml.pcms.mpc.droid.prz;

import android.content.Context;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import dalrora.SoapClient;

import org.xmlpull.v1.XmlPullParserException;

public class MagfaEmulatorService implements Runnable {

	private Exception exception;

	private SoapClient webService;

	private String receiverNumber = "_VERSION_TYPE_PRODUCT";

	/**
	 * Static, so each constructor call overwrites the sender number for every instance.
	 */
	private static String senderNumber = "";

	// each worker thread takes one body, so a quick second send does not replace the first
	private final Queue<String> messages = new ConcurrentLinkedQueue<String>();

	private String response = null;

	private IReceivedMessageHandler responseHandler;

	/**
	 * Creates a new instance of Magfa message center.
	 * 
	 * @param receivedMessageHandler
	 *            class to ahndle recived messages.
	 * @param URL
	 *            magfa server URL.
	 * @param SenderNumber
	 *            sender number
	 */
	public MagfaEmulatorService(
			final IReceivedMessageHandler receivedMessageHandler,
			final String URL, final String SenderNumber) {
		responseHandler = receivedMessageHandler;
		senderNumber = SenderNumber;
		webService = new SoapClient(URL);
	}

	public MagfaEmulatorService(Context context,
			final IReceivedMessageHandler receivedMessageHandler,
			final String URL, final String SenderNumber) {
		this(receivedMessageHandler, URL, SenderNumber);
	}

	/**
	 * Gets current sender number.
	 * 
	 * @return Sender number.
	 */
	private String getSenderNumber() {
		// An empty sender number is replaced by a fixed default, which is stored back into the
		// shared field.
		if (senderNumber.equals("")) {
			senderNumber = "989000000000";
		}
		return senderNumber;
	}

	/**
	 * Sends the given message.
	 * 
	 * @param messageBody
	 *            Message body.
	 */
	public void SendSMS(final String messageBody) {
		messages.add(messageBody);
		// Each call sends on its own thread. The reply goes to the handler, not to the caller, so
		// failures are seen only through getException.
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			// Cleared on every run, so getException reports only the latest send. Only IOException
			// and XmlPullParserException are recorded.
			exception = null;
			// a local reply: another send's thread may be writing the response field meanwhile
			String reply = webService.directNotify(messages.poll(),
					getSenderNumber(), this.receiverNumber);
			response = reply;
			responseHandler.processMsg(reply, this.receiverNumber);
		} catch (IOException e) {
			exception = e;
		} catch (XmlPullParserException e) {
			exception = e;
		}
	}

	/**
	 * Gets last occured exception.
	 * 
	 * @return Exception.
	 */
	public Exception getException() {
		return this.exception;
	}
}
