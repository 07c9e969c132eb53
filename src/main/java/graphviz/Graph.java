package graphviz;

import java.util.LinkedList;
import java.util.List;

/**
 * A named graph, or a subgraph of one, holding its nodes, edges and subgraphs in the order added.
 */
public class Graph extends Item
{
	private List<Item> nodes = new LinkedList<>();
	private List<Edge> edges = new LinkedList<>();
	private List<Graph> subgraphs = new LinkedList<>();

	static class Edge extends Item
	{
		final Item from, to;

		Edge(Item from, Item to)
		{
			super(null);
			this.from = from;
			this.to = to;
		}
	}

	public Graph(String name)
	{
		super(name);
	}
	List<Item> getNodes() { return nodes; }
	List<Edge> getEdges() { return edges; }
	List<Graph> getSubgraphs() { return subgraphs; }

	public Item addNode(String name)
	{
		Item node = new Item(name);
		nodes.add(node);
		return node;
	}
	/**
	 * Only this graph's own nodes are searched; null when none has that name.
	 */
	public Item getNodeByName(String name)
	{
		for (Item node : nodes) {
			if (node.getName().equals(name)) return node;
		}
		return null;
	}
	public Item addEdge(Item from, Item to)
	{
		Edge edge = new Edge(from, to);
		edges.add(edge);
		return edge;
	}
	public void accept(IGraphVisitor visitor)
	{
		visitor.visit(this);
	}
}
