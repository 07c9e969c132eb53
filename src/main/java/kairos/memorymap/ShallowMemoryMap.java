/*
 * Marks an object met again, wrapping its existing map so visitors link to it instead of walking
 * it.
 */
package kairos.memorymap;

public class ShallowMemoryMap implements IMemoryMap
{

	private MemoryMap map;

	ShallowMemoryMap(MemoryMap map)
	{
		this.map = map;
	}

	public MemoryMap getMap() { return map; }

	@Override
	public void accept(IMemoryMapVisitor visitor) {
		visitor.visit(this);
	}

}
