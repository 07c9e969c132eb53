/*
 * Tests MemoryMapHelper and the dot output built from its maps, using small fixture classes whose
 * fields cover primitives, strings, nulls, arrays, lists, maps, inheritance, statics and a back
 * reference. Text output is checked by capturing System.out around print, and dot output by
 * reading a written file or a StringWriter. Parameter tests set one option per fresh helper and
 * compare the printed layout with the default one. Other tests check that references follow object
 * identity and that printing before building fails.
 */
package kairos.memorymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import graphviz.DotGraphVisitor;
import kairos.memorymap.test.Main;
import kairos.utils.Pair;

public class MemoryMapTest
{
	/**
	 * Thirty characters long; the text and dot checks expect it printed whole.
	 */
	static final String THIRTY = "123456789012345678901234567890";

	static class A
	{
		int n = 1;
		String s = THIRTY;
		/**
		 * Holds HTML special characters; the dot label must show them as &lt;&amp;&gt;.
		 */
		String tag = "<&>";
		Object nothing = null;
		int[] arr = {1, 2, 3};
		List<String> list = new ArrayList<>(Arrays.asList("x", "y"));
		Map<String, Integer> map = new HashMap<>(Map.of("a", 1, "b", 2));
		/**
		 * B points back to the A that made it, so the map has a cycle; the text output shows this
		 * as "back -> A" instead of expanding A again.
		 */
		B b = new B(this);
	}
	static class B
	{
		A back;
		B(A a) { back = a; }
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The map is built first, then System.out is swapped to capture print; the finally block
	 * restores it so a failing print does not leave later tests writing into the buffer.
	 */
	private static String text(MemoryMapHelper helper, Object o)
	{
		helper.buildMap("o", o);
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			helper.print();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void mapPrintedAsText()
	{
		String t = text(new MemoryMapHelper(), new A());
		// The root is printed with an empty name, so its header reads " : A".
		assertTrue(t, t.startsWith(" : A\n----\n"));
		assertTrue(t, t.contains("\n - n = 1\n"));
		assertTrue(t, t.contains("\n - s = " + THIRTY + "\n"));
		assertTrue(t, t.contains("\n - nothing = null\n"));
		assertTrue(t, t.contains("\n - list[0] = x\n - list[1] = y\n"));
		// The three-element array and the two-entry map get their own tab-indented blocks, while
		// the two-element list stays inline as list[0] and list[1].
		assertTrue(t, t.contains("\tarr : int[]\n\t----\n\t - [0] = 1\n\t - [1] = 2\n\t - [2] = 3\n\t----\n"));
		assertTrue(t, t.contains("\tmap : HashMap\n\t----\n\t - [a] = 1\n\t - [b] = 2\n\t - size = 2\n"));
		assertTrue(t, t.contains("\tb : B\n\t----\n\t----\n\t\tback -> A\n"));
	}

	@Test
	public void dotFileWritten() throws Exception
	{
		// Writes obj.dot into the temporary folder, named after the first argument.
		new MemoryMapHelper().buildAndPrint("obj", new A(), tmp.getRoot().getPath());
		String dot = new String(Files.readAllBytes(new File(tmp.getRoot(), "obj.dot").toPath()));
		assertTrue(dot, dot.startsWith("digraph "));
		assertTrue(dot, dot.contains("[shape=none, label=<<table cellborder=\"0\"><tr><td><u><b> : A</b></u></td></tr><hr/>"));
		assertTrue(dot, dot.contains("<td align=\"LEFT\">n = 1</td>"));
		// Not cut at 30 characters, and escaped for the HTML label.
		assertTrue(dot, dot.contains("<td align=\"LEFT\">s = " + THIRTY + "</td>"));
		assertTrue(dot, dot.contains("<td align=\"LEFT\">tag = &lt;&amp;&gt;</td>"));
		for (String field : new String[] {"arr", "map", "b", "back"}) {
			assertTrue(dot, dot.contains(" [headlabel=\"" + field + "\"];"));
		}
		// Splitting on " -> " gives one more piece than there are edges, so four edges, one for
		// each of arr, map, b and back.
		assertEquals(4, dot.split(" -> ").length - 1);
	}

	private static String simpleDot(Object o)
	{
		IMemoryMap map = new MemoryMapHelper().buildMap("main", o);
		MemoryMap2DotGraphSimple v = new MemoryMap2DotGraphSimple("main");
		map.accept(v);
		StringWriter w = new StringWriter();
		// The converter filled by the memory map is then walked by DotGraphVisitor into the
		// StringWriter.
		v.accept(new DotGraphVisitor(w));
		return w.toString();
	}

	@Test
	public void simpleDotGraph()
	{
		String dot = simpleDot(new Main());
		// cluster_0 is the first box added under the main graph, and its label is quoted.
		assertTrue(dot, dot.startsWith("digraph \"main\" {\n\trankdir=LR;\n\tsubgraph \"cluster_0\" {\n\t\tlabel=\": Main\";\n"));
		// tab and tab2 are both drawn in Main's box.
		assertTrue(dot, dot.contains("\t\tsubgraph \"cluster_0_0\" {\n\t\t\tlabel=\": String[]\";\n"));
		assertTrue(dot, dot.contains("\t\tsubgraph \"cluster_0_1\" {\n\t\t\tlabel=\": Integer[]\";\n"));
		// cluster_0_0 and cluster_0_1 are the first and second boxes inside cluster_0; no box is
		// nested inside the String[] one.
		assertFalse(dot, dot.contains("cluster_0_0_0"));
		assertTrue(dot, dot.contains("\t\t\t\"v1\";\n"));
		assertTrue(dot, dot.contains("\"tab\" -> \"v1\" [headlabel=\"[0]\"];"));
		assertTrue(dot, dot.contains("\"main\" -> \"12\" [headlabel=\"i\"];"));
		// b.back is A, already built: no edge, and none from b to itself.
		dot = simpleDot(new A());
		assertTrue(dot, dot.contains("\"main\" -> \"b\";"));
		assertFalse(dot, dot.contains("\"b\" -> \"b\""));
	}

	@Test
	public void demoWritesItsDotFiles() throws Exception
	{
		// The demo writes into a "dot" directory relative to the working directory; old files are
		// deleted first so only newly written ones pass.
		File dir = new File("dot");
		dir.mkdirs();
		for (String name : new String[] {"c", "map", "main"}) new File(dir, name + ".dot").delete();
		Main.main(new String[0]);
		for (String name : new String[] {"c", "map", "main"}) {
			String dot = new String(Files.readAllBytes(new File(dir, name + ".dot").toPath()));
			// Ending with "}\n" shows the top graph block was closed.
			assertTrue(dot, dot.startsWith("digraph ") && dot.endsWith("}\n"));
		}
	}

	static class Base
	{
		int inherited = 1;
	}
	static class Leaf
	{
		int v = 5;
	}
	static class Params extends Base
	{
		static int counter = 7;
		int[] arr = {1, 2};
		Leaf leaf = new Leaf();
		String s = "kept";
	}

	@Test
	public void parameters()
	{
		String t = text(new MemoryMapHelper(), new Params());
		assertTrue(t, t.contains(" - inherited = 1\n"));
		assertTrue(t, t.contains("\tleaf : Leaf\n"));
		assertTrue(t, t.contains("\tarr : int[]\n"));
		assertFalse(t, t.contains("counter"));

		// With width 1, leaf is printed inline as "leaf:Leaf = "; with depth 0, the inherited
		// field is gone.
		t = text(new MemoryMapHelper().set("width", 1), new Params());
		assertTrue(t, t.contains(" - leaf:Leaf = "));
		t = text(new MemoryMapHelper().set("depth", 0), new Params());
		assertFalse(t, t.contains("inherited"));
		// With expandArrays 0 the array is printed inline, and with ignore_static 0 the static
		// counter appears.
		t = text(new MemoryMapHelper().set("expandArrays", 0), new Params());
		assertTrue(t, t.contains(" - arr = int[]{1, 2}\n"));
		t = text(new MemoryMapHelper().set("ignore_static", 0), new Params());
		assertTrue(t, t.contains(" - counter = 7\n"));
		// With i called for arr and s, both still appear but leaf does not.
		t = text(new MemoryMapHelper().i("arr").i("s"), new Params());
		assertTrue(t, t.contains(" - s = kept\n") && t.contains("\tarr : int[]\n"));
		assertFalse(t, t.contains("leaf"));
	}

	static class Containers
	{
		Object[] one = {"only"};
		int[] none = {};
		char[] word = {'h', 'i'};
		/**
		 * Eleven elements: the int array becomes a block with length and v lines, and the
		 * eleven-element list is printed inline as longList[0..11]; a two-char array prints as
		 * word[0..2] = hi.
		 */
		int[] many = new int[11];
		List<String> emptyList = new ArrayList<>();
		List<Integer> longList = new ArrayList<>(Collections.nCopies(11, 0));
		Map<String, Integer> emptyMap = new HashMap<>();
		Map<String, Integer> single = new HashMap<>(Map.of("k", 3));
		Map<String, Integer> several = new HashMap<>(Map.of("a", 1, "b", 2));
		Map<String, Integer> nullKey = new HashMap<>(Map.of("a", 1));
		{
			// Map.of rejects null keys, so the null key is added in an instance initializer after
			// the map is copied.
			nullKey.put(null, 2);
		}
	}

	@Test
	public void fieldManagers()
	{
		String t = text(new MemoryMapHelper(), new Containers());
		assertTrue(t, t.contains(" - one[0] = only\n"));
		assertTrue(t, t.contains(" - none = []\n"));
		assertTrue(t, t.contains(" - word[0..2] = hi\n"));
		assertTrue(t, t.contains("\tmany : int[]\n\t----\n\t - length = 11\n\t - v = {0, 0, 0"));
		assertTrue(t, t.contains(" - emptyList = ()\n"));
		assertTrue(t, t.contains(" - longList[0..11] = [0, 0, 0"));
		assertTrue(t, t.contains(" - emptyMap = {}\n"));
		assertTrue(t, t.contains(" - single[k] = 3\n"));
		assertTrue(t, t.contains("\tseveral : HashMap\n\t----\n\t - [a] = 1\n\t - [b] = 2\n\t - size = 2\n"));
		assertTrue(t, t.contains("\tnullKey : HashMap\n") && t.contains(" - [null] = 2\n"));
	}

	static class Twins
	{
		Map<String, Integer> left = new HashMap<>(Map.of("a", 1, "b", 2));
		Map<String, Integer> right = new HashMap<>(Map.of("a", 1, "b", 2));
		/**
		 * left and right have equal contents but are different objects; same is the very object
		 * left refers to.
		 */
		Object same = left;
	}

	@Test
	public void objectsFollowedByIdentity()
	{
		MemoryMap map = (MemoryMap) new MemoryMapHelper().buildMap("twins", new Twins());
		Map<String, IMemoryMap> refs = new HashMap<>();
		// Each reference pairs a field name with the map built for the object it points to.
		for (Pair<String, IMemoryMap> ref : map.iterReferences()) refs.put(ref.getP1(), ref.getP2());
		assertNotSame(refs.get("left"), refs.get("right"));
		assertSame(refs.get("left"), refs.get("same"));
	}

	@Test
	public void helperChecks()
	{
		MemoryMapHelper helper = new MemoryMapHelper();
		// Both print and dotPrint must fail with this message while no map has been built.
		try {
			helper.print();
			fail();
		} catch (RuntimeException e) {
			assertEquals("You need to build a map first", e.getMessage());
		}
		try {
			helper.dotPrint(tmp.getRoot().getPath());
			fail();
		} catch (RuntimeException e) {
			assertEquals("You need to build a map first", e.getMessage());
		}
		helper.buildMap("lost", new Leaf());
		File missing = new File(tmp.getRoot(), "missing");
		// The directory does not exist; the test expects no exception and nothing created there.
		helper.dotPrint(missing.getPath());
		assertFalse(missing.exists());
	}
}
