/*
 * Collects label/icon pairs as maps under the keys "label" and "icon", in insertion order, in the
 * shape a SimpleAdapter reads.
 */
package dml.pcms.mpc.droid.prz.ui;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAdapter 
{
	private ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
	public void addImageValue(int key, String value) 
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("label", value);
		map.put("icon", key);
		itemList.add(map);
	}
	
	/**
	 * Returns the internal list itself, so later addImageValue calls show up in it.
	 */
	public ArrayList<HashMap<String, Object>> getList() 
	{
		return itemList;
	}
}
