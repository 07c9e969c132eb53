package kairos.memorymap;

import java.util.IdentityHashMap;
import java.util.LinkedList;

import kairos.memorymap.managers.ArrayAsReferenceFieldManager;
import kairos.memorymap.managers.ArrayFieldManager;
import kairos.memorymap.managers.ListFieldManager;
import kairos.memorymap.managers.MapFieldManager;
import kairos.memorymap.managers.NullFieldManager;
import kairos.memorymap.managers.ReferenceFieldManager;
import kairos.memorymap.managers.SimpleTypeFieldManager;
import kairos.memorymap.managers.SlotFieldManager;

/**
 * 
 * The context needs to provide
 * <ul>
 * <li> a map * it's what is constructed </li>
 * <li> search parameters (number of fields, recursive search, etc...)</li>
 * <li> a chain of managers that can be invoked on any field.</li>
 * </ul>
 */
public class Context
{
	/**
	 * Keyed by the identity of the explored object, so only the same object met again, directly
	 * or through a cycle, is returned as a ShallowMemoryMap instead of being walked again.
	 */
	private IdentityHashMap<Object, MemoryMap> map = new IdentityHashMap<>();
	private Parameters parameters;
	private LinkedList<IFieldManagerBuilder> managerBuilders;

	Context(Parameters params)
	{
		if (params == null) {
			parameters = new Parameters();
		}
		else {
			parameters = params;
		}
	}
	public Parameters getParameters() { return parameters; }
	
	/**
	 * The first builder whose accept() is true wins, so order matters. The null manager comes
	 * first so that null never reaches the others.
	 */
	private void initManagers()
	{
		managerBuilders = new LinkedList<>();
		managerBuilders.add(NullFieldManager.SINGLETON);
		if (expandArrays()) {
			managerBuilders.add(ArrayAsReferenceFieldManager.SINGLETON);
		}
		else {
			managerBuilders.add(ArrayFieldManager.SINGLETON);
		}
		managerBuilders.add(SimpleTypeFieldManager.SINGLETON);
		managerBuilders.add(ListFieldManager.SINGLETON);
		managerBuilders.add(MapFieldManager.SINGLETON);
	}
	private boolean expandArrays()
	{
		return parameters.getValue(MemoryMapHelper.EXPAND_ARRAYS, true);
	}
	public IMemoryMap buildMapForObject(String name, Object o)
	{
		// Built lazily, so EXPAND_ARRAYS is read from the parameters at the first build, not at
		// construction.
		if (managerBuilders == null) initManagers();
		MemoryMap res = map.get(o);
		if (res != null) {
			 // if this object is already present in the map
			return new ShallowMemoryMap(res);
		}
		// Registered before build() so that a field pointing back to o, directly or through a
		// cycle, finds it and gets a shallow map.
		res = new MemoryMap(o);
		map.put(o, res);
		res.build(name, this);
		return res;
	}
	int getWidth()
	{
		return parameters.getValue(MemoryMapHelper.WIDTH, -1);
	}
	/**
	 * removes 1 from the width, returns true if the exploration can continue
	 */
	public boolean decrWidth()
	{
		return decr(MemoryMapHelper.WIDTH);
	}
	/**
	 * Negative means unlimited and is never changed; 0 means exhausted. Example: width 2 gives
	 * true (now 1), true (now 0), then false.
	 */
	private boolean decr(String name)
	{
		int value = parameters.getValue(name, -1);
		if (value == 0) return false;
		if (value < 0) return true;
		parameters.setValue(name, value - 1);
		return true;
	}
	boolean decrDepth()
	{
		return decr(MemoryMapHelper.DEPTH);
	}
	/**
	 * returns the map for the object, if it exists
	 * @param object
	 */
	public MemoryMap getMapFor(Object object)
	{
		return map.get(object);
	}
	/**
	 * registers the object
	 * @param object
	 */
	public void register(Object object, MemoryMap m)
	{
		map.put(object, m);
	}
	public IFieldManager findManagerFor(Object object)
	{
		for (IFieldManagerBuilder manager : managerBuilders) {
			if (manager.accept(object)) {
				return manager.build(this);
			}
		}
		// No builder accepted the value. Once width is exhausted, the object is recorded as a slot
		// instead of a reference.
		if (getWidth() == 0) {
			return SlotFieldManager.SINGLETON.build(this);
		}
		return ReferenceFieldManager.SINGLETON.build(this);
	}
}
