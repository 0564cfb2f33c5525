/*
 * Gives screens get and set access to their CommandRequestInfo holder.
 */
package dml.pcms.mpc.droid.prz.base;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;

public interface RequestInfoContainer {
	CommandRequestInfo getRequestInfo();
	void setRequestInfo(CommandRequestInfo requestInfo);
}
