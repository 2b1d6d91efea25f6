package app.registry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import v.cgr.ExportSession;
import v.dpi.PropertyNode;

/**
 * Writes a model element, with what it holds, to an export file through the handler the
 * ElementRegistry finds for its type, and reads such a file back into new elements under another
 * element. The file is XML: an "Export" root saying the version it was written in, each
 * PropertyNode a "node" element with its name, its texts as "value" elements under their keys. A
 * file written by version 1.x is read with the registry's 1.x-to-2.x handlers.
 */
public final class ElementExport {

    /** The version this workbench writes and reads into. */
    public static final String VERSION = "2.x";
    private static final String ROOT = "Export";

    private ElementExport() {
    }

    /** Writes the element and what it holds of its type; false where no handler writes its type. */
    public static boolean write(ModelElement2 element, File file) throws IOException {
        ElementHandler handler = new ElementRegistry().createHandler(VERSION, VERSION, element.getModelType());
        if (handler == null) {
            return false;
        }
        PropertyNode root = new PropertyNode(ROOT);
        root.setValue("version", VERSION);
        writeWith(new ElementRegistry(), handler, element, root.addChild(ModelElementHandler.ELEMENT), new ExportSession(),
                new ArrayList<ModelElement2>());
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(toXml(document, root));
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
        return true;
    }

    /**
     * Writes the element through its handler, then each element held by one written that the
     * handler left to its own type's handler (a node with only its id and type) through that one.
     */
    private static void writeWith(ElementRegistry registry, ElementHandler handler, ModelElement2 element, PropertyNode node,
            ExportSession session, List<ModelElement2> all) {
        int from = all.size();
        handler.writeElements(element, node, null, session, all, new HashMap<>());
        for (ModelElement2 written : new ArrayList<ModelElement2>(all.subList(from, all.size()))) {
            for (ModelElement2 child : written.toChildrenArray()) {
                ElementHandler own = all.contains(child) ? null : registry.createHandler(VERSION, VERSION, child.getModelType());
                PropertyNode childNode = own == null ? null : nodeOf(node, child.getId());
                if (childNode != null) {
                    writeWith(registry, own, child, childNode, session, all);
                }
            }
        }
    }

    /** The node written for the element of the id, the node itself or one below it; null for none. */
    private static PropertyNode nodeOf(PropertyNode node, String id) {
        if (id != null && id.equals(node.getValue(ModelElementHandler.ID))) {
            return node;
        }
        for (PropertyNode child : node.getChildren()) {
            PropertyNode found = nodeOf(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Reads the file's elements into new elements under the owner, each with the elements it held;
     * an element of a type no handler reads is left out. Answers the new top elements.
     */
    public static List<ModelElement2> read(File file, ModelElement2 owner) throws IOException {
        PropertyNode root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setXIncludeAware(false);
            factory.setExpandEntityReferences(false);
            Document document = factory.newDocumentBuilder().parse(file);
            root = fromXml(document.getDocumentElement());
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        }
        if (!ROOT.equals(root.getName())) {
            throw new IOException("Not an element export: " + file);
        }
        String version = root.getValue("version") == null ? VERSION : root.getValue("version");
        ElementRegistry registry = new ElementRegistry();
        List<ModelElement2> read = new ArrayList<ModelElement2>();
        for (PropertyNode node : root.getChildren()) {
            ModelElement2 element = readElement(registry, version, node, owner.getModelRepository());
            if (element != null) {
                owner.addChild(element);
                read.add(element);
            }
        }
        return read;
    }

    private static ModelElement2 readElement(ElementRegistry registry, String version, PropertyNode node, ModelRepository repository) {
        String type = node.getValue(ModelElementHandler.TYPE);
        ElementHandler handler = type == null ? null : registry.createHandler(version, VERSION, type);
        if (!ModelElementHandler.ELEMENT.equals(node.getName()) || handler == null) {
            return null;
        }
        ModelElement2 element = repository.createElement(type);
        handler.readElement(node, element, null, null);
        for (PropertyNode child : node.getChildren()) {
            ModelElement2 held = readElement(registry, version, child, repository);
            if (held != null) {
                element.addChild(held);
            }
        }
        return element;
    }

    private static Element toXml(Document document, PropertyNode node) {
        Element xml = document.createElement("node");
        xml.setAttribute("name", node.getName());
        for (Map.Entry<String, String> value : node.getValues().entrySet()) {
            Element text = document.createElement("value");
            text.setAttribute("key", value.getKey());
            text.setTextContent(value.getValue());
            xml.appendChild(text);
        }
        for (PropertyNode child : node.getChildren()) {
            xml.appendChild(toXml(document, child));
        }
        return xml;
    }

    private static PropertyNode fromXml(Element xml) {
        PropertyNode node = new PropertyNode(xml.getAttribute("name"));
        NodeList children = xml.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (!(child instanceof Element)) {
                continue;
            }
            Element element = (Element) child;
            if ("value".equals(element.getTagName())) {
                node.setValue(element.getAttribute("key"), element.getTextContent());
            } else if ("node".equals(element.getTagName())) {
                node.insertChild(fromXml(element), node.getChildren().size());
            }
        }
        return node;
    }
}
