/*
 * Picks the permission rule from the configured bank: AGRI gets AgriPermission, every other bank
 * gets FullPermission. A new rule object is made on each call, and its isAllowed either returns or
 * throws PermissionException to the caller.
 */
package dml.pcms.mpc.droid.acc;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class CheckPermission {

    public static void checkPermission(CommandRequestInfo requestInfo) throws PermissionException {
        Enumeration.eBankName bankName = MpcInfo.getBankName();
        Enumeration.eSendType sendType = MpcInfo.getMessageTypeSend();
        Permission permission = bankName.equals(Enumeration.eBankName.AGRI) ? new AgriPermission() : new FullPermission();
        permission.isAllowed(bankName, sendType, requestInfo);
    }
}
