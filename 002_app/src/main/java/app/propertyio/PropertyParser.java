package app.propertyio;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import app.properties.PropertySet;
import v.xml.ProjectXmlReader;

/** Reads a property set from its text: the XML of one model element, as project XML writes it (v.xml.ProjectXml). */
public final class PropertyParser {

    private PropertyParser() {
    }

    public static PropertySet parse(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setXIncludeAware(false);
        return ProjectXmlReader.readSet(factory.newDocumentBuilder()
                .parse(new InputSource(new StringReader(text))).getDocumentElement(), false);
    }
}
