package v.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.properties.PropertySet;
import v.view.StyleSheet;

/**
 * The project.xml of an export archive: the exported model elements as their saved property sets
 * (each a "Model" with its type and id, and a "Property" per value, kind telling its type), and
 * the version of the program that wrote it. ProjectXmlReader reads it back.
 */
public class ProjectXml {
    static final String ROOT = "Project";
    static final String MODEL = "Model";
    static final String PROPERTY = "Property";
    static final String ITEM = "Item";

    private final String version;
    private final PropertySet[] models;

    public ProjectXml(String version, PropertySet[] models) {
        this.version = version;
        this.models = models;
    }

    /** The top-level property sets, in the order they were written. */
    public PropertySet[] getModels() {
        return models;
    }

    /** Writes the document as XML in the sheet's encoding and indentation. */
    public void write(OutputStream out, StyleSheet sheet) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(ROOT);
            if (version != null) {
                root.setAttribute("version", version);
            }
            doc.appendChild(root);
            for (PropertySet set : models) {
                root.appendChild(writeSet(doc, set));
            }
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            sheet.apply(transformer);
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        } catch (ParserConfigurationException | TransformerException e) {
            throw new IOException(e);
        }
    }

    /** The text values of the document's properties (a project file's path among them), parts included. */
    public java.util.Set<String> getTexts() {
        java.util.Set<String> texts = new java.util.LinkedHashSet<String>();
        for (PropertySet set : models) {
            collectTexts(set, texts);
        }
        return texts;
    }

    private static void collectTexts(Object value, java.util.Set<String> texts) {
        if (value instanceof String) {
            texts.add((String) value);
        } else if (value instanceof PropertySet) {
            for (Object v : ((PropertySet) value).getValues()) {
                collectTexts(v, texts);
            }
        } else if (value instanceof Object[]) {
            for (Object v : (Object[]) value) {
                collectTexts(v, texts);
            }
        } else if (value instanceof Map) {
            for (Object v : ((Map<?, ?>) value).values()) {
                collectTexts(v, texts);
            }
        }
    }

    private static Element writeSet(Document doc, PropertySet set) throws IOException {
        Element model = doc.createElement(MODEL);
        model.setAttribute("type", set.getTypeName());
        model.setAttribute("id", set.getId());
        for (String name : set.getNames()) {
            Element property = writeValue(doc, PROPERTY, set.getProperty(name));
            property.setAttribute("name", name);
            model.appendChild(property);
        }
        return model;
    }

    /** One value as an element of the tag: its kind, and its text or its items. */
    private static Element writeValue(Document doc, String tag, Object value) throws IOException {
        Element e = doc.createElement(tag);
        if (value instanceof PropertySet) {
            e.setAttribute("kind", "set");
            e.appendChild(writeSet(doc, (PropertySet) value));
        } else if (value instanceof PropertySet.Reference) {
            e.setAttribute("kind", "ref");
            e.setTextContent(((PropertySet.Reference) value).getId());
        } else if (value instanceof Object[]) {
            e.setAttribute("kind", "list");
            String of = value.getClass().getComponentType().getSimpleName();
            e.setAttribute("of", LIST_TYPES.containsKey(of) ? of : "Object");
            for (Object item : (Object[]) value) {
                e.appendChild(writeValue(doc, ITEM, item));
            }
        } else if (value instanceof Map) {
            e.setAttribute("kind", "map");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Element item = writeValue(doc, ITEM, entry.getValue());
                item.setAttribute("key", String.valueOf(entry.getKey()));
                e.appendChild(item);
            }
        } else if (value instanceof String || value instanceof Integer || value instanceof Long
                || value instanceof Boolean || value instanceof Double || value instanceof Float) {
            e.setAttribute("kind", value.getClass().getSimpleName());
            e.setTextContent(value.toString());
        } else if (value == null) {
            e.setAttribute("kind", "null");
        } else {
            throw new IOException("Cannot export a value of " + value.getClass().getName());
        }
        return e;
    }

    /** The kinds of array that a list is read back as. */
    static final Map<String, Class<?>> LIST_TYPES = new LinkedHashMap<String, Class<?>>();
    static {
        LIST_TYPES.put("String", String.class);
        LIST_TYPES.put("Reference", PropertySet.Reference.class);
        LIST_TYPES.put("PropertySet", PropertySet.class);
        LIST_TYPES.put("Integer", Integer.class);
        LIST_TYPES.put("Long", Long.class);
        LIST_TYPES.put("Double", Double.class);
        LIST_TYPES.put("Float", Float.class);
        LIST_TYPES.put("Boolean", Boolean.class);
        LIST_TYPES.put("Object", Object.class);
    }
}
