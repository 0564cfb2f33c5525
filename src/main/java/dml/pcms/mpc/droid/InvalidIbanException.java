/*
 * Checked exception for rejected IBANs; the two constants are the ready messages for a wrong
 * length and for wrong check digits.
 */
package dml.pcms.mpc.droid;

public class InvalidIbanException extends Exception {

    public static final String IBAN_CHECK_DIGITS_ICORRECT_MESSAGE = "Given IBAN is not valid because of wrong check digits.";
    public static final String IBAN_LENGTH_MUST_BE_EXACTLY_26_MESSAGE = "IBAN length must be exactly 26 characters.";

    public InvalidIbanException(String message) {
        super(message);
    }
}
