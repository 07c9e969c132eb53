/*
 * Lets a caller loop over a Map's entries as Pair objects in ascending key order. Each iterator()
 * call makes a new MyIterator that copies and sorts the key set once, then looks up each value in
 * the map when next() is called.
 */
package kairos.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * to retrieve Key/Value pairs in map without knowing keys
 * (pairs come in sorted key order)
 */
public class IterableForMap<Key, Value> implements Iterable<Pair<Key, Value>> {

	private Map<Key, Value> map;

	public IterableForMap(Map<Key, Value> map) {
		this.map = map;
	}

	@Override
	public Iterator<Pair<Key, Value>> iterator() {
		return new MyIterator();
	}

	class MyIterator implements Iterator<Pair<Key, Value>>{

		private Object[] keys;
		private int i=0;
		
		MyIterator() {
			keys = map.keySet().toArray();
			// Keys must be mutually Comparable; otherwise Arrays.sort throws ClassCastException.
			Arrays.sort(keys);
		}
		
		@Override
		public boolean hasNext() {
			return i<keys.length;
		}

		@Override
		public Pair<Key, Value> next() {
			Key key = (Key) keys[i];
			Value value = map.get(key);
			i++;
			return new Pair<Key, Value>(key, value);
		}
	}

}
