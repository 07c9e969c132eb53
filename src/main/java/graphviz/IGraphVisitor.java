package graphviz;

/**
 * Receives a graph from Graph.accept; subgraphs are reached through it.
 */
public interface IGraphVisitor
{
	void visit(Graph g);
}
