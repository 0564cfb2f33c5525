package dml.pcms.mpc.droid.prz;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Class to keep and process requests.
 * 
 * 
 */
public class RequestTracker {
	/** Hast table to keep all sent requests. */
	private Hashtable sendRequests = null;

	/**
	 * Creates a new instance of Request tracker.
	 */
	public RequestTracker() {
		this.sendRequests = new Hashtable();
	}

	/**
	 * Sotres a new request.
	 * 
	 * @param request
	 *            New request info.
	 */
	public void addRequest(final CommandRequestInfo request) {
		// Keyed by tracking code, so a second request with the same code replaces the first. A
		// null code makes Hashtable throw.
		this.sendRequests.put(request.TrackingCode, request);
	}

	/**
	 * Gets a request.
	 * 
	 * @param trackingCode
	 *            Request tracking code.
	 * @return Request
	 */
	public CommandRequestInfo getRequest(final String trackingCode) {
		CommandRequestInfo commandRequestInfo = null;
		// The entry is removed once it is fetched, so each tracking code is returned once and
		// later calls get null.
		if (this.sendRequests.containsKey(trackingCode)) {
			commandRequestInfo = (CommandRequestInfo) this.sendRequests
					.get(trackingCode);
			this.sendRequests.remove(trackingCode);
		}
		return commandRequestInfo;
	}

	/**
	 * Gets count of requests.
	 * 
	 * @return Recuests count.
	 */
	public int getRequstsCount() {
		return this.sendRequests.size();
	}

	/**
	 * Gets count of fund and bill requests which server has not returned
	 * them yet.
	 * 
	 * @return Requests count.
	 */
	public int getNotReturnRequest() {
		int balanceCount = 0;
		Enumeration en = this.sendRequests.elements();
		while (en.hasMoreElements()) {
			CommandRequestInfo cInfo = (CommandRequestInfo) en.nextElement();
			// Counts only codes 102 and 103. Code 106 is not counted here, even though
			// getCommandName gives it the same name as 102.
			if (cInfo.Command == 102
					|| cInfo.Command == 103) {
				balanceCount += 1;
			}
		}
		return balanceCount;
	}

	/**
	 * Gets count of request of specified type which server has not returned
	 * them yet.
	 * 
	 * @param command
	 *            Command type.
	 * @return Count of requests.
	 */
	public int getNotReturnRequest(final byte command) {
		int balanceCount = 0;
		Enumeration en = this.sendRequests.elements();
		while (en.hasMoreElements()) {
			CommandRequestInfo cInfo = (CommandRequestInfo) en.nextElement();
			if (cInfo.Command == command) {
				balanceCount += 1;
			}
		}
		return balanceCount;
	}
}
