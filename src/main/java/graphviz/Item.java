package graphviz;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One element of a graph (node, edge or graph) with its dot attributes, kept in the order set.
 */
public class Item
{
	private String name;
	private LinkedHashMap<String, String> properties = new LinkedHashMap<>();

	Item(String name)
	{
		this.name = name;
	}
	String getName() { return name; }
	Map<String, String> getProperties() { return properties; }

	/**
	 * The value is written as it is: an HTML label "<...>" or a value the caller quoted.
	 */
	public void setProperty(String name, String value)
	{
		properties.put(name, value);
	}
	public void setQuotedProperty(String name, String value)
	{
		setProperty(name, quote(value));
	}
	static String quote(String value)
	{
		return '"' + value.replace("\"", "\\\"") + '"';
	}
}
