/*
 * Creates the IBank on the first call and returns the same object on every later call.
 */
package dml.pcms.mpc.droid.prz.refactor;

import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

/**
 * The bank settings in use. Only MASKAN has its own class; every other bank (this build's AGRI
 * among them) takes PostBank's plain values: the default 3DES key, black 20sp titles, no filters.
 */
public class BankSingleton {

    private static IBank activeBank = null;

    public static IBank getActiveBank() {
        // getBankName returns a constant in this build, so the choice made here never changes
        // while the process runs.
        if (activeBank == null)
            activeBank = MpcInfo.getBankName() == eBankName.MASKAN ? new MaskanBank() : new PostBank();
        return activeBank;
    }
}
