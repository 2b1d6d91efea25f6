package app.style;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.pdfinfo.PdfSource;
import app.util.Logger2;
import app.xml.XmlDocument;
import app.wordxml.ParagraphProps;
import app.xml.XmlElement;

/**
 * The styles of a Word document (its word/styles.xml): paragraph styles with their heading
 * (outline) levels, and table styles with their borders, cell margins and region formatting.
 * A style takes what it does not set itself from the style it is based on (w:basedOn).
 */
public class TableStyleCatalog {
    private static final String STYLES_ENTRY = "word/styles.xml";
    private static final String DEFAULT_STYLES = "/app/license/table-styles.xml";

    private final Map<String, XmlElement> definitions = new HashMap<>();
    private final Map<String, ParagraphStyle> paragraphStyles = new LinkedHashMap<>();
    private final Map<String, TableStyle> tableStyles = new LinkedHashMap<>();
    private final Map<String, Integer> levels = new HashMap<>();
    private final Map<String, String> idsByName = new HashMap<>();
    private boolean defaults;

    /** The table styles that ship with the program, which a document's missing styles fall back on. */
    public TableStyleCatalog() {
        this(readDefaults());
        defaults = true;
    }

    private TableStyleCatalog(XmlElement root) {
        if (root == null) {
            return;
        }
        XmlElement[] styles = root.getChildren("w:style");
        for (XmlElement style : styles) {
            String id = style.getAttribute("w:styleId");
            if (id != null) {
                definitions.put(id, style);
                String name = valueOf(style.getChild("w:name", 0));
                idsByName.put(name != null ? name : id, id);
            }
        }
        for (XmlElement style : styles) {
            String id = style.getAttribute("w:styleId");
            if (id == null) {
                continue;
            }
            String type = style.getAttribute("w:type", "paragraph");
            if ("paragraph".equals(type)) {
                paragraphStyles.put(id, readParagraphStyle(id, style));
                String level = inherited(style, "w:pPr", "w:outlineLvl");
                if (level != null) {
                    try {
                        levels.put(id, Integer.parseInt(level) + 1);
                    } catch (NumberFormatException e) {
                        Logger2.warn("Outline level of style " + id + " is no number: " + level);
                    }
                }
            } else if ("table".equals(type)) {
                tableStyles.put(id, readTableStyle(id, style));
            }
        }
    }

    /**
     * The styles of the document; a document without styles gives an empty catalog, and one that
     * cannot be read (or is in the protected form, app.io.ProtectedInputStream) is logged and gives an empty catalog too.
     */
    public static TableStyleCatalog load(PdfSource source) {
        if (source == null || source.file == null) {
            return new TableStyleCatalog(null);
        }
        try (ZipInputStream zip = new ZipInputStream(source.protectedFormat
                ? new app.io.ProtectedInputStream(source.file) : new FileInputStream(source.file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (STYLES_ENTRY.equals(entry.getName())) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int read = zip.read(chunk); read > -1; read = zip.read(chunk)) {
                        buffer.write(chunk, 0, read);
                    }
                    return new TableStyleCatalog(new XmlDocument().parse(new ByteArrayInputStream(buffer.toByteArray())).getRoot());
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger2.error(e);
        }
        return new TableStyleCatalog(null);
    }

    /** The styles of a word/styles.xml part read from the stream; one that cannot be read gives an empty catalog. */
    public static TableStyleCatalog fromStylesXml(java.io.InputStream in) {
        if (in == null) {
            return new TableStyleCatalog(null);
        }
        try (java.io.InputStream stream = in) {
            return new TableStyleCatalog(new XmlDocument().parse(stream).getRoot());
        } catch (IOException | RuntimeException e) {
            Logger2.error(e);
            return new TableStyleCatalog(null);
        }
    }

    private static XmlElement readDefaults() {
        try (java.io.InputStream in = TableStyleCatalog.class.getResourceAsStream(DEFAULT_STYLES)) {
            return in == null ? null : new XmlDocument().parse(in).getRoot();
        } catch (IOException | RuntimeException e) {
            Logger2.error(e);
            return null;
        }
    }

    /** Whether a style missing here is looked up in the program's own styles: false for those themselves. */
    public boolean useDefaultStyles() {
        return !defaults;
    }

    /** The name of the table style of the name or id; null when the catalog has none. */
    public String resolveName(String nameOrId) {
        for (TableStyle style : all()) {
            if (nameOrId != null && (nameOrId.equals(style.getName()) || nameOrId.equals(style.getKey()))) {
                return style.getName();
            }
        }
        return null;
    }

    /** The table style of the id; null for none or an unknown id. */
    public TableStyle find(String id) {
        return id == null ? null : tableStyles.get(id);
    }

    public TableStyle getTableStyle(String id) {
        return find(id);
    }

    /** The table styles in the order the document lists them. */
    public TableStyle[] all() {
        return tableStyles.values().toArray(new TableStyle[0]);
    }

    /** The paragraph style of the id; null for an unknown id. */
    public ParagraphStyle paragraphStyle(String id) {
        return id == null ? null : paragraphStyles.get(id);
    }

    /** The paragraph styles in the order the document lists them. */
    public ParagraphStyle[] paragraphs() {
        return paragraphStyles.values().toArray(new ParagraphStyle[0]);
    }

    /**
     * Makes the given styles the catalog's paragraph and table styles, in their order; a paragraph
     * style that is not the catalog's own one of its id (taken from the source, an imported
     * document's catalog) takes its heading level from the source.
     */
    public synchronized void replaceStyles(ParagraphStyle[] paragraphs, TableStyle[] tables, TableStyleCatalog source) {
        Map<String, ParagraphStyle> before = new HashMap<>(paragraphStyles);
        paragraphStyles.clear();
        for (ParagraphStyle style : paragraphs) {
            paragraphStyles.put(style.getKey(), style);
            if (before.get(style.getKey()) != style) {
                levels.put(style.getKey(), source.levelOf(style.getKey()));
            }
        }
        tableStyles.clear();
        for (TableStyle style : tables) {
            tableStyles.put(style.getKey(), style);
        }
    }

    /** The heading level (1 to 9) of a paragraph style; 0 for a style that is no heading. */
    public int levelOf(String id) {
        Integer level = id == null ? null : levels.get(id);
        return level == null ? 0 : level;
    }

    /** The id of the style of the name (as the document names it); the name itself when unknown. */
    public String getStyleId(String name) {
        String id = idsByName.get(name);
        return id != null ? id : name;
    }

    private static String valueOf(XmlElement element) {
        return element == null ? null : element.getAttribute("w:val");
    }

    /** The element at the path below the style, or below the styles it is based on. */
    private XmlElement inheritedElement(XmlElement style, String... path) {
        for (int depth = 0; style != null && depth < 32; depth++) {
            XmlElement element = style;
            for (String name : path) {
                element = element == null ? null : element.getChild(name, 0);
            }
            if (element != null) {
                return element;
            }
            style = definitions.get(valueOf(style.getChild("w:basedOn", 0)));
        }
        return null;
    }

    private String inherited(XmlElement style, String... path) {
        return valueOf(inheritedElement(style, path));
    }

    private ParagraphStyle readParagraphStyle(String id, XmlElement style) {
        XmlElement fonts = inheritedElement(style, "w:rPr", "w:rFonts");
        String size = inherited(style, "w:rPr", "w:sz");
        XmlElement indent = inheritedElement(style, "w:pPr", "w:ind");
        XmlElement shading = inheritedElement(style, "w:pPr", "w:shd");
        XmlElement spacing = inheritedElement(style, "w:pPr", "w:spacing");
        ParagraphStyle paragraph = new ParagraphStyle(id, valueOf(style.getChild("w:name", 0)),
                fonts == null ? null : fonts.getAttribute("w:ascii"),
                size == null ? 0 : halfPoints(size),
                indent == null ? 0 : indent.getIntAttribute("w:left", 0),
                inherited(style, "w:rPr", "w:color"),
                shading == null ? null : shading.getAttribute("w:fill"));
        if (spacing != null) {
            paragraph.setSpacing(spacing.getIntAttribute("w:before", -1), spacing.getIntAttribute("w:after", -1));
        }
        XmlElement underline = inheritedElement(style, "w:rPr", "w:u");
        paragraph.setRunFormat(toggle(inheritedElement(style, "w:rPr", "w:b")), toggle(inheritedElement(style, "w:rPr", "w:i")),
                underline == null ? null : Boolean.valueOf(!"none".equals(underline.getAttribute("w:val", "single"))));
        XmlElement numbering = inheritedElement(style, "w:pPr", "w:numPr");
        String numId = numbering == null ? null : valueOf(numbering.getChild("w:numId", 0));
        if (numId != null && !"0".equals(numId)) {
            XmlElement level = numbering.getChild("w:ilvl", 0);
            paragraph.setListProps(new ParagraphProps(numId, level == null ? 0 : level.getIntAttribute("w:val", 0)));
        }
        return paragraph;
    }

    /** A toggle property (w:b, w:i): on unless its value is "0", "false" or "off"; null where unset. */
    private static Boolean toggle(XmlElement property) {
        if (property == null) {
            return null;
        }
        String value = property.getAttribute("w:val", "true");
        return Boolean.valueOf(!"0".equals(value) && !"false".equals(value) && !"off".equals(value));
    }

    /** w:sz counts half points. */
    private static int halfPoints(String size) {
        try {
            return Integer.parseInt(size) / 2;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private TableStyle readTableStyle(String id, XmlElement style) {
        XmlElement borders = inheritedElement(style, "w:tblPr", "w:tblBorders");
        XmlElement margins = inheritedElement(style, "w:tblPr", "w:tblCellMar");
        XmlElement shading = inheritedElement(style, "w:tcPr", "w:shd");
        TableStyleBorders tableBorders = new TableStyleBorders(
                line(borders, "w:top"), line(borders, "w:left"), line(borders, "w:bottom"), line(borders, "w:right"),
                line(borders, "w:insideH"), line(borders, "w:insideV"),
                margin(margins, "w:top"), margin(margins, "w:left"), margin(margins, "w:bottom"), margin(margins, "w:right"));
        List<TableStyleProperty> properties = new ArrayList<>();
        for (XmlElement region : style.getChildren("w:tblStylePr")) {
            TableStyleProperty property = readRegion(region);
            if (property != null) {
                properties.add(property);
            }
        }
        return new TableStyle(id, valueOf(style.getChild("w:name", 0)), inherited(style, "w:rPr", "w:color"),
                shading == null ? null : shading.getAttribute("w:fill"), tableBorders, properties);
    }

    private static TableStyleProperty readRegion(XmlElement region) {
        TableStyleProperty.Region kind;
        try {
            kind = TableStyleProperty.Region.valueOf(region.getAttribute("w:type", ""));
        } catch (IllegalArgumentException e) {
            Logger2.warn("Unknown table style region " + region.getAttribute("w:type"));
            return null;
        }
        XmlElement run = region.getChild("w:rPr", 0);
        XmlElement cell = region.getChild("w:tcPr", 0);
        XmlElement borders = cell == null ? null : cell.getChild("w:tcBorders", 0);
        XmlElement shading = cell == null ? null : cell.getChild("w:shd", 0);
        TableStyleProperty property = new TableStyleProperty(kind, flag(run, "w:b"), flag(run, "w:i"), underline(run),
                run == null ? null : valueOf(run.getChild("w:color", 0)),
                shading == null ? null : shading.getAttribute("w:fill"),
                line(borders, "w:top"), line(borders, "w:left"), line(borders, "w:bottom"), line(borders, "w:right"));
        String size = run == null ? null : valueOf(run.getChild("w:sz", 0));
        property.setFontSize(size == null ? 0 : halfPoints(size));
        return property;
    }

    /** A toggle property of a run: null where unset, false for w:val "0", "false" or "off". */
    private static Boolean flag(XmlElement run, String name) {
        XmlElement element = run == null ? null : run.getChild(name, 0);
        if (element == null) {
            return null;
        }
        String value = element.getAttribute("w:val");
        return !("0".equals(value) || "false".equals(value) || "off".equals(value));
    }

    private static Boolean underline(XmlElement run) {
        XmlElement element = run == null ? null : run.getChild("w:u", 0);
        return element == null ? null : !"none".equals(element.getAttribute("w:val"));
    }

    /** A border line; w:sz counts eighths of a point. */
    private static BorderLine line(XmlElement borders, String side) {
        XmlElement element = borders == null ? null : borders.getChild(side, 0);
        if (element == null) {
            return null;
        }
        return new BorderLine(element.getAttribute("w:val"), element.getAttribute("w:color"), element.getIntAttribute("w:sz", 0) / 8.0);
    }

    private static int margin(XmlElement margins, String side) {
        XmlElement element = margins == null ? null : margins.getChild(side, 0);
        return element == null ? 0 : element.getIntAttribute("w:w", 0);
    }
}
