/*
 * Turns a memory map into a Graphviz graph where each object is one node drawn as an HTML-like
 * table: a header row with its type, then one row per slot. References become edges labelled with
 * the field name. Nodes are named by their map's hash code, and a shallow map looks up the node of
 * its wrapped map by that same name, so an object reached twice is drawn once. thisNode and
 * lastName carry the current node and the next node's name across the recursive visits.
 */
package kairos.memorymap;

import graphviz.Graph;
import graphviz.GraphBuildHelper;
import graphviz.IGraphVisitor;
import graphviz.Item;

import kairos.utils.Pair;

public class MemoryMap2DotGraphHTML implements IMemoryMapVisitor
{

	private boolean collapseNodesWithNoSlots = true;
	private Graph g;
	private String lastName;
	private Item thisNode;
	private String sep;
	
	public MemoryMap2DotGraphHTML(String name)
	{
		g = new Graph(name);
		GraphBuildHelper.init(g);
		this.lastName = name;
	}
	public void setCollapseNodesWithNoSlots(boolean collapseNodesWithNoSlots){this.collapseNodesWithNoSlots = collapseNodesWithNoSlots;}

	public void accept(IGraphVisitor visitor) 
	{
		g.accept(visitor);
	}

	@Override
	public void visitObject(String typeName) 
	{
		thisNode = g.getNodeByName(lastName);
		if (thisNode == null) thisNode = g.addNode(lastName);
		// sep holds a pending divider that is written only before the first slot, so a node with
		// no slots gets none.
		label = makeRow(mk("u", mk("b",  " : " + typeName)));
		sep = "<hr/>";
		thisNode.setProperty("shape", "none");
		thisNode.setProperty("label", "<" + mk("table", label) + ">");  
	}
	
	private String makeRow(String value) {
		return mk("tr", mk("td", value));
	}
	private String mk(String type, String value, String...params)
	{
		String par = "";
		for (String p : params) par += " " + p;
		return "<" + type + par + ">" + value + "</" + type + ">";
	}
	@Override
	public void visit(MemoryMap builtMemoryMap) 
	{
		Item thisNodeBefore = thisNode;
		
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
		
		// sep is still set only when no slot was drawn, and such nodes collapse to a point with an
		// empty label.
		if (collapseNodesWithNoSlots && sep != null) {
			thisNode.setProperty("shape", "point");
			thisNode.setQuotedProperty("label", "");
		}

		// dessine les références
		for (Pair<String, IMemoryMap> ref : builtMemoryMap.iterReferences()) {
			// The child node is named after its map's hash code, which is the same name a later
			// shallow map of it computes.
			lastName = ref.getP2().hashCode() + "";
			ref.getP2().accept(this);
			// thisNode now points at the child's node, and the edge joins it to the saved parent
			// node.
			g.addEdge(thisNodeBefore, thisNode).setQuotedProperty("headlabel", ref.getP1());
			thisNode = thisNodeBefore;
		}

	}
	private String trim(String v, int len)
	{
		// Values longer than len characters are cut. With len 30, a 35-character value becomes its
		// first 30 characters plus "...".
		if (v.length() <= len) return v;
		return v.substring(0, len) + "...";
	}
	private String label = null;
	private void visitField(String slotName, String slotValue) 
	{
		if (sep != null) {
			label += sep;
			sep = null;
		}
		// Values are trimmed before escaping, so entity text does not count toward the 30
		// characters.
		slotValue = trim(slotValue, 30);
		label += mk("tr", mk("td", slotName + " = " + sanitize(slotValue), "align=\"LEFT\""));
		thisNode.setProperty("label", "<" + mk("table", label, "cellborder=\"0\"") + ">");  
	}
	private String sanitize(String v)
	{
		// "&" is replaced first, so that the entities below keep theirs. ">=" is replaced before
		// ">" so that it becomes one entity rather than "&gt;=".
		v = v.replace("&", "&amp;");
		v = v.replace(">=", "&ge;");
		v = v.replace(">", "&gt;");
		v = v.replace("<=", "&le;");
		v = v.replace("<", "&lt;");
		return v;
	}
	private void visitSuperType(String typeName) 
	{
		g.addEdge(thisNode, thisNode = g.addNode(typeName));
		
	}

	@Override
	public void visit(ShallowMemoryMap shallowMemoryMap) 
	{
		String newNodeName = shallowMemoryMap.getMap().hashCode() + "";
		thisNode = g.getNodeByName(newNodeName);
		if (thisNode == null) {
			thisNode = g.addNode(newNodeName);
		}
	}
}
