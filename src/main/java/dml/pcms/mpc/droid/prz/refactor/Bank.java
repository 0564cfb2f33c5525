/*
 * An empty abstract base that declares no members.
 */
package dml.pcms.mpc.droid.prz.refactor;

public abstract class Bank {
}
