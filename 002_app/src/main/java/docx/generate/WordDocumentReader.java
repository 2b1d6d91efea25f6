/*
 * Reads a Word (.docx) zip archive and turns its body into tag elements, table layouts and content
 * items that later become sample blocks. The constructor makes one pass over the archive to copy
 * the numbering, relationships and styles parts into temporary files and build lookup objects from
 * them. readFields then buffers word/document.xml and walks its body recursively: tables are
 * tracked as TableLayout objects, and each paragraph's runs are rendered to plain text and HTML,
 * searched for tags, and stored in the current item. Everything collected is held in four instance
 * collections shared with a ParseContext, so readFields must run on a constructed reader before
 * those collections are read. The static entry points parse and readSamples install a depth limit
 * of 96 around the whole run and then call assemble, which extracts the referenced images and
 * routes the resulting blocks to groups, receivers or targets.
 */
package docx.generate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.dataview.Element;
import app.dataview.ElementContext;
import app.dataview.Keywords;
import app.dataview.SectionScope;
import app.dataview.TagLink;
import app.dataview.TagParser;
import app.depth.DepthLimit;
import app.engine.Engine;
import app.htmlutil.HtmlUtils;
import app.styles.importer.TablePreviewLabel;
import app.io.ProtectedInputStream;
import app.util.Logger2;
import app.pdfinfo.PdfSource;
import app.project.Project;
import app.sample.BlockReceiver;
import app.sample.BlockTarget;
import app.sample.ListBlock;
import app.sample.ListEntry;
import app.sample.MediaFile;
import app.sample.Part;
import app.sample.ParsedDocument;
import app.sample.SampleBlock;
import app.sample.SampleGroup;
import app.sample.SampleKind;
import app.sample.StyleMode;
import app.settings.VariableSettings;
import app.style.ParagraphStyle;
import app.style.TableStyle;
import app.style.TableStyleCatalog;
import app.table.TableFactory;
import app.table.TableKind;
import app.table.TableSpec;
import app.wordxml.ElementPropertyReader;
import app.wordxml.Numberings;
import app.wordxml.ParagraphProps;
import app.wordxml.PropertyReader;
import app.wordxml.Relationships;
import app.wordxml.Styles;
import app.wordxml.TagMatch;
import app.wordxml.TagMatcher;
import app.xml.XmlElement;
import app.xml.XmlDocument;
import app.xml.XmlText;

/**
 * Holds the parser set, the shared engine, the source file and optional settings, plus the
 * collections that parsing fills and that the static entry points read once readFields has
 * returned.
 */
public class WordDocumentReader {

    /**
     * Order matters: extractFields builds its prefix array in this same order, and a TagMatch's
     * parserIndex is used as an index back into this array.
     */
    private final TagParser[] parsers;
    private final Engine engine;
    private final PdfSource source;
    private final VariableSettings options;

    /**
     * These three are built in the constructor from temporary copies of archive parts; a part
     * missing from the archive leaves its file null, and that null is passed to the constructor as
     * is.
     */
    private final Numberings numberings;
    private final Relationships relationships;
    private final Styles styles;

    /**
     * Compared with equals against full ZipEntry names, so the match is exact and case-sensitive.
     */
    final String numberingPath = "word/numbering.xml";
    final String relationshipsPath = "word/_rels/document.xml.rels";
    final String contentTypesPath = "[Content_Types].xml";
    final String stylesPath = "word/styles.xml";

    /**
     * parseBody passes these four collections to the ParseContext, which is how parsing adds to
     * them; parse and readSamples read them once readFields has returned.
     */
    private final Collection<Part> parts = new ArrayList<Part> ();
    private final Collection<MediaFile> media = new ArrayList<MediaFile> ();
    private final Collection<ContentItem> contents = new ArrayList<ContentItem> ();
    /**
     * Every table layout met while parsing; readSamples turns each layout that received content
     * into a TableSpec.
     */
    private final Collection<TableLayout> tables = new ArrayList<TableLayout> ();

    /**
     * Returns one of two parser sets. The document-reading set adds keyword parsers, each pairing
     * a literal prefix with a Keywords kind, plus parsers for file, form, summary, detail,
     * numbering and calculation tags. The other set uses TextParser and TemplateParser and has no
     * keyword parsers.
     */
    static TagParser[] createParsers(boolean forDocumentReading) {
        Collection<TagParser> list = new ArrayList<TagParser> ();
        if (!forDocumentReading) {
            list.add(new app.dataview.TextParser());
            list.add(new app.dataview.ProjectTagParser());
            list.add(new app.dataview.HeaderParser());
            list.add(new app.dataview.ImageParser());
            list.add(new app.dataview.PropertyTagParser());
            list.add(new app.dataview.TemplateParser());
            list.add(new app.dataview.ColumnParser());
            list.add(new app.dataview.SeparatorParser());
        } else {
            list.add(new app.dataview.TextTagParser());
            list.add(new app.dataview.ProjectTagParser());
            list.add(new app.dataview.HeaderParser());
            list.add(new app.dataview.ImageParser());
            list.add(new app.dataview.PropertyTagParser());
            list.add(new app.dataview.ColumnParser());
            list.add(new app.dataview.SeparatorParser());
            // Start and end marker pairs such as {Sample} and {End of Sample} registered here are
            // the kinds that parseParagraph treats as lone markers, so a paragraph holding only
            // one of them is not stored as content.
            list.add(new app.dataview.KeywordTagParser("$******", Keywords.DvSingSingSing));
            list.add(new app.dataview.KeywordTagParser("$Activity", Keywords.DvActivity));
            list.add(new app.dataview.KeywordTagParser("$Step", Keywords.DvStep));
            list.add(new app.dataview.KeywordTagParser("$Mapping", Keywords.DvMapping));
            list.add(new app.dataview.KeywordTagParser("{Perform Action:", Keywords.DvPerformAction));
            list.add(new app.dataview.KeywordTagParser("{Tool note:", Keywords.DvToolNote));
            list.add(new app.dataview.KeywordTagParser("{Omit}", Keywords.DvOmit));
            list.add(new app.dataview.KeywordTagParser("{Instructions}", Keywords.DvInstructionStart));
            list.add(new app.dataview.KeywordTagParser("{End of Instructions}", Keywords.DvInstructionEnd));
            list.add(new app.dataview.KeywordTagParser("{Sample}", Keywords.DvSampleStart));
            list.add(new app.dataview.KeywordTagParser("{End of Sample}", Keywords.DvSampleEnd));
            list.add(new app.dataview.KeywordTagParser("{Row}", Keywords.DvContentRowStart));
            list.add(new app.dataview.KeywordTagParser("{End of Row}", Keywords.DvContentRowEnd));
            list.add(new app.dataview.KeywordTagParser("{Cell}", Keywords.DvContentCellStart));
            list.add(new app.dataview.KeywordTagParser("{End of Cell}", Keywords.DvContentCellEnd));
            list.add(new app.dataview.KeywordTagParser("{Output}", Keywords.DvOutputStart));
            list.add(new app.dataview.KeywordTagParser("{End of Output}", Keywords.DvOutputEnd));
            list.add(new app.dataview.KeywordTagParser("{Default}", Keywords.DvDefaultStart));
            list.add(new app.dataview.KeywordTagParser("{End of Default}", Keywords.DvDefaultEnd));
            list.add(new app.dataview.KeywordTagParser("{Generic Description}", Keywords.DvGenericDescriptionStart));
            list.add(new app.dataview.KeywordTagParser("{End of Generic Description}", Keywords.DvGenericDescriptionEnd));
            list.add(new app.dataview.FileTagParser());
            list.add(new app.dataview.CustomizedArtifactsParser());
            list.add(new app.dataview.FormTagParser());
            list.add(new app.dataview.FormEndTagParser());
            list.add(new app.dataview.ElementSummaryParser());
            list.add(new app.dataview.ColumnsElementParser());
            list.add(new app.dataview.ElementDetailsParser());
            list.add(new app.dataview.PropertyMarkerTag());
            list.add(new app.dataview.ArtifactsParser());
            list.add(new app.dataview.AutoNumParser());
            list.add(new app.dataview.SumTagParser());
            list.add(new app.dataview.CalParser());
            // The prefix text is "${" followed by the string form of Keywords.DvDiagram and a
            // comma, so it follows whatever that constant's text is.
            list.add(new app.dataview.KeywordTagParser("${" + Keywords.DvDiagram + ",", Keywords.DvDiagram));
        }
        return list.toArray(new TagParser[list.size()]);
    }

    /** The tags of the document, read with the parsers of a deliverable's template (artifact) or of a document template. */
    static Element[] readFields(PdfSource source, boolean artifact) throws DocxException {
        // The artifact flag becomes forDocumentReading, so true selects the keyword-aware parser
        // set; no settings are passed, and a DocxException from readFields reaches the caller.
        return new WordDocumentReader(artifact, source, null).readFields();
    }

    /**
     * Builds a reader with the plain parser set and no settings; nothing is read until readFields
     * is called.
     */
    public static WordDocumentReader open(File file) {
        PdfSource source = new PdfSource(file, false);
        return new WordDocumentReader(false, source, null);
    }

    /**
     * Same as open, but the settings are handed to every parser.parse call in extractFields as its
     * options argument.
     */
    public static WordDocumentReader openWithListener(File file, VariableSettings settings) {
        PdfSource source = new PdfSource(file, false);
        return new WordDocumentReader(false, source, settings);
    }

    // reads the document's fields and assembles the collected contents
    public static ParsedDocument parse(PdfSource source) {
        // The previous limit is saved so that the finally block can restore it whether reading,
        // assembling or anything else throws.
        DepthLimit record = DepthLimit.current();
        try {
            DepthLimit.install(new DepthLimit(96));
            WordDocumentReader reader = new WordDocumentReader(true, source, null);
            try {
                // Errors are logged and not thrown, so assemble still runs on whatever was
                // collected; if word/document.xml is missing, for example, the collections stay
                // empty and the result has no groups and a null temp directory.
                reader.readFields();
            } catch (Exception e) {
                Logger2.error(e);
            }
            return assemble(
                source,
                reader.parts.toArray(new Part[reader.parts.size()]),
                reader.media.toArray(new MediaFile[reader.media.size()]),
                reader.contents
            );
        } finally {
            DepthLimit.install(record);
        }
    }

    /**
     * Works in two passes: first it extracts every image named by a top-level ImageItem into a
     * temp directory, then it turns each instruction, sample or fallback item into a SampleBlock
     * and routes that block by key, parent or target.
     */
    public static ParsedDocument assemble(
        PdfSource source,
        Part[] parts,
        MediaFile[] media,
        Collection<ContentItem> contents
    ) {
        Map<String, SampleGroup> groups = new HashMap<String, SampleGroup> ();
        File tempDir = null;
        Map<String, File> imageNames = new HashMap<String, File> ();

        // A set, so an image referenced by several items is extracted only once.
        Collection<String> requiredNames = new HashSet<String> ();
        for (ContentItem item : contents) {
            for (ContentPart part : item.parts()) {
                if (part instanceof ImageItem) {
                    ImageItem imageItem = (ImageItem) part;
                    requiredNames.add(imageItem.partName);
                }
            }
        }
        // The archive is opened only when some item references an image; otherwise tempDir stays
        // null in the returned ParsedDocument.
        if (requiredNames.size() > 0) {
            try {
                ZipInputStream inputStream = openZip(source);
                try {
                    // copy the referenced images out of the archive into a temp dir for later usage
                    tempDir = File.createTempFile("deliv", "temp");
                    // createTempFile reserves a unique name; deleting that file and calling mkdirs
                    // turns the name into a directory.
                    tempDir.delete();
                    tempDir.mkdirs();

                    // The counter grows only for matched entries, so the second image extracted is
                    // named image2 plus its extension.
                    int index = 0;
                    for (ZipEntry entry = inputStream.getNextEntry(); entry != null; entry = inputStream
                            .getNextEntry()) {
                        if (requiredNames.contains(entry.getName())) {
                            index++;
                            // determine original image's extension
                            String extension = "";
                            // The extension is taken from the last dot of the full entry name,
                            // keeping the dot: "word/media/pic.jpeg" gives ".jpeg", and a name
                            // with no dot gives an empty extension.
                            int extensionPos = entry.getName().lastIndexOf(".");
                            if (extensionPos > -1) {
                                extension = entry.getName().substring(extensionPos);
                            }
                            File tempFile = new File(tempDir, "image" + index + extension);
                            
                            FileOutputStream outputStream = new FileOutputStream(tempFile);
                            byte[] buf = new byte[8192];
                            // ZipInputStream.read returns -1 at the end of the current entry, so
                            // this loop copies only that entry.
                            for (int count = inputStream.read(buf); count > -1; count = inputStream
                                    .read(buf)) {
                                outputStream.write(buf, 0, count);
                            }
                            outputStream.close();

                            // Keyed by the full archive name, which is the form ImageItem.partName
                            // is looked up with in the second pass.
                            imageNames.put(entry.getName(), tempFile);
                        }
                    }
                } finally {
                    inputStream.close();
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        }

        // Loaded once and used both to find each table's style and to pick a fallback style.
        TableStyleCatalog catalog = TableStyleCatalog.load(source);
        for (ContentItem item : contents) {
            // Other content item kinds produce no block in this method.
            if (
                item instanceof InstructionItem
                || item instanceof SampleItem
                || item instanceof FallbackItem
            ) {
                SampleKind type;
                if (item instanceof SampleItem) {
                    type = SampleKind.sample;
                } else if (item instanceof InstructionItem) {
                    type = SampleKind.instruction;
                } else {
                    type = SampleKind.$default;
                }

                // Fallback items get StyleMode.Must, while samples and instructions get
                // SameParagraphStyle.
                StyleMode styleMode;
                switch (type) {
                    case $default:
                        styleMode = StyleMode.Must;
                        break;
                    default:
                        styleMode = StyleMode.SameParagraphStyle;
                        break;
                }
                SampleBlock block = new SampleBlock(type, styleMode);

                for (ContentPart part : item.parts()) {
                    if (part instanceof TextItem) {
                        TextItem text = (TextItem) part;
                        // Text keeps the paragraph style recorded with it.
                        block.add(text.text, text.style);
                    } else if (part instanceof ImageItem) {
                        ImageItem imageItem = (ImageItem) part;
                        File imageFile = imageNames.get(imageItem.partName);
                        // An image whose extraction failed or never happened is silently left out
                        // of the block.
                        if (imageFile != null) {
                            block.add(imageFile, imageItem.width, imageItem.height);
                        }
                    } else if (part instanceof TableLayout) {
                        TableLayout layout = (TableLayout) part;

                        // If the style id is unknown, the first catalog style is used; with an
                        // empty or null catalog, tableStyle stays null and is passed to
                        // buildGridHtml that way.
                        TableStyle tableStyle = catalog.find(layout.styleId);
                        if (tableStyle == null) {
                            // when table's style not found, use first one
                            TableStyle[] styles = catalog.all();
                            if (styles != null && styles.length > 0) {
                                tableStyle = styles[0];
                            }
                        }
                        block.add(TablePreviewLabel.buildGridHtml(tableStyle, layout));
                    } else if (part instanceof NoteItem) {
                        NoteItem noteItem = (NoteItem) part;
                        block.addNote(noteItem.text);
                    } else if (part instanceof ListGroup) {
                        // Each ListItem becomes a ListEntry. Only text, image and table parts
                        // inside a list item are turned into content; other part kinds found there
                        // are not handled by this loop.
                        ListGroup listGroup = (ListGroup) part;
                        ListBlock listBlock = new ListBlock();
                        for (ListItem listItem : listGroup.items()) {
                            // all items in the same list share the same style mode
                            ListEntry listEntry = new ListEntry(styleMode);
                            listBlock.add(listEntry);

                            for (ContentPart part2 : listItem.parts()) {
                                if (part2 instanceof TextItem) {
                                    TextItem text = (TextItem) part2;
                                    listEntry.add(text.text, text.style);
                                } else if (part2 instanceof ImageItem) {
                                    ImageItem imageItem = (ImageItem) part2;
                                    File imageFile = imageNames.get(imageItem.partName);
                                    if (imageFile != null) {
                                        listEntry.add(imageFile, imageItem.width, imageItem.height);
                                    }
                                } else if (part2 instanceof TableLayout) {
                                    TableLayout layout = (TableLayout) part2;

                                    TableStyle tableStyle =
                                        catalog.find(layout.styleId);
                                    if (tableStyle == null) {
                                        // when table's style not found, use first one
                                        TableStyle[] styles = catalog.all();
                                        if (styles != null && styles.length > 0) {
                                            tableStyle = styles[0];
                                        }
                                    }
                                    listEntry.add(TablePreviewLabel.buildGridHtml(tableStyle, layout));
                                }
                            }
                        }
                        block.add(listBlock);
                    } else {
                        Logger2.error("TODO >>>> Unknown Item collected in ContentRecorder: " + part);
                    }
                }

                // Routing order: a key wins, then a parent, then a target. Items that share a key
                // are collected into one SampleGroup in their order in contents.
                if (item.key() != null) {
                    SampleGroup group = groups.get(item.key());
                    if (group == null) {
                        group = new SampleGroup();
                        groups.put(item.key(), group);
                    }
                    group.add(block);
                } else if (item.parent() != null) {
                    if (item.parent() instanceof BlockReceiver) {
                        BlockReceiver receiver = (BlockReceiver) item.parent();
                        receiver.accept(block);
                    }
                } else if (item.target() != null) {
                    BlockTarget target = item.target();
                    if (item instanceof InstructionItem) {
                        target.addBlock(block);
                    } else if (item instanceof SampleItem) {
                        target.addFooter(block);
                    }
                }
            }
        }
        // The temp directory is handed over with the result, so whoever holds the ParsedDocument
        // owns the extracted image files.
        return new ParsedDocument(parts, media, groups, tempDir);
    }

    /**
     * Reads with the document parser set, logs every invalid field as a warning, assembles the
     * content, and builds a TableSpec for each table layout that received content. project must
     * not be null once any table has content, because its model is read for each one.
     */
    public static TableSpec[] readSamples(PdfSource source, ItemFilter filter, Project project) {
        DepthLimit record = DepthLimit.current();
        try {
            DepthLimit.install(new DepthLimit(96));
            Collection<TableSpec> models = new ArrayList<TableSpec> ();
            WordDocumentReader reader = new WordDocumentReader(true, source, null);
            try {
                Element[] elements = reader.readFields();
                if (elements != null) {
                    for (Element element : elements) {
                        if (!element.isValid()) {
                            // Invalid fields are only reported here; they do not stop the tables
                            // from being built.
                            Logger2.warn("[Invalid Doc Field] " + element.getName() + "\n\t" + element.getDetail());
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.error(e);
            }

            // A second catalog load, separate from the one inside assemble, used by TableFactory.
            TableStyleCatalog catalog = TableStyleCatalog.load(source);
            // The assembled document is built so that TableFactory can resolve each table against
            // it.
            ParsedDocument parsed = assemble(
                source,
                reader.parts.toArray(new Part[reader.parts.size()]),
                reader.media.toArray(new MediaFile[reader.media.size()]),
                reader.contents
            );
            for (TableLayout layout : reader.tables) {
                // A layout gets content from the first paragraph parsed inside it; layouts that
                // never saw a paragraph are skipped.
                if (layout.content() != null) {
                    TableSpec model = TableFactory.create(TableKind.Others, layout, parsed, catalog, project.getProjectModel());
                    // Models the filter accepts are left out of the result; with a null filter
                    // every model is kept.
                    if (filter != null && filter.accept(model)) continue;
                    models.add(model);
                }
            }

            return models.toArray(new TableSpec[models.size()]);
        } finally {
            DepthLimit.install(record);
        }
    }

    /**
     * Makes one pass over the archive before any body parsing: media entry names are listed, and
     * the numbering, relationships and styles parts are copied into temp files that are deleted
     * when the JVM exits. An IOException is logged and construction continues, so any part not yet
     * copied is treated as missing.
     */
    private WordDocumentReader(boolean forDocumentReading, PdfSource source, VariableSettings options) {
        this.parsers = createParsers(forDocumentReading);
        this.engine = Engine.instance();
        this.source = source;
        this.options = options;
        // List available images
        Collection<String> avalilables = new ArrayList<String>();
        File numberingFile = null;
        File relationshipsFile = null;
        File stylesFile = null;
        try {
            ZipInputStream inputStream = openStream();
            try {
                for (ZipEntry entry = inputStream.getNextEntry(); entry != null; entry = inputStream
                        .getNextEntry()) {
                    String entryName = entry.getName();
                    // The length check leaves out the bare "word/media/" directory entry, so only
                    // names of files inside it are listed.
                    if (
                        entryName.startsWith("word/media/")
                        && entryName.length() > "word/media/".length()
                    ) {
                        avalilables.add(entryName.substring("word/media/".length()));
                    } else if (
                        entryName.equals(this.numberingPath)
                        || entryName.equals(this.relationshipsPath)
                        || entryName.equals(this.stylesPath)
                    ) {
                        // Selects the temp file and fills the matching local variable; an entry
                        // that reaches this branch and is neither styles nor relationships must be
                        // the numbering part.
                        File tempFile;
                        if (entryName.equals(this.stylesPath)) {
                            tempFile = File.createTempFile("fidoc_styles", ".tmp");
                            stylesFile = tempFile;
                        } else if (entryName.equals(this.relationshipsPath)) {
                            tempFile = File.createTempFile("fidoc_relationships", ".tmp");
                            relationshipsFile = tempFile;
                        } else {
                            tempFile = File.createTempFile("fidoc_numberings", ".tmp");
                            numberingFile = tempFile;
                        }
                        tempFile.deleteOnExit();

                        FileOutputStream outputStream = new FileOutputStream(tempFile);
                        try {
                            byte buffer[] = new byte[8192];
                            // Copies only the current entry, since read reports -1 at that entry's
                            // end.
                            for (int count = inputStream.read(buffer); count > -1; count = inputStream.read(buffer)) {
                                outputStream.write(buffer, 0, count);
                            }
                        } finally {
                            outputStream.close();
                        }
                    }
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Logger2.error(e);
        }
        // Built after the stream is closed, so each one sees either a complete copy or null.
        this.numberings = new Numberings(numberingFile);
        this.relationships = new Relationships(relationshipsFile);
        // The styles object also gets a table style catalog loaded from the same source.
        this.styles = new Styles(stylesFile, TableStyleCatalog.load(source));
    }

    /**
     * Closes the Engine obtained from Engine.instance(); none of the static entry points shown
     * call this.
     */
    public void finish() {
        engine.close();
    }

    /**
     * Every call opens a new stream over the file, because a ZipInputStream only reads forward;
     * the constructor, readFields and assemble each make their own pass.
     */
    private ZipInputStream openStream() throws FileNotFoundException {
        return openZip(source);
    }

    /**
     * Sources flagged protectedFormat are read through ProtectedInputStream; all others are read
     * straight from the file.
     */
    private static ZipInputStream openZip(PdfSource src) throws FileNotFoundException {
        if (src.protectedFormat) {
            return new ZipInputStream(new ProtectedInputStream(src.file));
        }
        return new ZipInputStream(new FileInputStream(src.file));
    }

    /**
     * Finds the first entry named word/document.xml, buffers it in memory and parses its body into
     * fields. It then checks fields that share a key: the first valid and ready ELEMENT, DIAGRAM
     * or TEXT field with a key is remembered, and each later one is compared against that first
     * field, not the latest. A successful check links the two; a failed check marks the later
     * field invalid with a reason. Every field is returned, invalid ones included.
     */
    public Element[] readFields() throws DocxException {
        try {
            ZipInputStream inputStream = openStream();
            try {
                for (ZipEntry entry = inputStream.getNextEntry(); entry != null; entry = inputStream
                        .getNextEntry()) {
                    if (entry.getName().equals("word/document.xml")) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int count = inputStream.read(buffer); count > -1; count = inputStream.read(buffer)) {
                            outputStream.write(buffer, 0, count);
                        }
                        Collection<Element> fields = new ArrayList<Element> ();
                        try {
                            // A DocxException raised while parsing, such as the one for inserted
                            // text, passes out unchanged; anything else becomes invalidDocument.
                            parseBody(new ByteArrayInputStream(outputStream.toByteArray()), fields);
                        } catch (DocxException e) { throw e; }
                        catch (Exception e) {
                            throw new DocxException(ErrorCode.invalidDocument, "Invalid word/document.xml", e);
                        }
                        // map holds the first field seen per key; elink holds the TagLink built
                        // from that first field, so a third field "A" joins the same link as the
                        // second.
                        Map<String, Element> map = new HashMap<String, Element> ();
                        Map<Element, TagLink> elink = new HashMap<Element, TagLink> ();
                        for (Element field : fields) {
                            // Fields that are invalid or not ready take no part in duplicate
                            // checking and cannot become the first holder of a key.
                            if (!field.isValid()) continue;
                            if (!field.isReady()) continue;
                            switch (field.kind()) {
                                case ELEMENT:
                                case DIAGRAM:
                                case TEXT:
                                {
                                    // Find out Element's same name tag
                                    Element previous = map.get(field.getKey());
                                    if (previous != null) {
                                        switch (app.dataview.TagLink.checkLinkage(previous, field)) {
                                            case Success:
                                            {
                                                TagLink link = elink.get(previous);
                                                if (link != null) {
                                                    link.add(field);
                                                } else {
                                                    elink.put(
                                                        previous,
                                                        app.dataview.TagLink.create(previous, field)
                                                    );
                                                }
                                            }
                                            break;
                                            case NotSupportLinkage:
                                            {
                                                field.markInvalid("Duplicate name \"" + field.getKey() + "\"");
                                            }
                                            break;
                                            case FailedOnNumber:
                                            {
                                                field.markInvalid(
                                                    "Duplicate name \""
                                                    + field.getKey()
                                                    + "\" with different NUMBER_OF_DIAGRAMS or NUMBER_OF_ELEMENTS"
                                                );
                                            }
                                            break;
                                            case FailedOnType:
                                            {
                                                field.markInvalid(
                                                    "Duplicate name \""
                                                    + field.getKey()
                                                    + "\" with different DiagramTypes or ModelTypes"
                                                );
                                            }
                                            break;
                                        }
                                    } else map.put(field.getKey(), field);
                                }
                                break;
                            }
                        }
                        return fields.toArray(new Element[fields.size()]);
                    }
                }
            } finally {
                inputStream.close();
            }
        } catch (DocxException e) { throw e;
        } catch (Exception e) {
            throw new DocxException(ErrorCode.exception, e);
        }
        // Reached only when the archive has no word/document.xml entry.
        throw new DocxException(ErrorCode.notFoundDocument, "word/document.xml Not Found");
    }

    private void parseBody(InputStream inputStream, Collection<Element> fields)
        throws Exception {
        // Only the first w:body under the root is parsed; with none, fields stays empty and
        // readFields returns an empty array.
        XmlElement body = new XmlDocument().parse(inputStream).getRoot().child("w:body", 0);
        if (body == null) return;
        
        // The context writes into this reader's own collections, so what it collects is visible to
        // parse and readSamples.
        ParseContext context = new ParseContext(this.parts, this.media, this.contents, this.tables);
        parseNode(body, fields, context);
    }

    /**
     * Walks the XML tree depth-first. A paragraph is handled as a whole and is not recursed into;
     * a level-1 heading first starts a new item named by its trimmed text. Any other node resets
     * the context to plain mode, records table, row or cell structure if it is one, recurses into
     * all of its children, and closes a table on the way out.
     */
    public void parseNode(XmlElement node, Collection<Element> fields, ParseContext context)
        throws Exception {
        if (node.tagName().equals("w:p")) {
            XmlElement p = node;
            XmlElement pPr = p.child("w:pPr", 0);
            if (pPr != null) {
                String styleId = PropertyReader.styleIdOf(pPr);
                int headingLevel = styles.catalog().levelOf(styleId);
                // The item is added before the heading paragraph itself is parsed, so the
                // heading's own text and tags are handled inside the new item.
                if (headingLevel == 1) {
                    context.addItem(DocxUtil.textOf(p).trim());
                }
            }
            parseParagraph(node, fields, context);
        } else {
            context.startPlain();
            String nodeName = node.tagName();
            if ("w:tbl".equals(nodeName)) {
                // Widths come from the w:w attribute of each w:gridCol: three columns of 2000,
                // 3000 and 4000 give [2000, 3000, 4000] and a count of 3. If any value fails to
                // parse, the error is logged and widths stay null while the count is kept.
                long columnWidths[] = null;
                int gridCounters = 0;

                XmlElement tblGrid = node.child("w:tblGrid", 0);
                if (tblGrid != null) {
                    gridCounters = tblGrid.countChildren("w:gridCol");

                    try {
                        int index = -1;
                        long[] items = new long[gridCounters];
                        for (Iterator<XmlElement> i = tblGrid.childrenNamed("w:gridCol"); i.hasNext();) {
                            index += 1;
                            XmlElement gridCol = i.next();
                            items[index] = Long.parseLong(gridCol.attrValue("w:w"));
                        }
                        columnWidths = items;
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                } else {
                    // Without a grid, the column count is the number of cells in the first row and
                    // there are no widths.
                    XmlElement tr = node.child("w:tr", 0);
                    if (tr != null) {
                        gridCounters = tr.countChildren("w:tc");
                    }
                }

                // tblPr
                String styleId = null;
                XmlElement tblPr = node.child("w:tblPr", 0);
                if (tblPr != null) {
                    XmlElement tblStyle = tblPr.child("w:tblStyle", 0);
                    if (tblStyle != null) {
                        styleId = tblStyle.attrOr("w:val", (String) null);
                    }
                }

                TableLayout layout = new TableLayout(styleId, gridCounters, columnWidths);

                // A nested table is attached to the enclosing table and a top-level one to the
                // current content item; in any other state it is begun without being attached.
                if (context.current() instanceof TableLayout) {
                    TableLayout parent = (TableLayout)context.current();
                    parent.addTable(layout);
                } else if (context.current() instanceof ContentItem) {
                    ContentItem contentItem = (ContentItem)context.current();
                    contentItem.addTable(layout);
                }

                // From here on the layout is current, so rows, cells and paragraphs inside the
                // table are recorded against it.
                context.beginTable(layout);
            } else if ("w:tr".equals(nodeName)) {
                if (context.current() instanceof TableLayout) {
                    TableLayout layout = (TableLayout)context.current();

                    int nextRow = layout.rowCount() + 1;
                    // A new row is marked by passing rowCount() + 1 with -1 for both column and
                    // span.
                    layout.addCell(nextRow, -1, -1);
                }
            } else if ("w:tc".equals(nodeName)) {
                if (context.current() instanceof TableLayout) {
                    // A cell without a w:gridSpan spans one column.
                    int gridSpan = 1;
                    XmlElement tcPr = node.child("w:tcPr", 0);
                    if (tcPr != null) {
                        ElementPropertyReader reader = new ElementPropertyReader(node, "w:tcPr");
                        Integer gs = reader.gridSpanOf(tcPr);
                        if (gs != null) {
                            gridSpan = gs.intValue();
                        }
                    }
                    
                    TableLayout layout = (TableLayout)context.current();
                    int currentRow = layout.rowCount();
                    // A cell is placed at the layout's columnIndex() plus columnWidth(): with 1
                    // and 2 the new cell goes at column 3, in the row counted by rowCount().
                    int index = layout.columnIndex() + layout.columnWidth();
                    layout.addCell(currentRow, index, gridSpan);
                }
            }

            for (Iterator<XmlElement> i = node.allChildren(); i.hasNext();) {
                parseNode(i.next(), fields, context);
            }

            // Runs after all children, so nested tables and their paragraphs are complete before
            // this table is ended.
            if ("w:tbl".equals(nodeName)) {
                // end current table:
                if (context.current() instanceof TableLayout) {
                    context.endTable();
                }
            }
        }
    }

    /**
     * Renders one paragraph to plain text and HTML, extracts its tags, then stores the result: as
     * the content of the current table layout, or as a field, paragraph or image of the current
     * content item. Inserted text anywhere as a direct child aborts the whole document read.
     */
    private void parseParagraph(XmlElement p, Collection<Element> fields, ParseContext context)
        throws Exception {
        ElementContext elementContext = ElementContext.DEFAULT;
        // Paragraphs inside a table are parsed with that table's element context.
        if (context.current() instanceof TableLayout) {
            TableLayout layout = (TableLayout)context.current();
            elementContext = layout.context();
        }

        StringBuffer plain = new StringBuffer();
        StringBuffer html = new StringBuffer();
        boolean hasRuns = false;
        
        if (p.hasChild("w:ins")) {
            throw new DocxException(ErrorCode.hasInsertedText, "InsertedText (<w:ins>) is not supported");
        }

        ParagraphStyle ps = null;
        ParagraphProps listProps = null;
        Boolean isListItem = null;

        XmlElement pPr = p.child("w:pPr", 0);
        if (pPr != null) {
            String styleId = PropertyReader.styleIdOf(pPr);
            if (styleId == null) {
                // A paragraph whose properties give no style id uses the Normal style, as does a
                // paragraph with no properties at all.
                styleId = "Normal";
            }
            ps = this.styles.catalog().paragraphStyle(styleId);

            ElementPropertyReader reader = new ElementPropertyReader(p, "w:pPr");
            ParagraphProps props = reader.paragraphPropsOf(pPr);
            // List properties set on the paragraph itself override those of its style.
            if (props == null) {
                if (ps != null) listProps = ps.listProps();
            } else {
                listProps = props;
            }
            if (listProps != null) {
                isListItem = !this.numberings.isNumbered(listProps);
            }
        } else ps = this.styles.catalog().paragraphStyle("Normal");

        // Without list properties the context drops back to plain mode; with them it starts a
        // paragraph, passing the list flag and the style's table style.
        if (isListItem != null) {
            context.beginParagraph(isListItem.booleanValue(),
                ps == null? null : ps.tableStyle());
        } else {
            context.startPlain();
        }
        // Always 0 here since html is still empty; the p or li wrapper is inserted at this offset
        // once the runs have been rendered.
        int insertionPoint = html.length();

        for (Iterator<XmlElement> r = p.childrenNamed("w:r"); r.hasNext();) {
            XmlElement element = r.next();

            String color = null;
            boolean bold = false;
            boolean italic = false;
            boolean underline = false;

            XmlElement rPr = element.child("w:rPr", 0);
            if (rPr != null) {
                ElementPropertyReader reader = new ElementPropertyReader(element, "w:rPr");
                color = reader.colorOf(rPr);
                bold = reader.boldOf(rPr);
                italic = reader.italicOf(rPr);
                underline = reader.underlineOf(rPr) != null;
            }

            for (Iterator<XmlElement> t = element.childrenNamed("w:t"); t.hasNext();) {
                XmlElement t2 = t.next();
                XmlText xText = t2.textNode(0);
                if (xText == null) continue;

                String text = xText.value();
                if (text == null) continue;

                // Text is trimmed unless xml:space is "preserve", so " two words " becomes "two
                // words" and spaces at run edges can be lost.
                if (!"preserve".equals(t2.attrOr("xml:space", (String) null))) {
                    text = text.trim();
                }

                boolean hasColor = false;
                boolean hasBold = false;
                boolean hasItalic = false;
                boolean hasUnderline = false;

                // A color of "auto" adds no tag; "FF0000" gives <font color="#FF0000">. Tags open
                // in the order color, bold, italic, underline and close in reverse, so the HTML
                // stays nested.
                if (color != null && !"auto".equals(color)) {
                    html.append("<font color=\""+"#"+color+"\">");
                    hasColor = true;
                    hasRuns = true;
                }
                if (bold) {
                    html.append("<b>");
                    hasBold = true;
                    hasRuns = true;
                }
                if (italic) {
                    html.append("<i>");
                    hasItalic = true;
                    hasRuns = true;
                }
                if (underline) {
                    html.append("<u>");
                    hasUnderline = true;
                    hasRuns = true;
                }

                // Plain text gets the raw text for tag matching, while the HTML copy is escaped.
                plain.append(text);
                if (text != null) html.append(HtmlUtils.escape(text));
                if (hasUnderline) html.append("</u>");
                if (hasItalic) html.append("</i>");
                if (hasBold) html.append("</b>");
                if (hasColor) html.append("</font>");
            }
        }

        // The heading and caption flags change how appendStyle sizes the font.
        boolean heading = context.inHeading() || context.inCaption();
        StringBuffer spanStyle = new StringBuffer();
        StringBuffer tagStyle = new StringBuffer();
        appendStyle(ps, heading, spanStyle, tagStyle);

        // A list paragraph is wrapped in li and any other in p; hasRuns becomes true whenever a
        // styled span or an li is added, but a bare p leaves it as it was.
        if (isListItem != null) {
            if (spanStyle.length() > 0) {
                html.insert(insertionPoint, "<li" + tagStyle.toString()
                    + "><span" + spanStyle.toString() + ">");
                html.append("</span></li>");
                hasRuns = true;
            } else {
                html.insert(insertionPoint, "<li>");
                html.append("</li>");
                hasRuns = true;
            }
        } else {
            if (spanStyle.length() > 0) {
                html.insert(insertionPoint, "<p" + tagStyle.toString()
                    + "><span" + spanStyle.toString() + ">");
                html.append("</span></p>");
                hasRuns = true;
            } else {
                html.insert(insertionPoint, "<p>");
                html.append("</p>");
            }
        }

        // Taken before extraction because a lone marker paragraph clears it below.
        boolean assignable = context.isAssignable();
        // Snapshots are needed because extractFields empties the plain buffer.
        String sPlain = plain.toString();
        String sHtml = html.toString();

        try {
            Element[] elements = extractFields(plain, fields, elementContext);
            if (elements.length > 0) {
                // Matched Fields save as ContentParts
                for (Element element: elements) {
                    context.addItem(element, ps, null);
                }

                // a lone start/end marker doesn't make the paragraph assignable
                if (assignable && elements.length == 1) {
                    Element element = elements[0];
                    switch (element.kind()) {
                        case DvInstructionStart:
                        case DvInstructionEnd:
                        case DvSampleStart:
                        case DvSampleEnd:
                        case DvContentRowStart:
                        case DvContentRowEnd:
                        case DvContentCellStart:
                        case DvContentCellEnd:
                        case DvOutputStart:
                        case DvOutputEnd:
                        case DvDefaultStart:
                        case DvDefaultEnd:
                            assignable = false;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(e);
            // Wraps the failure with the paragraph's text, which ends parsing of the document.
            throw new Exception("Failed to parse 'Tags' from <w:p>: " + plain, e);
        }

        if (context.current() instanceof TableLayout) {
            TableLayout layout = (TableLayout) context.current();
            // setContent runs only while content() is null, so the first paragraph reaching this
            // layout sets its content and later ones do not replace it.
            if (layout.content() == null) {
                layout.setContent(sPlain, sHtml, hasRuns, ps == null? null : ps.tableStyle());
            }
        } else if (assignable && (context.current() instanceof ContentItem)) {
            ContentItem iCurrent = (ContentItem) context.current();

            if (sPlain != null && sPlain.trim().length() > 0) {
                // A sample paragraph such as "%Name%" is stored as a field; since a single "%"
                // both starts and ends with "%", it also counts.
                if (
                    iCurrent instanceof SampleItem
                    && sPlain.startsWith("%")
                    && sPlain.endsWith("%")
                ) {
                    // a sample paragraph of the form %...% is added as a field
                    iCurrent.addField(sPlain);
                } else {
                    // typical paragraphs:
                    iCurrent.addParagraph(sHtml, sPlain, ps == null ? null: ps.tableStyle());
                }
            } else {
                // check on paragraph with images:
                boolean processed = false;

                // A paragraph with no visible text is checked for drawings; each drawing with a
                // resolvable image becomes an image of the current item.
                for (Iterator<XmlElement> r = p.childrenNamed("w:r"); r.hasNext();) {
                    XmlElement r2 = r.next();

                    for (Iterator<XmlElement> d = r2.childrenNamed("w:drawing"); d.hasNext();) {
                        XmlElement drawing = d.next();
                        // handles INLINE and ANCHOR
                        XmlElement wpAnchor = drawing.child("wp:anchor", 0);
                        if (wpAnchor == null) {
                            wpAnchor = drawing.child("wp:inline", 0);
                        }

                        if (wpAnchor != null) {
                            int width = -1;
                            int height = -1;

                            XmlElement wpExtent = wpAnchor.child("wp:extent", 0);
                            if (wpExtent != null) {
                                // A missing extent leaves width and height at -1, which is passed
                                // on to addImage as is.
                                long cx = wpExtent.attrOrLong("cx", -1L);
                                long cy = wpExtent.attrOrLong("cy", -1L);
                                if (cx != -1) {
                                    width = (int) Units.convert(Units.convert(cx));
                                }
                                if (cy != -1) {
                                    height = (int) Units.convert(Units.convert(cy));
                                }
                            }

                            // find name
                            String names[] = {"a:graphic", "a:graphicData", "pic:pic", "pic:blipFill", "a:blip",};
                            for (int i = 0; i < names.length; i++) {
                                wpAnchor = wpAnchor.child(names[i], 0);
                                if (wpAnchor == null) {
                                    break;
                                }
                            }

                            if (wpAnchor != null) {
                                String rId = wpAnchor.attrOr("r:embed", (String) null);
                                if (rId != null) {
                                    // The r:embed id is resolved through the relationships part
                                    // and prefixed with "word/", so a target of "media/image1.png"
                                    // becomes "word/media/image1.png", the archive name assemble
                                    // looks for.
                                    rId = relationships.resolve(rId);
                                    if (rId != null) {
                                        iCurrent.addImage("word/" + rId, width, height);
                                        processed = true;
                                    }
                                }
                            } else {
                                Logger2.error(" xxxxxxxxxxxxxxx Unknown Drawing format/structure:");
                            }
                        }

                        // in case an unknown tag embedded:
                        XmlText xText = drawing.textNode(0);
                        if (xText != null) {
                            String text = xText.value();
                            if (text != null) {
                                if (!"preserve".equals(drawing.attrOr("xml:space", (String) null))) {
                                    text = text.trim();
                                }
                                plain.append(text);
                            }
                        }
                    }
                }

                // no images? add it as a paragraph
                if (!processed && sHtml != null && sHtml.length() > 0) {
                    iCurrent.addParagraph(sHtml, sPlain, ps == null ? null: ps.tableStyle());
                }
            }
        }
    }

    /**
     * Builds two attribute strings: spanStyle for text properties and tagStyle for the p or li
     * margins. Each opens its style attribute on first use and closes it once at the end, so an
     * unused buffer stays empty. With no paragraph style, only a heading gets a 14px size.
     */
    public static void appendStyle(ParagraphStyle ps, boolean heading, StringBuffer spanStyle, StringBuffer tagStyle) {
        if (ps == null) {
            if (heading) {
                spanStyle.append(" style=\"font-size: "
                    + 14 + "px" + "\"");
            }
        } else {
            boolean bStyle = false;
            boolean bTagStyle = false;
    
            // add text "font-color"
            // 1. if color is null or auto, don't add it
            if (ps.color() != null && !"auto".equals(ps.color())) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("color: " + ("#" + ps.color()) + ";");
            }
    
            // 2. add text "font-background" if necessary
            if (ps.background() != null && !"auto".equals(ps.background())) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("background: " + ("#" + ps.background()) + ";");
            }
    
            // 3. add text "font-faimly" if necessary
            if (ps.getFontName() != null && !"auto".equals(ps.getFontName())) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("font-family: " + ps.getFontName() + ";");
            }
    
            // 4. add text "font-size" if necessary
            if (heading || ps.getFontSize() != 0) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                int size = ps.getFontSize();
                
                // default font size is 11 pt
                if (size == 0) size = 11;
                
                if (heading) {
                    spanStyle.append("font-size: " +
                        ((int)(size * 1.3f)) + "px" + ";");
                } else {
                    // real pt outside headings:
                    spanStyle.append("font-size: " +
                        size + "pt" + ";");
                }
            }
    
            // A null Boolean counts as not set, the same as false.
            if (ps.bold() != null && ps.bold() == true) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("font-weight: bold;");
            }
    
            if (ps.italic() != null && ps.italic() == true) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("font-style: italic;");
            }
    
            if (ps.underline() != null && ps.underline() == true) {
                if (!bStyle) {
                    spanStyle.append(" style=\"");
                    bStyle = true;
                }
                spanStyle.append("text-decoration: underline;");
            }
    
            // A margin of -1 counts as absent; a top margin of 6 alone gives tagStyle `
            // style="margin-top: 6pt;"`.
            if (ps.marginTop() > -1 || ps.marginBottom() > -1) {
                if (!bTagStyle) {
                    tagStyle.append(" style=\"");
                    bTagStyle = true;
                }

                if (ps.marginTop() > -1) {
                    tagStyle.append("margin-top: " + (ps.marginTop() * 1) + "pt" + ";");
                }
                if (ps.marginBottom() > -1) {
                    tagStyle.append("margin-bottom: " + (ps.marginBottom() * 1) + "pt" + ";");
                }
            }
    
            if (bStyle) spanStyle.append("\"");
            if (bTagStyle) tagStyle.append("\"");
        }
    }

    /**
     * Matches every parser prefix against the paragraph's plain text. For each match, the matching
     * parser finds where the tag ends, and the tag is parsed only if an end was found and the next
     * match starts at or after it. Accepted elements are added both to the document-wide fields
     * and to the array returned for this paragraph.
     */
    private Element[] extractFields(StringBuffer plain, Collection<Element> fields, ElementContext context) {
        Collection<Element> tmp = new ArrayList<Element>();
        if (plain.length() > 0) {
            String str = plain.toString();
            String[] prefixes = new String[this.parsers.length];
            for (int i = 0; i < this.parsers.length; i++) {
                prefixes[i] = this.parsers[i].getPrefix();
            }
            // The matcher and the prefix array share the parser order, which is what makes
            // tm.parserIndex valid.
            TagMatcher tagMatcher = new TagMatcher(prefixes, str);

            TagMatch tm = tagMatcher.nextMatch();
            while (tm != null) {
               // 1. found start of element
               TagParser parser = this.parsers[tm.parserIndex];

               // 2. find end of element
               int start = tm.start;
               int end = parser.findEnd(str, start);

               // 3. parse only complete matches which don't overlap the next one
               TagMatch tm2 = tagMatcher.nextMatch();
               if (end > -1 && (tm2 == null || tm2.start >= end)) {
                  // True only when the tag covers the whole paragraph, e.g. start 0 and end equal
                  // to the text length.
                  boolean wholePart = start == 0 && end == str.length();
                  String match = str.substring(start, end);
                  Element element = parser.parse(match, parser.extractArgument(match), wholePart, context, engine, options);

                  if (element != null) {
                     boolean accept = true;
                     // Elements owned by a SectionScope are checked against the scope target's
                     // current element. With no current element, every kind except PROPERTY, ICON,
                     // IMAGE and TEMPLATE is added to the scope, and the element is still accepted
                     // either way.
                     if (element.getOwner() instanceof SectionScope) {
                         SectionScope scope = (SectionScope) element.getOwner();
                         Element item = scope.target.current();
                         if (item == null) {
                             // without a current element, all but these kinds are added to the scope
                             switch (element.kind()) {
                                 case PROPERTY:
                                 case ICON:
                                 case IMAGE:
                                 case TEMPLATE:
                                     break;
                                 default:
                                     scope.target.add(element);
                                     break;
                             }
                         } else {
                             // A current element of any kind other than TEXT, ELEMENT or DIAGRAM
                             // accepts every element.
                             switch (item.kind()) {
                                 case TEXT:
                                     // only TEXT elements may join a TEXT tag
                                     if (element.kind() != Keywords.TEXT) accept = false;
                                     break;
                                 case ELEMENT:
                                 case DIAGRAM:
                                     // these four elements could join to ELEMENT / DIAGRAM TAG
                                     switch (element.kind()) {
                                         case PROPERTY:
                                         case ICON:
                                         case IMAGE:
                                         case TEMPLATE:
                                             break;
                                         default:
                                             accept = false;
                                             break;
                                     }
                                     break;
                             }
                         }
                     }
                     if (accept) {
                         fields.add(element);
                         tmp.add(element);                        
                     } else {
                         // A rejected element is only logged; it goes into neither the fields nor
                         // the returned array.
                         Logger2.warn((">>> Unknown content in DocBase's TableContent?: " + element));
                     }
                  }
               }
               tm = tm2;
            }

            // clear consumed portion of string
            plain.delete(0, plain.length());
        }
        // Returns only this paragraph's accepted elements; an empty buffer gives an empty array.
        return tmp.toArray(new Element[tmp.size()]);
    }
}
