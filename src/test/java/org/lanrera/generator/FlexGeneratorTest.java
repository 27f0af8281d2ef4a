/*
 * Runs a FlexGenerator subclass on small graphs and lets generate write into the ExportModel
 * files. It then parses the XML back and compares attribute values, joined into one string, so one
 * assertEquals checks a whole file. Every test writes the same two files, so each assertion reads
 * them right after its own generate call.
 */
package org.lanrera.generator;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.flexgenerator.elements.FlexProperty;
import org.flexgenerator.elements.Node;
import org.flexgenerator.writer.ExportModel;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FlexGeneratorTest {

	private static final File DATA = ExportModel.getInstance().getDataFile();
	/**
	 * Attribute order for a Node: id, name, data class, then the extra attributes len, upper and
	 * value.
	 */
	private static final String[] NODE = { "id", "name", "dataClass", "len", "upper", "value" };

	/** Strings as data get their length and upper case. */
	static class Generator extends FlexGenerator {
		@Override
		public Map<Class<?>, List<FlexProperty>> createExtraAtrributes() {
			// For the data "ab" these give 2 and AB.
			return Map.of(String.class, Arrays.asList(new FlexProperty("length", "len"),
					new FlexProperty("toUpperCase", "upper")));
		}
	}

	private static Node node(String name, Object data, Node... parents) {
		Node node = new Node(name, "about " + name, "icon", "20");
		node.setData(data);
		if (parents.length > 0)
			node.setParentsNode(Arrays.asList(parents));
		return node;
	}

	/** @return for each element of the tag in the file, its values of the attributes, joined */
	private static String read(File file, String tag, String... attributes) throws Exception {
		// An attribute the element lacks reads as an empty string, which shows as nothing between
		// two colons.
		NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
				.getElementsByTagName(tag);
		List<String> read = new ArrayList<String>();
		for (int i = 0; i < elements.getLength(); i++) {
			List<String> values = new ArrayList<String>();
			for (String attribute : attributes)
				values.add(((Element) elements.item(i)).getAttribute(attribute));
			read.add(String.join(":", values));
		}
		return String.join(" ", read);
	}

	@Test
	public void generateWritesTheGraphAndItsConfiguration() throws Exception {
		Generator generator = new Generator();
		Node a = node("a", null);
		Node b = node("b", "xy", a);
		generator.addNode(a);
		generator.addNode(b);
		generator.addNode(node("c", null, a, b));
		generator.addNode(node("d", null, node("outside", null)));
		generator.addNode("e", "about e", "icon", "20");
		generator.setGraphTitle("Title");
		generator.setOrientation(2);
		generator.setGraphDepth(4);

		assertEquals(DATA.toURI().toURL(), generator.generate());
		// Ids are expected as 0 for the root, then the added nodes in order. d's only parent,
		// outside, is never added, so d is expected to get no edge at all, while a and e, having
		// no parents, hang under the root.
		assertEquals("0:Vanilla:The root system:system:35 1:a:about a:icon:20 "
				+ "2:b:about b:icon:20 3:c:about c:icon:20 4:d:about d:icon:20 5:e:about e:icon:20",
				read(DATA, "Node", "id", "name", "desc", "nodeIcon", "iconSize"));
		assertEquals("0:1 1:2 1:3 2:3 0:5", read(DATA, "Edge", "fromID", "toID"));
		assertEquals("2:4:Title", read(ExportModel.getInstance().getConfFile(), "Application",
				"orientation", "depth", "title"));
	}

	@Test
	public void extraAttributesComeFromBothSourcesAndNeedEveryMethod() throws Exception {
		Generator generator = new Generator();
		// Integer and Long go through setExtraAttributes and String through the override, so both
		// sources are expected to apply together.
		generator.setExtraAttributes(Integer.class, Arrays.asList(new FlexProperty("toString",
				"value")));
		generator.setExtraAttributes(Long.class, Arrays.asList(new FlexProperty("toString",
				"value"), new FlexProperty("missing", "len")));
		generator.addNode(node("s", "ab"));
		generator.addNode(node("i", 7));
		generator.addNode(node("l", 8L));
		generator.addNode(node("d", 1.5));
		generator.generate();
		// l names a missing method, so it is expected to get neither its value nor its data class.
		// Double has no properties, so d likewise shows none.
		assertEquals("0:Vanilla:::: 1:s:java.lang.String:2:AB: 2:i:java.lang.Integer:::7 "
				+ "3:l:java.lang.Long::: 4:d::::", read(DATA, "Node", NODE));

		generator = new Generator();
		generator.addNode(node("s", "ab"));
		// Removal goes by the class's full name.
		generator.removeExtraProperty("java.lang.String");
		generator.generate();
		assertEquals("0:Vanilla:::: 1:s::::", read(DATA, "Node", NODE));
	}

	@Test
	public void flushStartsAFreshGraph() throws Exception {
		Generator generator = new Generator();
		generator.setExtraAttributes(Integer.class, Arrays.asList(new FlexProperty("toString",
				"value")));
		generator.setRootNode(node("root", null));
		generator.addNode(node("old", null));
		generator.setGraphTitle("Title");
		generator.generate();

		generator.flush();
		// After flush the root is expected to be back to Vanilla and the old nodes gone. The
		// Integer properties and the title set before flush are expected to survive.
		assertEquals("Vanilla", generator.getRootNode().getName());
		generator.addNode(node("s", "ab"));
		generator.addNode(node("i", 7));
		generator.generate();
		assertEquals("0:Vanilla:::: 1:s:java.lang.String:2:AB: 2:i:java.lang.Integer:::7",
				read(DATA, "Node", NODE));
		assertEquals("0:1 0:2", read(DATA, "Edge", "fromID", "toID"));
		assertEquals("Title", read(ExportModel.getInstance().getConfFile(), "Application",
				"title"));
	}
}
