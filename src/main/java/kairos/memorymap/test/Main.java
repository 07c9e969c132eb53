/*
 * Runs MemoryMapHelper three times, calling dotPrint("dot") after each buildMap: first on a
 * string, then on the map returned by that first call, then on a new Main.
 */
package kairos.memorymap.test;

import java.util.ArrayList;

import kairos.memorymap.IMemoryMap;
import kairos.memorymap.MemoryMapHelper;

public class Main {
	
	
	/**
	 * These fields mix a boxed value, Objects, a null, a String[] typed as Object[], twenty null
	 * Integers and an empty list.
	 */
	Integer i = 12;
	Boolean b = true;
	Object o = 25;
	Object o2 = "also a string";
	Object o3 = null;
	Object[] tab = new String[]{"v1","v2","v3"};
	Integer[] tab2 = new Integer[20];
	ArrayList<?> o4 = new ArrayList();
	
	public Main() {
		
	}
	
	public static void main(String[] args) {
		MemoryMapHelper helper = new MemoryMapHelper();
		IMemoryMap map = helper.buildMap("c", "bonjour");
		helper.dotPrint("dot");
		helper.buildMap("map", map);
		helper.dotPrint("dot");
		helper.buildMap("main", new Main());
		helper.dotPrint("dot");
	}

}
