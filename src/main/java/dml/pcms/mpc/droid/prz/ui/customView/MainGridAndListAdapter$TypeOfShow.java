/*
 * Display modes stored in GridAndListSwitcher.type, which choose list or grid item layouts.
 */
package dml.pcms.mpc.droid.prz.ui.customView;

public enum MainGridAndListAdapter$TypeOfShow {
	Grid, List;
}
