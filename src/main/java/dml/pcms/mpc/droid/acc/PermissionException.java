/*
 * Checked exception pairing a message with an integer code that callers read through getCode.
 */
package dml.pcms.mpc.droid.acc;

public class PermissionException extends Exception {
    private int code;

    public PermissionException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
