/*
 * Wraps a List of MyScanResult in a Serializable, Cloneable holder so the list can be passed where
 * a serializable object is required. The two static helpers convert between the list and the
 * wrapper.
 */
package net.i.akihiro.simplewifianalyzer.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyScanResultListSerializable implements Serializable, Cloneable
{
	static final long serialVersionUID = 227595423074960654L;

	List<MyScanResult> scanResultArray;

	/**
	 * Private, so instances come only from convertToSerializableeData.
	 */
	private MyScanResultListSerializable()
	{
		scanResultArray = new ArrayList<MyScanResult>();
	}

	/**
	 * Shallow, so the clone shares the same list with the original.
	 */
	@Override
	public MyScanResultListSerializable clone()
	{
		try
		{
			return (MyScanResultListSerializable) super.clone();
		} catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	/**
	 * Returns the wrapped list itself, not a copy. Changes through it affect the wrapper.
	 */
	public static List<MyScanResult> convertToArrayData(MyScanResultListSerializable s)
	{
		return s.scanResultArray;
	}

	public static MyScanResultListSerializable convertToSerializableeData(List<MyScanResult> list)
	{
		// The given list is stored without copying, replacing the empty list the constructor made.
		MyScanResultListSerializable ret = new MyScanResultListSerializable();
		ret.scanResultArray = list;
		return ret;
	}
}
