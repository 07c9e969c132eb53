package kairos.memorymap;

/**
 * Where field managers record a field's slots and references.
 */
public interface IMemoryMapContext
{
	/**
	 * adds a slot whose value is kept as a string
	 * @param slotName
	 * @param slotValue
	 */
	void addSlot(String slotName, String slotValue);
	
	/**
	 * references are followed recursively
	 * @param referenceName
	 * @param map
	 */
	void addReference(String referenceName, IMemoryMap map);
}
