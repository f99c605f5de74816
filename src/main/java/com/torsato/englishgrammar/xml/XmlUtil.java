/*
 * Turns downloaded bytes into a DOM Document and copies elements and attributes out of it into
 * arrays and lists. getXmlDocument comes first. The other methods search its result by tag name at
 * any depth.
 */
package com.torsato.englishgrammar.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the content server's XML and finds its elements by tag name.
 */
public class XmlUtil {

	public static Document getXmlDocument(byte[] data) throws Exception {
		// Makes a new factory and builder on each call, with default settings, so the parse is not
		// namespace-aware. Malformed bytes make parse throw.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(data));
	}

	/**
	 * False for a null document, which is what a failed download leaves.
	 */
	public static boolean isExist(Document document, String tagName) {
		return document != null
				&& document.getElementsByTagName(tagName).getLength() > 0;
	}

	/**
	 * Every element of that tag name, in document order.
	 */
	public static Node[] selectNodes(Document document, String tagName) {
		// Copying the live NodeList into an array lets callers use a for-each loop. A null
		// document throws here, unlike in isExist.
		NodeList list = document.getElementsByTagName(tagName);
		Node[] nodes = new Node[list.getLength()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = list.item(i);
		}
		return nodes;
	}

	public static ArrayList<Attribute> getAttributes(Node node) {
		ArrayList<Attribute> attributes = new ArrayList<Attribute>();
		// Pass an element: other DOM node types return null from getAttributes. NamedNodeMap has
		// no defined order, so the list follows whatever order the parser gives.
		NamedNodeMap map = node.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			attributes.add(new Attribute(map.item(i).getNodeName(), map.item(i)
					.getNodeValue()));
		}
		return attributes;
	}
}
