package app.files;

import java.io.File;
import java.net.URI;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Finds the template XML that a dropped text names: a file path or a file: URI (the first line of
 * the text, as file managers drop it), taken only where it is a well-formed XML file. Opened for
 * one drop and closed after it; a closed resolver resolves nothing.
 */
public class FileResolver {

    private DocumentBuilder parser;

    private FileResolver(DocumentBuilder parser) {
        this.parser = parser;
    }

    public static FileResolver open() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setXIncludeAware(false);
        DocumentBuilder parser = factory.newDocumentBuilder();
        parser.setErrorHandler(new DefaultHandler());
        return new FileResolver(parser);
    }

    /** The XML file the text names; null where it names none, or the file is not XML. */
    public FileContext resolve(String dropped) {
        if (parser == null || dropped == null || dropped.trim().isEmpty()) {
            return null;
        }
        String path = dropped.trim().split("\\r?\\n")[0].trim();
        try {
            File file = path.startsWith("file:") ? new File(new URI(path)) : new File(path);
            if (!file.isFile()) {
                return null;
            }
            parser.reset();
            parser.parse(file);
            return new FileContext(file);
        } catch (Exception notXml) {
            return null;
        }
    }

    public void close() {
        parser = null;
    }
}
