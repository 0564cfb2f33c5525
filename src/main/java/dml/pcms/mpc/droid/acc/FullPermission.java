/*
 * A Permission that lets every request through: isAllowed has an empty body, so it returns
 * normally and never throws PermissionException.
 */
package dml.pcms.mpc.droid.acc;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration;

/**
 * Used for every bank other than AGRI: all requests are allowed.
 */
public class FullPermission implements Permission {

    @Override
    public void isAllowed(Enumeration.eBankName bankName, Enumeration.eSendType sendType, CommandRequestInfo requestInfo) throws PermissionException {
    }
}
