package app.loader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.htmlutil.HtmlUtils;
import app.template.ColumnItem;
import app.template.ImageItem;
import app.template.RowItem;
import app.template.SampleTemplate;
import app.template.TemplateEntry;
import app.template.TemplateFile;
import app.template.TemplateFlag;
import app.template.TemplateItem;
import app.template.TemplateSection;
import app.template.TextItem;
import app.util.Logger2;

/**
 * Reads a process template: a Word document (.docx) in which each process is a "Heading1"
 * paragraph whose text is its path (the process step's activity id), each step a "Heading2"
 * paragraph "id text" under it, and the paragraphs, tables and pictures below a step its
 * instruction, up to a "Heading3" paragraph below which they are its sample: a paragraph is a
 * text in its paragraph style, a table a row of columns per table row, a picture an image
 * unpacked into a folder of its own.
 */
public final class TemplateReader {

    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
    private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String A = "http://schemas.openxmlformats.org/drawingml/2006/main";

    private TemplateReader() {
    }

    /** The template of the file; null when it cannot be read. */
    public static TemplateFile read(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry body = zip.getEntry("word/document.xml");
            if (body == null) {
                return null;
            }
            Map<String, String> media = relationships(zip);
            Reader reader = new Reader(zip, media);
            Element root = parse(zip, body).getDocumentElement();
            NodeList bodies = root.getElementsByTagNameNS(W, "body");
            if (bodies.getLength() > 0) {
                for (Node node = bodies.item(0).getFirstChild(); node != null; node = node.getNextSibling()) {
                    reader.block(node);
                }
            }
            reader.endEntry();
            return new TemplateFile(reader.sections, reader.tempDir);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    private static Document parse(ZipFile zip, ZipEntry entry) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        try (InputStream in = zip.getInputStream(entry)) {
            return factory.newDocumentBuilder().parse(in);
        }
    }

    /** The document's relationship targets (pictures) by id. */
    private static Map<String, String> relationships(ZipFile zip) throws Exception {
        Map<String, String> targets = new HashMap<String, String>();
        ZipEntry rels = zip.getEntry("word/_rels/document.xml.rels");
        if (rels != null) {
            NodeList list = parse(zip, rels).getDocumentElement().getElementsByTagName("Relationship");
            for (int i = 0; i < list.getLength(); i++) {
                Element relationship = (Element) list.item(i);
                targets.put(relationship.getAttribute("Id"), relationship.getAttribute("Target"));
            }
        }
        return targets;
    }

    private static final class Reader {
        final ZipFile zip;
        final Map<String, String> media;
        final List<TemplateSection> sections = new ArrayList<TemplateSection>();
        File tempDir;
        TemplateSection section;
        String entryId;
        String entryText;
        SampleTemplate instruction;
        SampleTemplate sample;
        /** Where the paragraphs go: the step's instruction, then its sample. */
        SampleTemplate target;

        Reader(ZipFile zip, Map<String, String> media) {
            this.zip = zip;
            this.media = media;
        }

        void block(Node node) throws IOException {
            if (!(node instanceof Element) || !W.equals(node.getNamespaceURI())) {
                return;
            }
            Element element = (Element) node;
            if ("p".equals(element.getLocalName())) {
                String style = style(element);
                String text = text(element);
                if ("Heading1".equals(style)) {
                    endEntry();
                    section = new TemplateSection(text.trim());
                    sections.add(section);
                } else if ("Heading2".equals(style) && section != null) {
                    endEntry();
                    String[] idAndText = text.trim().split("\\s+", 2);
                    entryId = idAndText[0];
                    entryText = idAndText.length > 1 ? idAndText[1] : "";
                    instruction = new SampleTemplate(entryId, TemplateFlag.Must);
                    sample = new SampleTemplate(entryId, TemplateFlag.No);
                    target = instruction;
                } else if ("Heading3".equals(style) && target != null) {
                    target = sample;
                } else if (target != null) {
                    for (TemplateItem item : items(element)) {
                        target.add(item);
                    }
                }
            } else if ("tbl".equals(element.getLocalName()) && target != null) {
                for (Element row : children(element, "tr")) {
                    List<ColumnItem> columns = new ArrayList<ColumnItem>();
                    for (Element cell : children(row, "tc")) {
                        List<TemplateItem> cellItems = new ArrayList<TemplateItem>();
                        for (Element paragraph : children(cell, "p")) {
                            cellItems.addAll(items(paragraph));
                        }
                        columns.add(new ColumnItem(cellItems.toArray(new TemplateItem[cellItems.size()])));
                    }
                    target.add(new RowItem(columns.toArray(new ColumnItem[columns.size()])));
                }
            }
        }

        /** A paragraph's text (escaped, as the panel shows HTML) and its pictures. */
        private List<TemplateItem> items(Element paragraph) throws IOException {
            List<TemplateItem> items = new ArrayList<TemplateItem>();
            String text = text(paragraph);
            if (!text.isEmpty()) {
                items.add(new TextItem(HtmlUtils.escape(text), style(paragraph)));
            }
            NodeList blips = paragraph.getElementsByTagNameNS(A, "blip");
            for (int i = 0; i < blips.getLength(); i++) {
                File image = unpack(((Element) blips.item(i)).getAttributeNS(R, "embed"));
                if (image != null) {
                    items.add(new ImageItem(image, -1, -1));
                }
            }
            return items;
        }

        /** Unpacks the picture of the relationship into the template's own folder. */
        private File unpack(String id) throws IOException {
            String target = media.get(id);
            ZipEntry entry = target == null ? null : zip.getEntry("word/" + target);
            if (entry == null) {
                return null;
            }
            if (tempDir == null) {
                tempDir = Files.createTempDirectory("template").toFile();
            }
            File file = new File(tempDir, new File(target).getName());
            try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return file;
        }

        void endEntry() {
            if (section != null && entryId != null) {
                section.addEntry(new TemplateEntry(entryId, entryText, instruction, sample));
            }
            entryId = null;
            instruction = null;
            sample = null;
            target = null;
        }

        private static String style(Element paragraph) {
            NodeList styles = paragraph.getElementsByTagNameNS(W, "pStyle");
            return styles.getLength() == 0 ? "Normal" : ((Element) styles.item(0)).getAttributeNS(W, "val");
        }

        private static String text(Element paragraph) {
            StringBuilder text = new StringBuilder();
            NodeList runs = paragraph.getElementsByTagNameNS(W, "t");
            for (int i = 0; i < runs.getLength(); i++) {
                text.append(runs.item(i).getTextContent());
            }
            return text.toString();
        }

        private static List<Element> children(Element parent, String name) {
            List<Element> found = new ArrayList<Element>();
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && W.equals(node.getNamespaceURI()) && name.equals(node.getLocalName())) {
                    found.add((Element) node);
                }
            }
            return found;
        }
    }
}
