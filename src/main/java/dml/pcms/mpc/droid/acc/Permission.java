/*
 * Contract for a per-bank rule that signals a refused command by throwing PermissionException
 * rather than returning a result.
 */
package dml.pcms.mpc.droid.acc;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Enumeration;

public interface Permission {

    public void isAllowed(Enumeration.eBankName bankName, Enumeration.eSendType sendType, CommandRequestInfo requestInfo) throws PermissionException;

}
