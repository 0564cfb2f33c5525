/*
 * Error kinds, each paired with a fixed numeric code.
 */
package dml.pcms.mpc.droid;

public enum DmlException$DmlExceptionCode {

    InvalidValue(1),
    DuplicateRowInDB(2);

    private int code;

    private DmlException$DmlExceptionCode(int code) {
        this.code = code;
    }
}
