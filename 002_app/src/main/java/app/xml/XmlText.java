/*
 * Wraps a text or CDATA node from XmlElement.getTextNode; setValue changes that node itself.
 */
package app.xml;

import org.w3c.dom.Node;

/**
 * A text node of an XML document.
 */
public class XmlText extends XmlNode {

    XmlText(Node node) {
        super(node);
    }

    public String getValue() {
        return node.getNodeValue();
    }

    public String value() {
        return getValue();
    }

    public void setValue(String value) {
        node.setNodeValue(value);
    }
}
