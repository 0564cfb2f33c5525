/*
 * Contract for stores that save one InfoBase record and list them all.
 */
package dml.pcms.mpc.droid.prz.sqlite;

public interface IDbAdapter
{
	public boolean save(InfoBase cardInfo);

	public InfoBase[] getAll();

}
