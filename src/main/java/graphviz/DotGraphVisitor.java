/*
 * Walks a Graph depth first and writes it to the Writer as dot text: a digraph header, the body,
 * then a closing brace. The body has properties first, then each subgraph as a nested block
 * indented one tab deeper, then nodes, then edges.
 */
package graphviz;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Map;

/**
 * Writes a graph as dot text. A write error leaves as an UncheckedIOException.
 */
public class DotGraphVisitor implements IGraphVisitor
{
	private Writer w;

	public DotGraphVisitor(Writer w)
	{
		this.w = w;
	}

	@Override
	public void visit(Graph g)
	{
		write("digraph " + id(g) + " {\n");
		writeBody(g, "\t");
		write("}\n");
	}
	/**
	 * Subgraphs recurse with one more tab, so a subgraph of a subgraph is written two tabs deeper
	 * than its parent's properties.
	 */
	private void writeBody(Graph g, String indent)
	{
		for (Map.Entry<String, String> p : g.getProperties().entrySet()) {
			write(indent + p.getKey() + "=" + p.getValue() + ";\n");
		}
		for (Graph sub : g.getSubgraphs()) {
			write(indent + "subgraph " + id(sub) + " {\n");
			writeBody(sub, indent + "\t");
			write(indent + "}\n");
		}
		for (Item node : g.getNodes()) {
			write(indent + id(node) + attributes(node) + ";\n");
		}
		for (Graph.Edge edge : g.getEdges()) {
			write(indent + id(edge.from) + " -> " + id(edge.to) + attributes(edge) + ";\n");
		}
	}
	/**
	 * Properties shape=none and label=<x> give " [shape=none, label=<x>]"; with no properties, no
	 * brackets are written at all.
	 */
	private String attributes(Item item)
	{
		if (item.getProperties().isEmpty()) return "";
		String res = "", sep = "";
		for (Map.Entry<String, String> p : item.getProperties().entrySet()) {
			res += sep + p.getKey() + "=" + p.getValue();
			sep = ", ";
		}
		return " [" + res + "]";
	}
	/**
	 * A name already in double quotes is written as it is, any other inside double quotes.
	 */
	private String id(Item item)
	{
		String name = item.getName();
		// The length check keeps a lone double quote from counting as already quoted, so it is
		// escaped and wrapped instead.
		if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) return name;
		return Item.quote(name);
	}
	private void write(String s)
	{
		try {
			w.write(s);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
