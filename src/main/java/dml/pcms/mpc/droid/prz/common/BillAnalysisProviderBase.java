/*
 * Bill parser base; language, set by callers, picks resource names during analysis.
 */
package dml.pcms.mpc.droid.prz.common;

public abstract class BillAnalysisProviderBase {

	public String language;
	public abstract BillInfo analysis(BillInfo billInfo);
}
