/*
 * Fluent entry point: i and set fill one Parameters object, buildMap creates a Context over it and
 * builds the root map, and print or dotPrint render the last built map. Each build gets a new
 * Context but the same Parameters, so counted-down limits and consumed include entries stay
 * changed for later builds.
 */
package kairos.memorymap;

import graphviz.DotGraphVisitor;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class MemoryMapHelper
{
	static final String
		WIDTH = "width",
		DEPTH = "depth",
		EXPAND_ARRAYS = "expandArrays",
		IGNORE_STATIC = "ignore_static";
	/**
	 * fields to include (when passed in param, each field is removed once used)
	 */
	static final String INCLUDE = "include";
	
	private Context c;
	private IMemoryMap map;
	private String name;

	private Parameters p = new Parameters();
	
	public MemoryMapHelper i(String fieldName)
	{
		@SuppressWarnings("unchecked")
		List<String> o = (List<String>)p.getValue(MemoryMapHelper.INCLUDE);
		if (o == null) {
			o = new LinkedList<>();
			p.setValue(MemoryMapHelper.INCLUDE, o);
		}
		o.add(fieldName);
		return this;
	}
	
	/**
	 * sets the parameters
	 * @param name
	 * @param value
	 */
	public MemoryMapHelper set(String name, int value)
	{
		p.setValue(name, value);
		return this;
	}

	private void init()
	{
		c = new Context(p);
	}
	public void print()
	{
		if (map == null) throw new RuntimeException("You need to build a map first");
		StringBuilder sb = new StringBuilder();
		map.accept(new MemoryMapToStringVisitor(sb));
		System.out.println(sb);
	}
	public void dotPrint(String path)
	{
		if (map == null) throw new RuntimeException("You need to build a map first");
		MemoryMap2DotGraphHTML v = new MemoryMap2DotGraphHTML(map.hashCode() + "");
		map.accept(v);

		// Output goes to path/name.dot, using the name given to buildMap, and an IOException is
		// only printed.
		try (FileWriter fw = new FileWriter(path + "/" + name + ".dot")) {
			v.accept(new DotGraphVisitor(fw));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public IMemoryMap buildMap(String name, Object o)
	{
		init();
		this.name = name;
		// The root is built with a null prefix, so its field names carry no leading path.
		map = c.buildMapForObject(null, o);
		return map;
	}

	public void buildAndPrint(String name, Object o, String path) {
		buildMap(name, o);
		dotPrint(path);
	}
}
