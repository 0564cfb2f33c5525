/*
 * Picks the INavigator for the bank reported by MpcInfo.getBankName(): AGRI, POSTBANK, EN and
 * MASKAN get their own navigators, and any other value gets the base Navigator.
 */
package dml.pcms.mpc.droid.mobile;

import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class NavigateFactory {
	public static INavigator createNavigator() {
		INavigator navigator;
		switch (MpcInfo.getBankName()) {
		case AGRI:
			navigator = new AgriNavigator();
			break;
		case POSTBANK:
			navigator = new PostBankNavigator();
			break;
		case EN:
			navigator = new ENNavigator();
			break;

		case MASKAN:
			navigator = new MaskanNavigator();
			break;
		default:
			navigator = new Navigator();
			break;
		}
		return navigator;
	}
}
