package app.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element of an XML document (or, for a document without a root element yet, the document
 * itself, to which the root is added). Names are the tag names as written, prefixes included
 * ("w:p"). Child lookups count child elements only; a missing child or attribute gives null, or
 * the default asked for.
 */
public class XmlElement extends XmlNode {

    XmlElement(Node node) {
        super(node);
    }

    private Document document() {
        return node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
    }

    public String tagName() { return getName(); }

    // --- attributes

    public boolean hasAttribute(String name) {
        return node instanceof Element && ((Element) node).hasAttribute(name);
    }

    public String getAttribute(String name) {
        return hasAttribute(name) ? ((Element) node).getAttribute(name) : null;
    }

    public String getAttribute(String name, String def) {
        String v = getAttribute(name);
        return v != null ? v : def;
    }

    public String attributeValue(String name) { return getAttribute(name); }
    public String attrValue(String name) { return getAttribute(name); }
    public String attrOr(String name, String def) { return getAttribute(name, def); }

    public int getIntAttribute(String name, int def) {
        try {
            String v = getAttribute(name);
            return v != null ? Integer.parseInt(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long getLongAttribute(String name, long def) {
        try {
            String v = getAttribute(name);
            return v != null ? Long.parseLong(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long attrOrLong(String name, long def) { return getLongAttribute(name, def); }

    public double getDoubleAttribute(String name, double def) {
        try {
            String v = getAttribute(name);
            return v != null ? Double.parseDouble(v.trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setAttribute(String name, String value) {
        ((Element) node).setAttribute(name, value);
    }

    public void addAttribute(String name, String value) { setAttribute(name, value); }

    // --- children

    private List<XmlElement> elements(String name) {
        List<XmlElement> list = new ArrayList<XmlElement>();
        NodeList nl = node.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(n.getNodeName()))) {
                list.add(new XmlElement(n));
            }
        }
        return list;
    }

    /** The index-th child element of that name, or null. */
    public XmlElement getChild(String name, int index) {
        List<XmlElement> l = elements(name);
        return index >= 0 && index < l.size() ? l.get(index) : null;
    }

    public XmlElement child(String name, int index) { return getChild(name, index); }
    public XmlElement findChild(String name, int index) { return getChild(name, index); }
    public boolean hasChild(String name) { return getChild(name, 0) != null; }

    /** The index-th child element, or null. */
    public XmlElement getChild(int index) { return getChild(null, index); }
    public XmlElement getChildAt(int index) { return getChild(null, index); }

    public int getChildCount() { return elements(null).size(); }
    public int childCount() { return getChildCount(); }
    public int getChildCount(String name) { return elements(name).size(); }
    public int countChildren(String name) { return getChildCount(name); }

    public Iterator<XmlElement> getChildren() { return elements(null).iterator(); }
    public Iterator<XmlElement> children() { return getChildren(); }
    public Iterator<XmlElement> allChildren() { return getChildren(); }
    public XmlElement[] getChildren(String name) { return elements(name).toArray(new XmlElement[0]); }
    public Iterator<XmlElement> getChildrenByName(String name) { return elements(name).iterator(); }
    public Iterator<XmlElement> childrenNamed(String name) { return elements(name).iterator(); }

    /** The place of child among the child elements of that name (all when name is null), or -1. */
    public int indexOf(String name, XmlElement child) {
        return elements(name).indexOf(child);
    }

    /** Adds a new child element of that name, last, and answers it. */
    public XmlElement addChild(String name) {
        Element e = document().createElement(name);
        node.appendChild(e);
        return new XmlElement(e);
    }

    /** Moves the child (an element of this document) before all of this element's children. */
    public void insertFirst(XmlNode child) {
        node.insertBefore(child.node, node.getFirstChild());
    }

    /** Moves the child (an element of this document) right before the reference, one of this element's children (last for none). */
    public void insertBefore(XmlNode child, XmlNode reference) {
        node.insertBefore(child.node, reference == null ? null : reference.node);
    }

    /** A deep copy of this element, not yet placed in the document. */
    public XmlElement copy() {
        return new XmlElement(node.cloneNode(true));
    }

    public void removeChild(XmlNode child) {
        node.removeChild(child.node);
    }

    // --- text

    public String getText() {
        return node.getTextContent();
    }

    public void setText(String text) {
        node.setTextContent(text);
    }

    /** The index-th text node among the children, or null. */
    public XmlText getTextNode(int index) {
        NodeList nl = node.getChildNodes();
        int k = 0;
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                if (k++ == index) {
                    return new XmlText(n);
                }
            }
        }
        return null;
    }

    public XmlText textNode(int index) { return getTextNode(index); }
}
