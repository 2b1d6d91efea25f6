package app.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * An XML document, new and empty or parsed, written back as UTF-8.
 */
public class XmlDocument {

    private Document document;
    private boolean formatted;

    public XmlDocument() {
        document = builder().newDocument();
    }

    private static DocumentBuilder builder() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return f.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the document from the stream, in place of what it held; answers this document.
     * Unreadable input throws UncheckedIOException, text that is not well-formed XML
     * IllegalArgumentException.
     */
    public XmlDocument parse(InputStream in) {
        try {
            document = builder().parse(in);
        } catch (SAXException e) {
            throw new IllegalArgumentException("not well-formed XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Reads the document from XML text. */
    public XmlDocument parse(String xml) {
        return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** The root element; for a document without one yet, the document, to which addChild adds it. */
    public XmlElement getRoot() {
        return document.getDocumentElement() != null ? new XmlElement(document.getDocumentElement()) : new XmlElement(document);
    }

    public XmlElement getRootElement() { return getRoot(); }

    /** The index-th top element of that name (the root element, where it has that name), or null. */
    public XmlElement getChild(String name, int index) {
        return new XmlElement(document).getChild(name, index);
    }
    public XmlElement getDocumentElement() { return getRoot(); }

    public void setFormatted(boolean formatted) {
        this.formatted = formatted;
    }

    /** Writes the document to the stream as UTF-8, indented when formatted; failures throw UncheckedIOException. */
    public void write(OutputStream out, boolean formatted) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, formatted ? "yes" : "no");
            if (formatted) {
                t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            }
            t.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }

    public String toXmlString() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, formatted);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
