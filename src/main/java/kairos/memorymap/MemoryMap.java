/*
 * Records one object's fields through reflection. Each field value goes to the manager the Context
 * picks for it, and that manager stores it back here as a string slot or as a reference to another
 * map. Superclass fields are gathered into this same map while the depth parameter allows,
 * stopping before Object. Visitors read the result through accept and the slot and reference
 * iterators.
 */
package kairos.memorymap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import kairos.utils.IterableForMap;
import kairos.utils.Pair;

public class MemoryMap implements IMemoryMap, IMemoryMapContext {

	private Class<?> type;
	private HashMap<String, String> slots = new HashMap<>();
	private HashMap<String, IMemoryMap> references = new HashMap<>();
	private MemoryMap parent = null;
	private Object object;

	public MemoryMap(Object o) {
		object = o;
		type = o.getClass();
	}

	void build(String name, Context context) {
		context.decrWidth();
		build(name, type, context);
	}

	@SuppressWarnings("unchecked")
	void build(String name, Class<?> type, Context context) {
		// The include list is a shared parameter consumed in order. With ["a","b"], field a
		// matches and is removed, leaving ["b"], and every other field of this class not named b
		// is skipped. When the list empties, the parameter becomes null so later builds see no
		// filter, but this loop still holds the empty list and skips its remaining fields.
		final List<String> incl = (List<String>) context.getParameters().getValue(MemoryMapHelper.INCLUDE);
		for (Field field : type.getDeclaredFields()) {
			// setAccessible lets field.get read private fields.
			field.setAccessible(true);
			if (context.getParameters().getValue(MemoryMapHelper.IGNORE_STATIC, true)) {
				if (Modifier.isStatic(field.getModifiers())) continue;
			}
			if (incl != null) {
				String fieldName = field.getName();
				if (!incl.isEmpty()) {
					if (fieldName.equals(incl.get(0))) {
						incl.remove(0);
						if (incl.isEmpty()) {
							context.getParameters().setValue(MemoryMapHelper.INCLUDE, null);
						}
					}
					else {
						continue;
					}
				}
				else {
					continue;
				}
			}
			// found a field
			try {
				Object fieldValue = field.get(object);
				IFieldManager manager = context.findManagerFor(fieldValue);

				String fieldName = field.getName();
				// Nested names carry their path, so field y under prefix x is recorded as x.y.
				if (name != null) fieldName = name + '.' + fieldName;
				
				// now we treat the value of the field
				manager.dealWith(fieldName, fieldValue, this);
		
			} catch (IllegalAccessException iae) {
				slots.put(field.getName(), "Illegal Access");
				continue;
			}
		}
		
		// Depth is spent once per superclass step. Superclass fields go into this same map with
		// the same prefix; Object itself is never explored.
		// now we deal with the superclass
		Class<?> superClass = type.getSuperclass();
		if (superClass != null && superClass != Object.class && context.decrDepth()) {
			// if the superclass is something ...
			build(name, superClass, context);
		}
	}

	public Iterable<Pair<String, String>> iterSlots() 
	{ return new IterableForMap<String, String>(slots); }
	public Iterable<Pair<String, IMemoryMap>> iterReferences() 
	{ return new IterableForMap<String, IMemoryMap>(references); }
	public String getTypeName() { return type.getSimpleName(); }
	public MemoryMap getParent() { return parent; }

	@Override
	public void accept(IMemoryMapVisitor visitor) {
		visitor.visitObject(getTypeName());
		visitor.visit(this);
	}
	@Override
	public void addSlot(String slotName, String slotValue) {
		slots.put(slotName, slotValue);
	}
	@Override
	public void addReference(String referenceName, IMemoryMap map) {
		references.put(referenceName, map);
	}
}
