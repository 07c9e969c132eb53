package graphviz;

public class GraphBuildHelper
{
	/**
	 * Reference arrows run left to right.
	 */
	public static void init(Graph g)
	{
		g.setProperty("rankdir", "LR");
	}

	/**
	 * dot draws a subgraph whose name starts with "cluster" as a box. The name extends the
	 * parent's with the subgraph's rank there, so it is unique in the whole graph.
	 */
	public static Graph addSubgraph(Graph parent, String label)
	{
		String prefix = parent.getName().startsWith("cluster") ? parent.getName() : "cluster";
		Graph sub = new Graph(prefix + "_" + parent.getSubgraphs().size());
		sub.setQuotedProperty("label", label);
		parent.getSubgraphs().add(sub);
		return sub;
	}
}
