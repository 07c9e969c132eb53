/*
 * Holds the named build parameters as a string-keyed map of values.
 */
package kairos.memorymap;

import java.util.HashMap;

class Parameters
{
	private HashMap<String, Object> params = new HashMap<>();
	void setValue(String name, int value) 
	{
		params.put(name, value);
	}
	int getValue(String name, int defaut) 
	{
		Object o = params.get(name);
		if (o == null) {
			// The default is stored, so Context's later decrements start from it, and a stored -1
			// means no limit.
			params.put(name, defaut);
			return defaut;
		}
		return (Integer)o;
	}
	boolean getValue(String name, boolean b) 
	{
		Object o = params.get(name);
		if (o == null) return b;
		// Any stored value other than Integer 0 reads as true.
		return !o.equals(new Integer(0));
	}
	public Object getValue(String name) 
	{
		return params.get(name);
	}
	public Object setValue(String name, Object v) 
	{
		return params.put(name, v);
	}
}
