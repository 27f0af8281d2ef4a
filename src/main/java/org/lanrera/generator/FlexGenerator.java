package org.lanrera.generator;

import com.sun.org.apache.xerces.internal.dom.DocumentImpl;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.flexgenerator.elements.FlexProperty;
import org.flexgenerator.elements.Node;
import org.flexgenerator.reflecting.ReflectUtils;
import org.flexgenerator.writer.FlexWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract builder that keeps nodes in a list with the root at position 0. generate() turns them
 * into a graph document and a separate configuration document, both written through FlexWriter.
 */
public abstract class FlexGenerator {

	private static Logger log = Logger.getLogger(FlexGenerator.class.getName());

	private Document xmlDataFile;
	private Document xmlConfgFile;

	private Element graph;
	private Element appConf;
	private Element app;

	/**
	 * Node ids and edge endpoints are positions in nodeList, so the root is always id 0.
	 */
	private static final int ROOTID = 0;

	private List<Node> nodeList = null;
	private Map<Class<?>, List<FlexProperty>> extraPropertys = null;

	/**
	 * Public entry points call init() lazily on first use.
	 */
	private boolean _isInit = false;

	private Integer nodeDepth = null;
	private Integer orientation = null;
	private String graphTitle = null;

	/** set the configuration */
	private void init() {
		log.info("Begin init");

		xmlDataFile = new DocumentImpl();
		xmlConfgFile = new DocumentImpl();

		graph = xmlDataFile.createElement("Graph");
		xmlDataFile.appendChild(graph);

		appConf = xmlConfgFile.createElement("Root");
		xmlConfgFile.appendChild(appConf);

		if (nodeList == null)
			nodeList = new ArrayList<Node>(2);

		// Because addNode runs init() first, the root is inserted ahead of every added node.
		nodeList.add(ROOTID, new Node("Vanilla", "The root system", "system",
				"35"));

		// Entries set by setExtraAttributes before init() ran stay beside the created ones.
		Map<Class<?>, List<FlexProperty>> created = createExtraAtrributes();
		if (extraPropertys == null)
			extraPropertys = new HashMap<Class<?>, List<FlexProperty>>(2);
		if (created != null)
			created.forEach(extraPropertys::putIfAbsent);

		_isInit = true;

		log.info("Begin done");
	}

	/**
	 * Add node with the parameter
	 * 
	 * @param name
	 * @param description
	 * @param icon
	 * @param iconSize
	 * @return
	 */
	public boolean addNode(String name, String description, String icon,
			String iconSize) {
		Node node = new Node(name, description, icon, iconSize);
		return addNode(node);
	}

	/**
	 * add a node to the flex graph generator
	 * 
	 * @param node
	 * @return
	 */
	public boolean addNode(Node node) {
		if (!_isInit) {
			init();
		}

		nodeList.add(node);

		log.info("Node added : " + node.getName());

		return true;
	}

	/**
	 * Nodes without parents are linked to the root node.
	 */
	private void generateEdges() {
		log.info("Generating Edges");

		Node root = nodeList.get(ROOTID);
		// With only the root in the list, no edges are written.
		if (nodeList.size() > 1) {

			for (Node node : nodeList) {
				if (node.getParentsNode() != null) {
					for (Node nodeParent : node.getParentsNode()) {
						generateEdgeElement(nodeParent, node);
					}
				} else if (node != root) {
					// A node whose parent list is null is hung under the root.
					generateEdgeElement(root, node);
					log.info("Node : " + node.getName()
							+ "have node parents, added to root node");
				}
			}
		}
	}

	private void generateEdgeElement(Node parent, Node child) {
		// A parent that is not in nodeList is skipped, so every edge points at an existing id.
		if (nodeList.contains(parent) && nodeList.contains(child)) {
			Element xml = xmlDataFile.createElement("Edge");

			// indexOf compares with equals, so two equal nodes share the first matching position
			// as their id.
			String from = Integer.toString(nodeList.indexOf(parent));
			String to = Integer.toString(nodeList.indexOf(child));

			xml.setAttribute("fromID", from);
			xml.setAttribute("toID", to);

			log.info("Edge added to " + to + " from " + from);
			addXml(xml);
		}
	}

	private void generateNodeElement() {

		for (Node node : nodeList) {

			log.info("Generate node : " + node.getName());

			Element xml = xmlDataFile.createElement("Node");

			// generate the id, parent is a computed attributed
			String id = Integer.toString(nodeList.indexOf(node));

			xml.setAttribute("id", id);
			xml.setAttribute("name", node.getName());
			xml.setAttribute("desc", node.getDescription());
			xml.setAttribute("nodeIcon", node.getIcon());
			xml.setAttribute("iconSize", node.getIconSize());

			// Requires non-null data whose exact runtime class is a key; a subclass does not match
			// its parent's entry.
			if (hasExtraAttributes(node))
				addExtraAttributes(node, xml);

			addXml(xml);
		}
	}

	/**
	 * @return the extra properties to export, by data class
	 */
	abstract public Map<Class<?>, List<FlexProperty>> createExtraAtrributes();

	/**
	 * 
	 * @param node
	 * @param xml
	 */
	private void addExtraAttributes(Node node, Element xml) {
		xml.setAttribute("dataClass", node.getDataClass());

		List<FlexProperty> props = extraPropertys.get(node.getData().getClass());
		// Insertion order keeps method names lined up with props by position. A duplicate method
		// name collapses to one key, so the sizes below differ.
		Map<String, String> propertysList = new LinkedHashMap<String, String>();

		for (FlexProperty property : props) {
			propertysList.put(property.getMethodeName(), property.getTag());
		}

		List<String> values = ReflectUtils.getValues(node.getData(),
				propertysList.keySet());

		// On a count mismatch, only dataClass is written for this node.
		if (values.size() == props.size()) {
			for (FlexProperty property : props) {
				xml.setAttribute(property.getTag(), values.get(props
						.indexOf(property)));
			}
		}
	}

	/**
	 * 
	 * @param node
	 * @return
	 */
	private boolean hasExtraAttributes(Node node) {
		if (node.getData() != null)
			if (extraPropertys != null)
				if (extraPropertys.containsKey(node.getData().getClass())) {
					return true;
				}
		return false;
	}

	/**
	 * 
	 * @param className
	 * @param attributeslist
	 * @throws ClassNotFoundException
	 */
	protected void setExtraAttributes(Class<?> className,
			List<FlexProperty> attributeslist) throws ClassNotFoundException {
		if (className.getClass() != null) {
			if (extraPropertys == null) {
				extraPropertys = new HashMap<Class<?>, List<FlexProperty>>(2);
			}
			// A second call for the same class replaces its list.
			extraPropertys.put(className, attributeslist);
		}
	}

	protected void removeExtraProperty(String className) {
		if (extraPropertys != null) {
			extraPropertys.keySet().removeIf(c -> c.getName().equals(className));
		}
	}

	private void addXml(Element xml) {
		graph.appendChild(xml);
	}

	/**
	 * @return the URL of the written xml file
	 */
	public URL generate() {
		URL url = null;

		log.info("begin export");
		if (!_isInit)
			init();

		generateXMLDocument();

		url = FlexWriter.writeXMLDocument(xmlDataFile);

		log.info("Export end");
		return url;
	}

	private void generateXMLDocument() {
		// Writes the configuration file first, then nodes before edges, in place of the last ones.
		while (graph.hasChildNodes())
			graph.removeChild(graph.getFirstChild());
		generateAppConfig();
		generateNodeElement();
		generateEdges();
	}

	private void generateAppConfig() {

		if (orientation != null)
			getConfNode().setAttribute("orientation", orientation.toString());

		if (nodeDepth != null)
			getConfNode().setAttribute("depth", nodeDepth.toString());

		if (graphTitle != null)
			getConfNode().setAttribute("title", graphTitle);

		if (xmlConfgFile != null) {
			FlexWriter.writeXMLConfDocument(xmlConfgFile);
		}

	}

	/**
	 * @return the root node
	 */
	public Node getRootNode() {
		if (!_isInit)
			init();
		return nodeList.get(ROOTID);
	}

	/**
	 * Set the new root node to the graph
	 * 
	 * @param root
	 */
	public void setRootNode(Node root) {
		if (!_isInit)
			init();

		// Replacing in place keeps the new root at id 0.
		nodeList.set(ROOTID, root);
	}

	/**
	 * remove all the nodes, the next use starts a fresh graph
	 */
	public void flush() {
		if (nodeList != null) {
			nodeList = new ArrayList<Node>();
		}
		_isInit = false;
		app = null;
	}

	/**
	 * set the orientation of the graph
	 * 
	 * @param orientation
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * set the depth of the graph
	 * 
	 * @param depth
	 */
	public void setGraphDepth(int depth) {
		this.nodeDepth = depth;
	}

	public void setGraphTitle(String title) {
		this.graphTitle = title;
	}

	private Element getConfNode() {

		// Created once and reused by every setting.
		if (app == null) {
			app = xmlConfgFile.createElement("Application");
			appConf.appendChild(app);
		}

		return app;
	}
}
