package kairos.memorymap;

import graphviz.Graph;
import graphviz.GraphBuildHelper;
import graphviz.IGraphVisitor;
import graphviz.Item;

import kairos.utils.Pair;

/**
 * Each object becomes a node plus a subgraph labelled with its type; slot values become nodes in
 * that subgraph.
 */
public class MemoryMap2DotGraphSimple implements IMemoryMapVisitor
{

	/**
	 * root keeps the root graph for output while g is switched to subgraphs during recursion.
	 */
	private Graph g, root;
	private String lastName;
	private Item thisNode;
	public MemoryMap2DotGraphSimple(String name)
	{
		g = root = new Graph(name);
		GraphBuildHelper.init(g);
		this.lastName = name;
	}

	public void accept(IGraphVisitor visitor) 
	{
		root.accept(visitor);
	}

	private Graph sub = null;
	@Override
	public void visitObject(String typeName) 
	{
		thisNode = g.addNode(lastName);
		sub = GraphBuildHelper.addSubgraph(g, ": " + typeName);
	}
	@Override
	public void visit(MemoryMap builtMemoryMap) 
	{
		Item thisNodeBefore = thisNode;
		Graph subBefore = sub;
		
		// visites des parents de la map
		MemoryMap next = builtMemoryMap.getParent();
		if (next != null) {
			visitSuperType(next.getTypeName());
			visit(next);
		}
		
		// revient à this
		thisNode = thisNodeBefore;

		// dessine les slots
		for (Pair<String, String> slot : builtMemoryMap.iterSlots()) {
			visitField(slot.getP1(), slot.getP2());
		}

		// dessine les références
		for (Pair<String, IMemoryMap> ref : builtMemoryMap.iterReferences()) {
			// Child nodes are named by field name here.
			lastName = ref.getP1();
			Graph before = g;
			// Referenced objects are drawn in the current object's subgraph, which each child's
			// visitObject replaces in sub; g is restored afterwards.
			g = subBefore;
			ref.getP2().accept(this);
			// A shallow map leaves thisNode as it was, so an already-built object gets no edge.
			if (thisNode != thisNodeBefore) g.addEdge(thisNodeBefore, thisNode);
			g = before;
			thisNode = thisNodeBefore;
		}

	}
	private void visitField(String slotName, String slotValue) 
	{
		// Value and field name are wrapped in double quotes for dot.
		g.addEdge(thisNode, sub.addNode('"' + slotValue + '"')).setProperty("headlabel", '"' + slotName + '"');
	}
	private void visitSuperType(String typeName) 
	{
		g.addEdge(thisNode, sub.addNode(typeName));
		
	}

	@Override
	public void visit(ShallowMemoryMap shallowMemoryMap) 
	{
		// Already-built objects get no node or edge; only their type is printed.
		System.out.println("Do not know what to do here ! ");
		System.out.println(shallowMemoryMap.getMap().getTypeName());
	}

}
