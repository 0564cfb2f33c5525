/*
 * Holds the string names of the two message channel types.
 */
package dml.pcms.mpc.droid.acc;

public class Action {

    public static final String CHANNEL_TYPE_GPRS = "GPRS";
    public static final String CHANNEL_TYPE_SMS = "SMS";

}
