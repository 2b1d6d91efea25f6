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
        return ProjectXmlReader.readSet(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(text))).getDocumentElement(), false);
    }
}
