package app.xml;

import org.w3c.dom.Node;

/**
 * A node of an XML document: an element or a text.
 */
public abstract class XmlNode {

    final Node node;

    XmlNode(Node node) {
        this.node = node;
    }

    /** The node's name: an element's tag name as written ("w:p"), "#text" for a text. */
    public String getName() {
        return node.getNodeName();
    }

    public String getTagName() {
        return getName();
    }

    /** The element holding this node, or null for the document's root element. */
    public XmlElement getParent() {
        Node p = node.getParentNode();
        return p != null && p.getNodeType() == Node.ELEMENT_NODE ? new XmlElement(p) : null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof XmlNode && ((XmlNode) o).node == node;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(node);
    }
}
