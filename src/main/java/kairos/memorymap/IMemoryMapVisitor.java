/*
 * MemoryMap.accept calls visitObject and then visit(MemoryMap), while a shallow map calls only
 * visit.
 */
package kairos.memorymap;

public interface IMemoryMapVisitor
{

	void visitObject(String typeName);
	void visit(MemoryMap builtMemoryMap);
	void visit(ShallowMemoryMap shallowMemoryMap);

}
