/*
 * Writes a memory map as indented text. Each object prints its type after the name its parent
 * wrote, then its slots as " - name = value" lines between dashes, then its references one tab
 * deeper. A shallow map prints " -> Type" instead of being expanded.
 */
package kairos.memorymap;

import kairos.utils.Pair;

public class MemoryMapToStringVisitor implements IMemoryMapVisitor
{
	private String before = "";
	private StringBuilder sb;

	public MemoryMapToStringVisitor(StringBuilder sb)
	{
		this.sb = sb;
	}

	@Override
	public void visitObject(String typeName) 
	{
		sb.append(" : ").append(typeName);
	}

	@Override
	public void visit(MemoryMap builtMemoryMap) 
	{
		// visites des parents de la map
		MemoryMap next = builtMemoryMap.getParent();
		if (next != null) {
			visitSuperType(next.getTypeName());
			visit(next);
		}
		// dessine les slots
		sb.append('\n').append(before).append("----");
		for (Pair<String, String> slot : builtMemoryMap.iterSlots()) {
			visitField(slot.getP1(), slot.getP2());
		}
		sb.append('\n').append(before).append("----").append('\n');

		String b = before;
		// The indent grows by one tab per nesting level and is restored after the references, so
		// siblings line up.
		before += "\t";
		// dessine les références
		for (Pair<String, IMemoryMap> ref : builtMemoryMap.iterReferences()) {
			sb.append(before).append(ref.getP1());
			ref.getP2().accept(this);
		}
		before = b;
		sb.append(before).append("----").append('\n');
	}

	private void visitSuperType(String typeName) 
	{
		sb.append(", ").append(typeName);
	}
	private void visitField(String slotName, String slotValue) 
	{
		sb.append('\n').append(before).append(" - ").append(slotName).append(" = ").append(slotValue);
	}
	@Override
	public void visit(ShallowMemoryMap shallowMemoryMap) 
	{
		sb.append(" -> ").append(shallowMemoryMap.getMap().getTypeName()).append('\n');
	}
}
