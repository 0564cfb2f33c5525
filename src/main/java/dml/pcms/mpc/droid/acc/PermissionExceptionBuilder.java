/*
 * Turns an error code into a thrown PermissionException with a localized message; throwExecption
 * never returns normally.
 */
package dml.pcms.mpc.droid.acc;

import dml.pcms.mpc.droid.R;
import dml.pcms.mpc.droid.prz.ui.BankingApp;

public class PermissionExceptionBuilder {

    public static final int EXCEPTION_CODE_GPRS_ACCESS = 0;
    public static final int EXCEPTION_CODE_COMMAND_ACCESS = 1;

    public static void throwExecption(int errCode) throws PermissionException {

        String message;

        // Both known codes read the same string resource; any other code falls through the switch
        // to a fixed English message, keeping the code it was given.
        switch (errCode) {
            case EXCEPTION_CODE_GPRS_ACCESS:
                message = BankingApp.getAppContext().getString(R.string.permission_gprs_deny);
                throw new PermissionException(errCode, message);
            case EXCEPTION_CODE_COMMAND_ACCESS:
                message = BankingApp.getAppContext().getString(R.string.permission_gprs_deny);
                throw new PermissionException(errCode, message);
        }
        throw new PermissionException(errCode, "Permission Exception!");

    }
}
