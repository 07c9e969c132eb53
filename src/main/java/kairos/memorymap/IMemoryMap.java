/*
 * A node of a built object graph, walked by handing a visitor to accept.
 */
package kairos.memorymap;

public interface IMemoryMap
{
	void accept(IMemoryMapVisitor visitor);

}
