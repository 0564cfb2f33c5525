/*
 * Checked exception carrying only a message about a failed validation.
 */
package dml.pcms.mpc.droid;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
