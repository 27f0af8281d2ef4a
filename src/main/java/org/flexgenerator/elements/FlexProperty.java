package org.flexgenerator.elements;

/**
 * An extra attribute of a node: the public method without arguments of the node's data that gives
 * the value, and the XML attribute that receives it.
 */
public class FlexProperty {

	private String methodeName;
	private String tag;

	public FlexProperty(String methodeName, String tag) {
		this.methodeName = methodeName;
		this.tag = tag;
	}

	public String getMethodeName() {
		return methodeName;
	}

	public String getTag() {
		return tag;
	}
}
