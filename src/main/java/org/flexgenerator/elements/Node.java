package org.flexgenerator.elements;

import java.util.List;

/**
 * A node of the graph: its attributes, its parents and the data whose getters give its extra
 * attributes.
 */
public class Node {

	private String name;
	private String description;
	private String icon;
	private String iconSize;

	/** null until a caller sets them: the node then hangs under the root */
	private List<Node> parentsNode = null;
	private Object data = null;

	public Node(String name, String description, String icon, String iconSize) {
		this.name = name;
		this.description = description;
		this.icon = icon;
		this.iconSize = iconSize;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconSize() {
		return iconSize;
	}

	public List<Node> getParentsNode() {
		return parentsNode;
	}

	public void setParentsNode(List<Node> parentsNode) {
		this.parentsNode = parentsNode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * @return the name of the data's class
	 */
	public String getDataClass() {
		return data.getClass().getName();
	}
}
