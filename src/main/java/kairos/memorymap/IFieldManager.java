package kairos.memorymap;

/**
 * Called once per field by MemoryMap.build, with the field name already prefixed.
 */
public interface IFieldManager
{
	/**
	 * this methods get the field and manages 
	 * @param fieldName
	 * @param fieldValue
	 * @param c context
	 */
	void dealWith(String fieldName, Object fieldValue, IMemoryMapContext c);
}
