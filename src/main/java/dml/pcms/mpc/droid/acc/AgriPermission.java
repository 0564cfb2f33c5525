/*
 * Permission rule used for AGRI: it rejects commands sent over a non-SMS channel unless the device
 * id, once encrypted, matches the value stored as the mobile number. Every refusal is a
 * PermissionException with the GPRS-access code.
 */
package dml.pcms.mpc.droid.acc;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.CipherHelper;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.ui.BankingApp;

public class AgriPermission implements Permission {

    @Override
    public void isAllowed(Enumeration.eBankName bankName, Enumeration.eSendType sendType, CommandRequestInfo requestInfo) throws PermissionException {

        // commands 9 and 100 are not checked
        if (requestInfo.Command != 9 && requestInfo.Command != 100) {
            KeyBc keyBc = new KeyBc(BankingApp.getAppContext());
            // non-SMS channels require the encrypted device id to match the stored mobile number
            if (!sendType.equals(Enumeration.eSendType.SMS)) {
                String deviceId = keyBc.GetDeviceID();
                // A missing or blank device id fails at once, before encryption and outside the
                // try block.
                if (deviceId == null || deviceId.trim().equals("")) {
                    PermissionExceptionBuilder.throwExecption(PermissionExceptionBuilder.EXCEPTION_CODE_GPRS_ACCESS);
                }
                try {
                    String encryptedDeviceId = CipherHelper.encryptWithUniqueKey(deviceId, false);
                    // A null, empty or differing result is refused; both sides are trimmed before
                    // comparing.
                    if (encryptedDeviceId == null || encryptedDeviceId.length() < 1
                            || !encryptedDeviceId.trim().equals(keyBc.getMobileNumber().trim())) {
                        PermissionExceptionBuilder.throwExecption(PermissionExceptionBuilder.EXCEPTION_CODE_GPRS_ACCESS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionExceptionBuilder.throwExecption(PermissionExceptionBuilder.EXCEPTION_CODE_GPRS_ACCESS);
                }
            }
        }
    }
}
