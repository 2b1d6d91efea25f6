package docx.generate;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import app.canvas.CanvasSettings;
import app.canvas.RenderSurface;
import app.canvas.RootLayout;
import app.dataview.ActivityBinder;
import app.dataview.ArtifactGenerator;
import app.dataview.ArtifactRenderer;
import app.dataview.ChangeResult;
import app.dataview.CalRenderer;
import app.dataview.ErrorElement;
import app.dataview.DiagramImageRenderer;
import app.dataview.DiagramSource;
import app.dataview.DiagramTag;
import app.dataview.DocumentRenderer;
import app.dataview.Element;
import app.dataview.ElementContext;
import app.dataview.ElementDetailsGenerator;
import app.dataview.RowHolder;
import app.dataview.ElementSummary;
import app.dataview.FileElementGenerator;
import app.dataview.ElementRow;
import app.dataview.ElementSource;
import app.dataview.ElementDetails;
import app.dataview.ElementTag;
import app.dataview.Generator;
import app.dataview.ListTagItem;
import app.dataview.FormArtifactRenderer;
import app.dataview.ListContext;
import app.dataview.ListRenderer;
import app.dataview.ListTag;
import app.dataview.ElementTagBase;
import app.dataview.ProjectTagRenderer;
import app.dataview.PropertyTagRenderer;
import app.dataview.ElementSummaryGenerator;
import app.dataview.RenderResult;
import app.dataview.RowContext;
import app.dataview.SectionScope;
import app.dataview.StepGenerator;
import app.dataview.SumGenerator;
import app.dataview.CustomizedArtifactsRenderer;
import app.dataview.FormElementHandler;
import app.dataview.FormEndGenerator;
import app.dataview.ArtifactsTagRenderer;
import app.dataview.TableContext;
import app.dataview.TagLink;
import app.dataview.TagParser;
import app.dataview.TemplateTagRenderer;
import app.dataview.TextGenerator;
import app.dataview.TextRenderer;
import app.design.DesignContext;
import app.desktop.Desktop;
import app.engine.Engine;
import app.diagram.Catalog;
import app.diagram.Diagram;
import app.views.DiagramView;
import app.box.Dialogs;
import v.error.ErrorReporter;
import v.query.CaptionInserter;
import app.i18n.Messages;
import app.i18n.Translator;
import app.layout.DiagramShape;
import app.layout.DocumentLoader;
import app.layout.DocumentModel;
import app.layout.LayoutElement;
import app.layout.LayoutShape;
import app.layout.PageSetup;
import app.layout.RenderedDiagram;
import app.layout.Section;
import app.layout.SectionList;
import app.layout.ShapeGroup;
import app.layout.TemplateSet;
import app.model.StyleRule;
import app.naming.ElementNames;
import app.worker.TaskRunner;
import app.parts.ContentTypesPart;
import app.wordxml.ElementPropertyReader;
import app.wordxml.PropertyReader;
import app.parts.FigureCollector;
import app.parts.MediaPart;
import app.parts.NumberingPart;
import app.parts.RelationshipsPart;
import app.parts.StylesPart;
import app.pdfinfo.PdfSource;
import app.project.Project;
import app.render.BlockWriter;
import app.render.DiagramWriter;
import app.render.PlacementContext;
import app.render.RenderHandler;
import app.render.RenderOptions;
import app.layout.ShapeFactory;
import app.styling.StyleSet;
import app.tables.CellRepeater;
import app.tables.RowRepeater;
import app.tables.TableRepeater;
import app.diagram.template.DiagramTarget2;
import app.template.DiagramRendering;
import app.diagram.template.DiagramTarget;
import app.diagram.template.ModelTarget;
import app.diagram.template.ModelRenderer;
import app.diagram.template.ModelWrapperRenderer;
import app.diagram.template.TargetKind;
import app.diagram.template.TemplateBuilder;
import app.template.TemplateInit;
import app.diagram.template.ResultHolder;
import v.source.TemplateSource;
import app.types.TemplateType;
import app.model.Template;
import app.dim.FileChooser;
import app.ui.FileChooserOptions;
import app.io.ProtectedInputStream;
import app.util.FileFilters;
import app.util.Logger2;
import app.util.ResourceLoader;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;
import app.workitem.transit.ProcessStep;
import app.workitem.transit.Profile;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Viewpoint;
import app.workspace.Workspace;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.xml.XmlText;

public class DocxGenerator
{
	private final TagParser[] tagParsers;
	private final Generator[] generators;

	private static Generator[] createGenerators(ArtifactDocument artifact) {
		Collection generators = new ArrayList<>();
		if (artifact == null) {
			generators.add(new TextRenderer());
			generators.add(new ProjectTagRenderer());
			generators.add(new ArtifactRenderer());
			generators.add(new DiagramImageRenderer());
			generators.add(new PropertyTagRenderer());
			generators.add(new TemplateTagRenderer());
			generators.add(new ListRenderer());
			generators.add(new DocumentRenderer());
		} else {
			CaptionInserter state = new CaptionInserter();
			generators.add(new TextGenerator(state));
			generators.add(new ProjectTagRenderer());
			generators.add(new ArtifactRenderer());
			generators.add(new DiagramImageRenderer());
			generators.add(new PropertyTagRenderer());
			generators.add(new ListRenderer());
			generators.add(new DocumentRenderer());
			generators.add(new ElementTagBase());
			generators.add(new ActivityBinder(artifact));
			generators.add(new StepGenerator());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new ElementTagBase());
			generators.add(new FileElementGenerator(state));
			generators.add(new CustomizedArtifactsRenderer(state));
			generators.add(new ArtifactGenerator());
			generators.add(new FormEndGenerator());
			generators.add(new ElementSummaryGenerator());
			generators.add(new FormElementHandler());
			generators.add(new ElementDetailsGenerator());
			generators.add(new PropertyTagRenderer());
			generators.add(new ArtifactsTagRenderer());
			generators.add(new FormArtifactRenderer());
			generators.add(new SumGenerator());
			generators.add(new CalRenderer());
		}

		return (Generator[])generators.toArray(new Generator[generators.size()]);
	}
	private final Collection<String> excludedHeadings = new HashSet<>();
	private final DesignContext artifactDesign;
	private final DesignContext designContext;
	private final JComponent parentComponent;
	private final boolean previousCaching;
	private final Engine templateStore;
	private final NumberingPart numbering;
	private final RelationshipsPart relationships;
	private final ContentTypesPart contentTypes;
	private final MediaPart media;
	private final StylesPart styles;
	private int idCounter = 0;
	private FigureCollector captions = new FigureCollector(true);
	private FigureCollector figures = new FigureCollector(false);
	private ProcessStep processStep;
	private ChildItem childItem;
	private Questionnaire questionnaire;
	private ListContext listContext;
	private TableContext tableContext;
	private RowContext rowContext;
	final String numberingEntry = "word/numbering.xml";
	final String relationshipsEntry = "word/_rels/document.xml.rels";
	final String contentTypesEntry = "[Content_Types].xml";
	final String stylesEntry = "word/styles.xml";
	private Map<Project, StyleSet> styleSets = new HashMap<>();

	public static DocxGenerator create(File file, Project project, DesignContext design, DiagramView view, JComponent component) throws IOException {
		return new DocxGenerator(file, false, project, design, view, null, component);
	}

	static DocxGenerator createFromTemplate(File file, Project project, DesignContext design, ArtifactDocument artifact, JComponent component) throws IOException {
		return new DocxGenerator(file, true, project, design, null, artifact, component);
	}

	private static Map<String, String> lastPaths = null;
	private static String lastDirectory = null;
	private final File templateFile;
	private final boolean packaged;
	private final Project project;
	private final boolean draft;
	private final DiagramView view;
	private final ArtifactDocument artifact;
	private String cachedText;
	private ArrayList<SectionBreak> sectionBreaks;
	private Section currentSection;

	public static void generateWithDialog(ArtifactDocument artifact, JComponent component) {
		if (lastPaths == null) {
			lastPaths = new HashMap<>();
			lastDirectory = null;
		}

		String path = lastPaths.get(artifact.getId());
		File file;
		if (path == null) {
			if (lastDirectory != null) {
				path = (new File(lastDirectory, artifact.getNickname() + ".docx")).getAbsolutePath();
			} else {
				path = (new File(Workspace.getInstance().getOutputDirectory(), artifact.getNickname() + ".docx")).getAbsolutePath();
			}
		}

		file = FileChooser.showSaveDialog(new FileChooserOptions(component, path, JFileChooser.FILES_ONLY, new FileFilter[] { FileFilters.docx() }, JFileChooser.SAVE_DIALOG));
		if (file == null) {
			return;
		}

		if (!file.getName().toLowerCase().endsWith(".docx")) {
			file = new File(file.getParentFile(), file.getName() + ".docx");
		}

		lastPaths.put(artifact.getId(), file.getAbsolutePath());
		lastDirectory = file.getParent();
		if (file.exists() && Dialogs.confirm(component, Messages.format("Overwrite file {0}?", new String[] { file.getAbsolutePath() }), Messages.get("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		File source = ArtifactDocument.getArtifactFile(artifact);
		GenerateTask task = new GenerateTask(artifact, source, file, component);
		task.setTitle(Translator.getInstance().translate("Generate"));
		task.setMessage(Translator.getInstance().translate("Generating..."));
		task.setMinimum(0);
		task.setMaximum(100);
		task.setValue(0);
		TaskRunner.execute(SwingUtilities.getRoot(component), task);
		Exception exception = task.getException();
		if (exception == null) {
			if (Dialogs.ask(component, Messages.format("Done. Generated to {0}.\nOpen it now?", new String[] { file.getAbsolutePath() }), Translator.getInstance().translate("Generate"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				try {
					Desktop.open(file.getAbsolutePath());
				} catch (Exception e) {
					Logger2.error(e);
				}
			}
		} else
			ErrorReporter.report(component, Messages.get("Generate"), Messages.get("Exception Found when generating output."), exception);
	}

	public static Exception generateQuietly(ArtifactDocument artifact, File file, JComponent component)
	{
		File source = ArtifactDocument.getArtifactFile(artifact);
		GenerateTask task = new GenerateTask(artifact, source, file, component);
		task.setTitle(Translator.getInstance().translate("Generate"));
		task.setMessage(Translator.getInstance().translate("Generating..."));
		task.setMinimum(0);
		task.setMaximum(100);
		task.setValue(0);
		task.run();
		return task.getException();
	}

	private DocxGenerator(File templateFile, boolean packaged, Project project, DesignContext designContext, DiagramView view, ArtifactDocument artifact, JComponent parentComponent)
			throws IOException
	{
		TemplateInit.init(project);
		this.tagParsers = WordDocumentReader.createParsers(artifact != null);
		this.generators = createGenerators(artifact);
		this.templateFile = templateFile;
		this.packaged = packaged;
		this.project = project;
		this.draft = (this.project.getModeFlag() == '\u0001');
		this.parentComponent = parentComponent;
		this.designContext = designContext;
		this.view = view;
		this.artifact = artifact;
		if (artifact != null) {
			this.artifactDesign = DesignContext.create();

			ClassifierList classifiers = artifact.getClassifierList(false);
			if ((classifiers != null) && (classifiers.metaModelElementCount() > 0)) {
				for (Classifier classifier : classifiers.getItems()) {
					if (classifier.isSatisfied()) {
						String name = classifier.getName();
						int separator = name.indexOf(". ");
						if (separator > -1) {
							String number = name.substring(0, separator);
							try {
								Integer.parseInt(number);
								name = name.substring(separator + ". ".length());
							} catch (Exception e) {
							}
						}
						this.excludedHeadings.add(name);
					}
				}
			}
		} else {
			this.artifactDesign = null;
		}

		this.previousCaching = DiagramRendering.isCaching();
		DiagramRendering.setCaching(false);
		this.templateStore = Engine.instance();

		Collection mediaNames = new ArrayList<>();
		File numberingFile = null;
		File relationsFile = null;
		File contentTypesFile = null;
		File stylesFile = null;

		initRenderer();

		ZipInputStream zis = openInput();
		try {
			for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
				String str = ze.getName();
				File out;
				if (str.startsWith("word/media/") && str.length() > "word/media/".length()) {
					mediaNames.add(str.substring("word/media/".length()));
				} else if ((str.equals("word/numbering.xml")) || (str.equals("word/_rels/document.xml.rels")) || (str.equals("[Content_Types].xml")) || (str.equals("word/styles.xml"))) {
					if (str.equals("word/numbering.xml")) {
						out = File.createTempFile("fidoc_numberings", ".tmp");
						numberingFile = out;
					} else if (str.equals("word/_rels/document.xml.rels")) {
						out = File.createTempFile("fidoc_relationships", ".tmp");
						relationsFile = out;
					} else if (str.equals("[Content_Types].xml")) {
						out = File.createTempFile("fidoc_contentTypes", ".tmp");
						contentTypesFile = out;
					} else {
						out = File.createTempFile("fidoc_styles", ".tmp");
						stylesFile = out;
					}

					out.deleteOnExit();
					FileOutputStream os = new FileOutputStream(out);
					try {
						byte[] buffer = new byte[8192];
						for (int read = zis.read(buffer); read > -1; read = zis.read(buffer))
							os.write(buffer, 0, read);
					} finally {
						os.close();
					}
				}
			}
		} finally {
			zis.close();
		}
		this.numbering = new NumberingPart(numberingFile);
		this.relationships = new RelationshipsPart(relationsFile);
		this.contentTypes = new ContentTypesPart(contentTypesFile);
		this.media = new MediaPart(project, (String[])mediaNames.toArray(new String[mediaNames.size()]), this.relationships, this.contentTypes);
		this.styles = new StylesPart(stylesFile, this.renderContext.document.getStyles());

		Collection relationshipTargets = this.relationships.getTargets();
		if (relationshipTargets != null) {
			ZipInputStream targetStream = openInput();
			try {
				for (ZipEntry entry = targetStream.getNextEntry(); entry != null; entry = targetStream.getNextEntry()) {
					if (relationshipTargets.contains(entry.getName())) {
						ByteArrayOutputStream buffer = new ByteArrayOutputStream();
						byte[] chunk = new byte[8192];
						for (int read = targetStream.read(chunk); read > -1; read = targetStream.read(chunk))
							buffer.write(chunk, 0, read);
						readIds(new ByteArrayInputStream(buffer.toByteArray()));
					}
				}
			} finally {
				targetStream.close();
			}
		}
	}

	public void release() {
		this.templateStore.close();
		DiagramRendering.setCaching(this.previousCaching);
	}

	private ZipInputStream openInput() throws FileNotFoundException {
		return openZip(this.templateFile, this.packaged);
	}

	private static ZipInputStream openZip(File file, boolean packaged)
			throws FileNotFoundException
	{
		if (packaged) {
			return new ZipInputStream(new ProtectedInputStream(file));
		}
		return new ZipInputStream(new FileInputStream(file));
	}

	public Project getModel() {
		return this.project;
	}

	public boolean isDraft() {
		return this.draft;
	}

	public Component getParentComponent() {
		return this.parentComponent;
	}

	public String[] getStyleIds() {
		return this.styles.getIds();
	}

	public String[] getStyleNames() {
		return this.styles.getNames();
	}

	public String[] getStyleLinks() {
		return this.styles.getLinks();
	}

	public String[] getStyleTypes() {
		return this.styles.getTypes();
	}

	public StyleSet getStyleFor(Project project, Collection<StyleRule> rules) {
		StyleSet styleSet = this.styleSets.get(project);
		if (styleSet == null) {
			styleSet = new StyleSet(project);
			this.styleSets.put(project, styleSet);
		}
		styleSet.apply(rules);
		return styleSet;
	}

	public String getCachedText(XmlElement element)
	{
		if (this.cachedText == null) {
			this.cachedText = DocxUtil.textOf(element);
		}
		return this.cachedText;
	}

	public void writeDocument(Element[] elements, File file, ProgressMonitor monitor)
			throws GenerationException, Exception
	{
		this.cachedText = null;
		monitor.setMaximum(100);
		GenerationContext context = new GenerationContext(elements, monitor);

		ZipOutputStream output = new ZipOutputStream(new FileOutputStream(file));
		try {
			ZipInputStream input = openInput();
			try {
				ZipEntry entry = input.getNextEntry();
				while (entry != null) {
					if (monitor.isCancelled())
					{
						throw GenerationException.cancelled(); }
					String name = entry.getName();
					if ((name.equals("word/numbering.xml")) || (name.equals("word/_rels/document.xml.rels")) || (name.equals("[Content_Types].xml")) || (name.equals("word/styles.xml"))) {
						entry = input.getNextEntry();
					} else {
						output.putNextEntry(new ZipEntry(name));

						if (name.equals("word/document.xml")) {
							ByteArrayOutputStream buffer = new ByteArrayOutputStream();
							byte[] chunk = new byte[8192];
							for (int read = input.read(chunk); read > -1; read = input.read(chunk)) {
								buffer.write(chunk, 0, read);
							}
							processDocumentXml(new ByteArrayInputStream(buffer.toByteArray()), context, elements, output);
						} else {
							byte[] chunk = new byte[8192];
							for (int read = input.read(chunk); read > -1; read = input.read(chunk)) {
								output.write(chunk, 0, read);
							}
						}
						output.closeEntry();
						entry = input.getNextEntry();
					}
				}

				this.numbering.write(output, "word/numbering.xml", this.relationships, this.contentTypes);
				monitor.setValue(80);
				this.relationships.write(output, "word/_rels/document.xml.rels");
				monitor.setValue(85);
				this.contentTypes.write(output, "[Content_Types].xml");
				monitor.setValue(90);
				this.styles.write(output, "word/styles.xml");
				monitor.setValue(95);
				this.media.write(output);
				monitor.setValue(100);
			} finally
			{
				input.close();
			}
		} finally
		{
			output.close();
		}
	}

	public Section getCurrentSection() {
		return this.currentSection;
	}

	private int currentPage = 0;

	public void setCurrentPage(int page)
	{
		this.currentPage = page;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	private void processDocumentXml(InputStream input, GenerationContext context, Element[] elements, OutputStream output)
			throws GenerationException, Exception
	{
		XmlDocument document = new XmlDocument();
		XmlElement body = document.parse(input).getRoot().getChild("w:body", 0);
		if (body != null) {
			collectIds(body);
			int sectionCount = body.countChildren("w:sectPr");
			if (sectionCount > 0) {
				applyPageSetup(body.getChild("w:sectPr", sectionCount - 1), this.renderContext.document.getPages().getDefaultSection().getPageSetup());
			}
			this.sectionBreaks = new ArrayList<>();
			Section previous = null;
			SectionList sections = this.renderContext.document.getPages().getSectionList();
			Iterator paragraphs = body.childrenNamed("w:p");
			while (paragraphs.hasNext()) {
				XmlElement paragraph = (XmlElement)paragraphs.next();
				XmlElement properties = paragraph.getChild("w:pPr", 0);
				if (properties != null) {
					XmlElement sectionProperties = properties.getChild("w:sectPr", 0);
					if (sectionProperties != null) {
						SectionBreak sectionBreak = new SectionBreak(paragraph, sectionProperties, sections);
						sections.link(previous, sectionBreak.section);
						previous = sectionBreak.section;
						this.sectionBreaks.add(sectionBreak);
					}
				}
			}
			if (this.sectionBreaks.size() > 0) {
				this.currentSection = this.sectionBreaks.get(0).section;
			} else {
				this.currentSection = this.renderContext.document.getPages().getDefaultSection();
			}
			for (Element element : elements) {
				if (element.isValid()) {
					switch (element.getKind())
					{
						case DIAGRAM:
							{
								DiagramTag diagramTag = (DiagramTag)element;
								if (diagramTag.getSource() == DiagramSource.TemplateXml) {
									Page[] pages = diagramTag.getPages(this.project, this.renderContext.layout);
									if ((pages != null) && (pages.length > 0)) {
										String templateName = diagramTag.getTemplateName();
										DesignContext design = diagramTag.getDesign();
										for (Page page : pages) {
											Template template = this.templateStore.findTemplate(TemplateType.Diagram, page.getDiagram().getDiagramType(), templateName);
											if (template != null)
												if ((!page.isDiagramOnly()) && (page.getElement() != null)) {
													insertDiagram(template, design, ElementNames.nameOf(page.getElement()), 3);
												} else {
													insertDiagram(template, design, ElementNames.nameOf(page.getDiagram()), 1);
												}
										}
									}
								}
								break;
							}
						case ELEMENT:
							{
								ElementTag elementTag = (ElementTag)element;
								if (elementTag.getSource() == ElementSource.TemplateXml) {
									ModelElement2[] modelElements = elementTag.getElements(this.project, this.renderContext.layout);
									if ((modelElements != null) && (modelElements.length > 0)) {
										String templateName = elementTag.getTemplateName();
										DesignContext design = elementTag.getDesign();
										for (ModelElement2 modelElement : modelElements) {
											Template template = this.templateStore.findTemplate(TemplateType.Element, modelElement.getModelType(), templateName);
											if (template != null)
												insertDiagram(template, design, ElementNames.nameOf(modelElement), 3);
										}
									}
								}
								break;
							}
						default:
							break;
					}
				}
			}

			TableRepeater tableRepeater = null;
			RowRepeater rowRepeater = null;
			CellRepeater cellRepeater = null;
			SectionState state = new SectionState(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
			processElement(body, state, tableRepeater, rowRepeater, cellRepeater, context);
			applyFields(state);
		}
		writeXml(document, output);
	}

	private TableRepeater processElement(XmlElement element, SectionState state, TableRepeater tableRepeater, RowRepeater rowRepeater, CellRepeater cellRepeater, GenerationContext context)
			throws GenerationException, Exception
	{
		if (context.monitor.isCancelled()) {
			throw GenerationException.cancelled();
		}
		String tagName = element.getTagName();
		if (tagName.equals("w:p")) {
			XmlElement paragraph = element;
			this.captions.scan(paragraph, this);
			this.figures.scan(paragraph, this);
			XmlElement properties = paragraph.getChild("w:pPr", 0);
			if (properties != null) {
				String styleId = PropertyReader.styleIdOf(properties);
				int level = getStylesPart().getOutline().getLevel(styleId);
				if ((level >= 1) && (level <= 9)) {
					String text = extractText(paragraph);
					if (level == 1) {
						state.setSkipped(this.excludedHeadings.contains(text));
						state.setChapter(text);
					}
					this.captions.add(level, paragraph, text, this);
				}
			}
			if (state.isSkipped()) {
				if (paragraph.getParent() != null)
					paragraph.getParent().removeChild(paragraph);
			} else {
				processField(paragraph, state, tableRepeater, rowRepeater, cellRepeater, context);
			}
			if ((paragraph.getParent() != null) && (paragraph.getChild("w:pPr", 0) != null)) {
				int i = 0;
				while (i < this.sectionBreaks.size()) {
					if (this.sectionBreaks.get(i).paragraph.equals(paragraph)) {
						if (i < this.sectionBreaks.size() - 1) {
							this.currentSection = this.sectionBreaks.get(i + 1).section;
							break;
						}
						this.currentSection = this.renderContext.document.getPages().getDefaultSection();
						break;
					}
					i++;
				}
			}
		} else if ((!state.isSkipped()) && (!state.isHidden())) {
			if ("w:tbl".equals(tagName)) {
				long[] widths = null;
				XmlElement grid = element.getChild("w:tblGrid", 0);
				int columnCount;
				if (grid != null) {
					columnCount = grid.countChildren("w:gridCol");
					try {
						long[] parsed = new long[columnCount];
						Iterator columns = grid.childrenNamed("w:gridCol");
						int i = -1;
						while (columns.hasNext()) {
							i++;
							XmlElement column = (XmlElement)columns.next();
							parsed[i] = Long.parseLong(column.getAttribute("w:w", "0"));
						}
						widths = parsed;
					} catch (Exception e) {
						Logger2.error(e);
					}
				} else {
					XmlElement firstRow = element.getChild("w:tr", 0);
					if (firstRow != null) {
						columnCount = firstRow.countChildren("w:tc");
					} else {
						columnCount = 0;
					}
				}
				String style = null;
				XmlElement tableProperties = element.getChild("w:tblPr", 0);
				if (tableProperties != null) {
					XmlElement tableStyle = tableProperties.getChild("w:tblStyle", 0);
					if (tableStyle != null)
						style = tableStyle.getAttribute("w:val", (String)null);
				}
				TableLayout table = new TableLayout(style, columnCount, widths);
				if ((state.current() instanceof TableLayout)) {
					((TableLayout)state.current()).addTable(table);
				}
				else if ((state.current() instanceof ContentItem)) {
					((ContentItem)state.current()).addTable(table);
				}
				state.push(table);
				if ((tableRepeater != null) && (tableRepeater.isActive()) && (tableRepeater.isChained())) {
					tableRepeater.advance();
				} else {
					tableRepeater = new TableRepeater();
					tableRepeater.start(element);
				}
				rowRepeater = new RowRepeater();
				cellRepeater = new CellRepeater();
			} else if ("w:tr".equals(tagName)) {
				if (!(state.current() instanceof TableLayout)) {
					Logger2.warn("Unknown table structure in docx. (TableRow not found its owner Table)");
				} else {
					TableLayout table = (TableLayout)state.current();
					table.addCell(table.rowCount() + 1, -1, -1);
					if ((rowRepeater.isActive()) && (rowRepeater.isChained()))
						rowRepeater.advance();
					else
						rowRepeater.start(element);
				}
			} else if ("w:tc".equals(tagName)) {
				if (!(state.current() instanceof TableLayout)) {
					Logger2.warn("Unknown table structure in docx. (TableCell not found its owner Table)");
				} else {
					int span = 1;
					XmlElement cellProperties = element.getChild("w:tcPr", 0);
					if (cellProperties != null) {
						Integer gridSpan = new ElementPropertyReader(element, "w:tcPr").gridSpanOf(cellProperties);
						if (gridSpan != null)
							span = gridSpan.intValue();
					}
					TableLayout table = (TableLayout)state.current();
					table.addCell(table.rowCount(), table.columnIndex() + table.columnWidth(), span);
					if (cellRepeater.isActive()) {
						cellRepeater.start(element);
						if (getTableContext() != null) {
							int columns = cellRepeater.getColumnCount();
							getTableContext().setColumnCount(columns);
						}
					} else {
						XmlElement cell = element;
						cellRepeater.addCell(cell.getParent().getParent(), cell);
					}
				}
			}
			Collection children = new ArrayList<>();
			Iterator iterator = element.children();
			while (iterator.hasNext()) {
				children.add(iterator.next());
			}
			XmlElement[] childArray = (XmlElement[])children.toArray(new XmlElement[children.size()]);

			int length = childArray.length;
			for (int i = 0; i < length; i++) {
				XmlElement child = childArray[i];
				TableRepeater repeated = processElement(child, state, tableRepeater, rowRepeater, cellRepeater, context);
				if ((repeated != null) || (rowRepeater != null)) {
					int index = element.indexOf((String)null, child);
					if (index != -1) {
						int inserted;
						if (i == length - 1) {
							inserted = element.childCount() - 1 - index;
						} else {
							inserted = element.indexOf((String)null, childArray[(i + 1)]) - 1 - index;
						}
						for (int k = 0; k < inserted; k++)
							if (repeated != null)
								processElement(element.getChildAt(k + index + 1), state, repeated, rowRepeater, cellRepeater, context);
							else
								processElement(element.getChildAt(k + index + 1), state, tableRepeater, rowRepeater, cellRepeater, context);
					}
				}
			}
		}
		else if (element.getParent() != null) {
			element.getParent().removeChild(element);
		}
		if (element.getParent() == null)
			return null;
		if ("w:tbl".equals(tagName)) {
			if ((state.current() instanceof TableLayout))
				state.pop();
			if ((this.rowContext != null) && (this.rowContext.isTableScoped()))
				setRowContext((RowContext)null);
			if (this.tableContext != null)
				setTableContext((TableContext)null);
		} else if ("w:tr".equals(tagName)) {
			if ((this.rowContext != null) && (this.rowContext.isRowScoped()))
				setRowContext((RowContext)null);
		}
		else if (("w:tc".equals(tagName)) && ((state.current() instanceof TableLayout)) && (((TableLayout)state.current()).context().isCompact())) {
			Long indent = DocxUtil.pointsToTwips(18.0D);
			Collection paragraphs = new ArrayList<>();
			Map rightIndents = new HashMap<>();
			Iterator iterator = element.childrenNamed("w:p");
			while (iterator.hasNext()) {
				XmlElement paragraph = (XmlElement)iterator.next();
				XmlElement properties = paragraph.getChild("w:pPr", 0);
				XmlElement indentation = properties == null ? null : properties.getChild("w:ind", 0);
				Long left;
				Long right;
				Long hanging;
				if (indentation == null) {
					left = null;
					right = null;
					hanging = null;
				} else {
					left = !indentation.hasAttribute("w:left") ? null : indentation.getLongAttribute("w:left", 0L);
					right = !indentation.hasAttribute("w:right") ? null : indentation.getLongAttribute("w:right", 0L);
					hanging = !indentation.hasAttribute("w:hanging") ? null : indentation.getLongAttribute("w:hanging", 0L);
				}
				if ((hanging != null) && (hanging.longValue() != 0L) || (left != null) && (left.longValue() != 0L)) {
					indent = null;
					break;
				}
				paragraphs.add(paragraph);
				rightIndents.put(paragraph, right);
			}
			if (indent != null) {
				boolean first = true;
				for (XmlElement paragraph : (Collection<XmlElement>)paragraphs) {
					PropertyReader paragraphProperties = new ElementPropertyReader(paragraph, "w:pPr");
					Long right = (Long)rightIndents.get(paragraph);
					if (right == null)
						right = Long.valueOf(-1L);
					if (first)
						paragraphProperties.setIndent(indent.longValue(), right.longValue(), indent.longValue(), true);
					else
						paragraphProperties.setIndent(indent.longValue(), right.longValue(), -1L, true);
					first = false;
				}
			}
		}
		if ((tagName.equals("w:tbl")) && (tableRepeater != null) && (tableRepeater.isActive()) && (!tableRepeater.isFinished()) && (tableRepeater.getIndex() == 0))
		{
			return tableRepeater;
		}
		return null;
	}

	public static String extractText(XmlElement element)
	{
		StringBuffer buffer = new StringBuffer();
		Iterator children = element.children();
		while (children.hasNext()) {
			XmlElement child = (XmlElement)children.next();
			if (child.getTagName().equals("w:r")) {
				appendText(child, buffer);
			} else {
				Iterator runs = child.childrenNamed("w:r");
				while (runs.hasNext()) {
					appendText((XmlElement)runs.next(), buffer);
				}
			}
		}

		return buffer.toString();
	}

	private static void appendText(XmlElement run, StringBuffer buffer) {
		Iterator texts = run.childrenNamed("w:t");
		while (texts.hasNext()) {
			XmlElement textElement = (XmlElement)texts.next();
			XmlText textNode = textElement.getTextNode(0);
			if (textNode != null) {
				String value = textNode.getValue();
				if (value != null)
				{
					if (!"preserve".equals(textElement.getAttribute("xml:space", (String)null)))
						value = value.trim();
					buffer.append(value);
				}
			}
		}
	}

	private void processField(XmlElement paragraph, SectionState state, TableRepeater tableRepeater, RowRepeater rowRepeater, CellRepeater cellRepeater, GenerationContext context)
			throws GenerationException, Exception
	{
		ElementContext elementContext;
		if ((state.current() instanceof TableLayout))
			elementContext = ((TableLayout)state.current()).context();
		else
			elementContext = ElementContext.DEFAULT;
		FieldCode code = FieldCode.parse(paragraph, getStylesPart());
		String text = code.getText();
		if (code.getPage() != 0) {
			setCurrentPage(code.getPage());
		}
		Element[] applied = applyFields(text, elementContext, tableRepeater, rowRepeater, cellRepeater, context, code, state);
		if ((applied.length == 0) && (state.isHidden()) && (paragraph.getParent() != null))
			paragraph.getParent().removeChild(paragraph);
	}

	private Element[] applyFields(String text, ElementContext elementContext, TableRepeater tableRepeater, RowRepeater rowRepeater, CellRepeater cellRepeater, GenerationContext context, FieldCode code, SectionState state)
			throws GenerationException, Exception
	{
		Collection applied = new ArrayList<>();

		int[] positions = new int[this.tagParsers.length];
		for (int i = 0; i < this.tagParsers.length; i++) {
			positions[i] = text.indexOf(this.tagParsers[i].getPrefix());
		}

		int current = indexOfMinimum(positions);
		while (current > -1) {
			TagParser parser = this.tagParsers[current];
			Generator generator = this.generators[current];
			int start = positions[current];
			int end = parser.findEnd(text, start);
			positions[current] = text.indexOf(this.tagParsers[current].getPrefix(), start + 1);
			current = indexOfMinimum(positions);
			if ((end > -1) && ((current == -1) || (positions[current] >= end)))
			{
				boolean whole = (start == 0) && (end == text.length());
				String tag = text.substring(start, end);
				Element parsed = parser.parse(tag, parser.extractArgument(tag), whole, elementContext, this.templateStore, this.artifactDesign);

				if (parsed != null)
				{
					// As the reader does: the first tag of a table row other than a PROPERTY,
					// ICON, IMAGE or TEMPLATE tag leads the row's section.
					if ((parsed.getOwner() instanceof SectionScope) && (((SectionScope)parsed.getOwner()).target.current() == null)) {
						switch (parsed.getKind()) {
							case PROPERTY: case ICON: case IMAGE: case TEMPLATE: break;
							default: ((SectionScope)parsed.getOwner()).target.add(parsed);
						}
					}
					boolean traced;
					switch (parsed.getKind())
					{
						case DIAGRAM:
						case ELEMENT:
						case TEXT:
							traced = true;
							break;
						default:
							traced = false;
							break;
					}

					Element resolved;
					if (traced)
					{
						Element traceElement = context.findElement(parsed.getKey());
						if (traceElement == null)
						{
							resolved = context.resolveElement(parsed.getKey());
						}
						else
						{
							ElementMatch match = context.getMatch(traceElement);
							if ((rowRepeater != null) && (rowRepeater.isActive()))
							{
								if ((match != null) && (match.index != -1))
								{
									resolved = match.getIndexedElement();
								}
								else
								{
									resolved = traceElement;
								}
							}
							else
							{
								if (match == null)
								{
									throw GenerationException.mismatch(parsed);
								}
								if (!match.isMatched())
								{
									throw GenerationException.mismatch(parsed);
								}
								switch (TagLink.checkLinkage(traceElement, parsed))
								{
									case FailedOnNumber:
									case FailedOnType:
									case NotSupportLinkage:
										throw GenerationException.mismatch(parsed);
									default:
										resolved = match.getMatchedElement();
										break;
								}
							}
						}
					}
					else
					{
						resolved = null;
					}
					Element field;
					if (traced)
						field = resolved;
					else
						field = parsed;
					if (field == null)
						throw GenerationException.notFound(parsed);
					ChangeResult change = field.compare(parsed);
					if (change != ChangeResult.NoDifference) {
						throw GenerationException.changed(field, parsed, change);
					}
					if (!field.isValid()) {
						if (this.artifact != null) {
							Logger2.warn("Generate invalid doc field: " + field.getText() + ", " + field);
						}
						continue;
					}
					if (generator == null)
						continue;
					ListTagItem item;
					int index;
					int count;
					switch (field.getKind())
					{
						case DIAGRAM:
						case ELEMENT:
							{
								ListTag listTag = (ListTag)field;
								if (rowRepeater != null) {
									if (!rowRepeater.isActive()) {
										if ((generator instanceof ArtifactRenderer))
											((ArtifactRenderer)generator).prepare(listTag, this);
										else if ((generator instanceof ListRenderer)) {
											((ListRenderer)generator).prepare(listTag, this);
										}
										if (listTag.getCount() == 0) {
											rowRepeater.finish();
											item = null;
										} else {
											rowRepeater.setCount(listTag.getCount() - 1);
											item = listTag.getItem(0);
										}
										index = 0;
										count = listTag.getCount();
										break;
									}
									if (rowRepeater.isFinished()) {
										item = null;
										index = 0;
										count = listTag.getCount();
										break;
									}
									item = listTag.getItem(rowRepeater.getIndex());
									index = rowRepeater.getIndex();
									count = listTag.getCount();
									break;
								}
								item = listTag.getItem(0);
								index = 0;
								count = 1;
								break;
							}
						case TEXT:
							{
								ListTag listTag = (ListTag)field;
								if (rowRepeater != null) {
									if (!rowRepeater.isActive()) {
										rowRepeater.setCount(listTag.getCount() - 1);
										item = listTag.getItem(0);
										index = 0;
										count = listTag.getCount();
										break;
									}
									item = listTag.getItem(rowRepeater.getIndex());
									index = rowRepeater.getIndex();
									count = listTag.getCount();
									break;
								}
								item = listTag.getItem(0);
								index = 0;
								count = 1;
								break;
							}
						case PROPERTY:
						case TEMPLATE:
						case DvAutoNum:
							if ((field.getScope() instanceof SectionScope)) {
								Element collection = ((SectionScope)field.getScope()).target.current();
								if ((collection instanceof ElementSummary))
								{
									if ((rowRepeater != null) && (!rowRepeater.isFinished())) {
										ElementSummary list = (ElementSummary)collection;
										ListContext currentListContext = getListContext();
										if (!rowRepeater.isActive()) {
											if (list.getCount() == 0)
												rowRepeater.finish();
											else {
												rowRepeater.setCount(list.getCount() - 1);
											}
										}
										if (!rowRepeater.isFinished()) {
											setRowContext(currentListContext.create((RowHolder)list.getItem(rowRepeater.getIndex())));
										}
									}
								}
								else if ((collection instanceof ElementDetails) &&
										(tableRepeater != null) && (!tableRepeater.isFinished())) {
									ElementDetails table = (ElementDetails)collection;
									if (!tableRepeater.isActive())
									{
										if (table.getCount() == 0) {
											tableRepeater.finish();
											state.pop();
										}
										else {
											tableRepeater.setCount(table.getCount() - 1);
										}
									}
									if (!tableRepeater.isFinished()) {
										RowHolder entry = (RowHolder)table.getItem(tableRepeater.getIndex());
										ModelElement2 modelElement = entry.getElement();
										Viewpoint viewpoint = entry.getSpec();
										setRowContext(new ElementRow(modelElement, viewpoint, String.valueOf(entry.getIndex()), table.getQueryOptions(), false, true, false));
									}
								}
							}
							item = null;
							index = 0;
							count = 1;
							break;
						case DvElementColumns:
							if (getTableContext() == null) {
								ErrorElement columnsTag = (ErrorElement)field;
								((FormElementHandler)generator).attachFormArtifact(columnsTag, this, cellRepeater);
							}
							item = null;
							index = 0;
							count = 1;
							break;
						default:
							item = null;
							index = 0;
							count = 1;
							break;
					}
					state.addField(field, null, getCurrentSection().getIndex());
					RenderResult result = generator.render(field, item, code, start, end, this, this.templateStore);
					context.record(field, item, index, count);
					applied.add(field);
					if (result == null) {
						current = -1;
						continue;
					}
					code = result.code;
					text = code.getText();
					int position = result.position;
					for (int j = 0; j < this.tagParsers.length; j++) {
						positions[j] = text.indexOf(this.tagParsers[j].getPrefix(), position);
					}
					current = indexOfMinimum(positions);
				}
			}
		}
		return (Element[])applied.toArray(new Element[applied.size()]);
	}

	private void applyFields(SectionState state) {
		if (this.artifact == null) {
			return;
		}

		this.captions.complete(this);

		if ((!this.figures.isActive()) && (this.figures.getItems().length > 0) && (this.captions.isActive()))
		{
			XmlElement anchor = this.captions.getAnchor();
			int length = FieldCode.parse(anchor, getStylesPart()).getText().length();
			RenderBuilder builder = new RenderBuilder(
					FieldCode.parse(anchor, getStylesPart()), length, length, getStylesPart());
			builder.setStandalone(true);

			XmlElement heading = builder.insertText("Table of Figures", null, false);
			new ElementPropertyReader(heading, "w:rPr").clear();
			builder.insertBreak();
			builder.insertField("TOC \\h \\z \\c \"Figure\"", this, this.captions.getEntries(), this.figures);
		}

		this.figures.complete(this);
	}

	private static int indexOfMinimum(int[] values) {
		int index = -1;
		int minimum = 2147483647;
		for (int i = 0; i < values.length; i++) {
			if ((values[i] > -1) && (values[i] < minimum)) {
				minimum = values[i];
				index = i;
			}
		}
		return index;
	}

	public NumberingPart getNumberingPart() {
		return this.numbering;
	}

	public RelationshipsPart getRelationsPart() {
		return this.relationships;
	}

	public MediaPart getMediaPart() {
		return this.media;
	}

	public StylesPart getStylesPart() {
		return this.styles;
	}

	public int nextId() {
		return this.idCounter++;
	}

	public FigureCollector getCaptions() {
		return this.captions;
	}

	public FigureCollector getFigures() {
		return this.figures;
	}

	public DesignContext getDesignContext() {
		return this.designContext;
	}

	public void setOptions(ProcessStep processStep) {
		this.processStep = processStep;
	}

	public ProcessStep getOptions() {
		return this.processStep;
	}

	public void setSettings(ChildItem childItem) {
		this.childItem = childItem;
	}

	public ChildItem getSettings() {
		return this.childItem;
	}

	public void setLayout(Questionnaire questionnaire) {
		this.questionnaire = questionnaire;
	}

	public Questionnaire getLayout() {
		return this.questionnaire;
	}

	public void setListContext(ListContext listContext) {
		this.listContext = listContext;
	}

	public ListContext getListContext() {
		return this.listContext;
	}

	public void setTableContext(TableContext tableContext) {
		this.tableContext = tableContext;
	}

	public TableContext getTableContext() {
		return this.tableContext;
	}

	public void setRowContext(RowContext rowContext) {
		this.rowContext = rowContext;
	}

	public RowContext getRowContext() {
		return this.rowContext;
	}

	private int docPrId = 0;
	private RenderContext renderContext;

	public int nextDocPrId()
	{
		return this.docPrId++;
	}

	private void readIds(InputStream input) {
		XmlDocument document = new XmlDocument();
		XmlElement root = document.parse(input).getRoot();
		collectIds(root);
	}

	// Keeps the next drawing id above every id already used in the template.
	private void collectIds(XmlElement element) {
		if ((element.getTagName().equals("wp:docPr")) || (element.getTagName().equals("pic:cNvPr"))) {
			int id = element.getIntAttribute("id", 0);
			if (id >= this.docPrId)
				this.docPrId = (id + 1);
		} else {
			Iterator children = element.children();
			while (children.hasNext())
				collectIds((XmlElement)children.next());
		}
	}

	private void initRenderer() {
		PdfSource[] sources;
		if (this.artifact != null)
			try {
				File styleFile = File.createTempFile("temp", ".docx");
				styleFile.deleteOnExit();
				InputStream input = ResourceLoader.getInstance().open("templates/docbase/style/ElsatraStyles.docx");
				try {
					OutputStream output = new FileOutputStream(styleFile);
					try {
						byte[] buffer = new byte[8096];
						for (int read = input.read(buffer); read > -1; read = input.read(buffer))
							output.write(buffer, 0, read);
					}
					finally {
						output.close();
					} } finally {
					input.close();
				}
				sources = new PdfSource[] { new PdfSource(styleFile, false), new PdfSource(this.templateFile, this.packaged) };
			} catch (Exception e) {
				sources = new PdfSource[] { new PdfSource(this.templateFile, this.packaged) };
			} else {
			sources = new PdfSource[] { new PdfSource(this.templateFile, this.packaged) };
		}
		boolean highQuality = CanvasSettings.isHighQuality();
		TemplateSet templateSet = new TemplateSet(sources, highQuality);
		DocumentModel document = new DocumentModel(templateSet);
		try {
			if (this.view != null)
				DocumentLoader.loadInto(null, document, this.view);
			else if (this.artifact != null) {
			}
		} catch (Exception e) {
			Logger2.error(e);
		}
		RenderSurface surface = new RenderSurface(this.project, this.view, 1.0D, document, this.parentComponent);
		RootLayout layout = new RootLayout(surface, null);
		surface.setLayout(layout);
		this.renderContext = new RenderContext(document, layout, new RenderHandler(), this.parentComponent);
	}

	public RootLayout getRootLayout() {
		return this.renderContext.layout;
	}

	public void insertBlock(Page page, RenderBuilder builder, Long offset, boolean flag)
			throws UnsupportedEncodingException
	{
		PlacementContext placement = new PlacementContext(this.renderContext, this, builder, getCurrentPage(), offset);
		DiagramTarget target;
		if ((!page.isDiagramOnly()) && (page.getElement() != null)) {
			target = new DiagramTarget(page.getElement());
		} else {
			target = new DiagramTarget(new DiagramTarget2(page.getDiagram()));
		}
		RenderedDiagram rendered = DiagramRendering.render(target, placement.getLayout(), getCurrentSection(), null, null, -1, -1, null, null, false, flag, false);
		new DiagramWriter().write(rendered, placement, null);
	}

	public void insertElement(LayoutElement layoutElement, RenderBuilder builder, Long offset) {
		BlockWriter.write(layoutElement, new PlacementContext(this.renderContext, this, builder, getCurrentPage(), offset), null);
	}

	public void insertDiagram(Template template, DesignContext design, String name, int mode)
	{
		DiagramShape[] shapes = createDiagramObjects(template, design, name, mode, this.renderContext.layout);
		if (shapes != null)
			for (DiagramShape shape : shapes) {
				ShapeGroup group = new ShapeGroup();
				group.add(shape);
				this.renderContext.document.addGroup(group);

				for (LayoutShape layoutShape : ShapeFactory.createShapes(this.renderContext.document, this.renderContext.layout, getCurrentSection(), RenderOptions.defaults()))
					this.renderContext.layout.add(layoutShape);
			}
	}

	public void insertDiagramAt(Template template, DesignContext design, String name, int mode, RenderBuilder builder, Long offset)
	{
		int page = getCurrentPage();
		PlacementContext placement = new PlacementContext(this.renderContext, this, builder, page, offset);
		DiagramShape[] shapes = createDiagramObjects(template, design, name, mode, placement.getLayout());
		if (shapes != null)
			for (DiagramShape shape : shapes) {
				placement.setPage(page);
				ShapeGroup group = new ShapeGroup();
				group.add(shape);
				placement.getDocument().addGroup(group);

				Collection layoutShapes = ShapeFactory.createShapes(placement.getDocument(), placement.getLayout(), getCurrentSection(), RenderOptions.defaults());
				placement.place((LayoutShape[])layoutShapes.toArray(new LayoutShape[layoutShapes.size()]), null);
			}
	}

	/**
	 * Renders a project template XML (in the variables) in place of the writer's tag: the
	 * project's output across the width, at the offset.
	 */
	public void generate(Template template, app.settings.VariableSettings variables, int width, int offset, RenderBuilder writer, String objectKey)
	{
		// a PROJECT tag parsed without variables renders in the generation's own
		app.diagram.template.RenderContext root = new app.diagram.template.TemplateRenderer().forTemplate(template, variables != null ? variables : getDesignContext());
		app.diagram.document.Document output = root.renderRoot(new app.diagram.template.ProjectTarget(this.project),
				new app.diagram.runtime.Context(this.project.getModelRepository()), RenderOptions.defaults());
		this.renderContext.handler.write(output, writer, this);
	}

	public static DiagramShape[] createDiagramObjects(Template template, DesignContext design, String name, int mode, RootLayout layout)
	{
		ResultHolder result = new TemplateBuilder(null).buildHandler(new TemplateSource(Engine.instance().contentOf(template)), name, mode, design, layout);
		DiagramShape[] shapes = shapesOf(result, design, layout);
		if (shapes == null) {
			if (result.isEnabled())
				shapes = null;
			else {
				DiagramShape shape = new DiagramShape(design);
				shape.setProject(layout.getProject());
				shape.setTemplate(template);
				shape.setName(name);
				shape.setMode(mode);
				app.diagram.template.RenderContext shapeList = shape.getShapes();
				if (shapeList != null) {
					if (mode == 1) {
						if ((shapeList.getChild(0) instanceof ModelWrapperRenderer)) {
							app.diagram.template.ModelElement diagramTarget = shape.getTarget();
							if ((diagramTarget != null) && (diagramTarget.getKind() == TargetKind.Diagram) &&
									((((DiagramTarget2)diagramTarget).diagram instanceof Catalog))) {
								shape.setName(ElementNames.nameOf(((DiagramTarget2)diagramTarget).diagram));
								shape.setMode(3);
							}
						}
					} else if ((mode == 3) &&
							((shapeList.getChild(0) instanceof ModelRenderer))) {
						app.diagram.template.ModelElement modelTarget = shape.getTarget();
						if ((modelTarget != null) && (modelTarget.getKind() == TargetKind.Model) &&
								((((ModelTarget)modelTarget).model instanceof Profile))) {
							ModelTarget modelRef = (ModelTarget)modelTarget;
							Diagram diagram = modelRef.model.getModelRepository().getDiagramHolder().findDiagram(((Profile)modelRef.model).getDiagramId());
							if ((diagram instanceof Catalog)) {
								shape.setName(ElementNames.nameOf(diagram));
								shape.setMode(1);
							}
						}
					}
					shapes = new DiagramShape[] { shape };
				}
			}
		}
		return shapes;
	}

	/** A shape per template element a loop template yields (its template for its target); null for none. */
	private static DiagramShape[] shapesOf(ResultHolder result, DesignContext design, RootLayout layout) {
		if (result.getItems() == null || result.getItems().length == 0) {
			return null;
		}
		Collection<DiagramShape> shapes = new ArrayList<>();
		Engine engine = Engine.instance();
		for (v.document.TemplateElement element : result.getItems()) {
			boolean diagram = element.getKind() == 1;
			Template template = engine.findTemplate(diagram ? TemplateType.Diagram : TemplateType.Element, element.getModelType(), element.getTemplateName());
			Object target = diagram ? layout.getProject().getDiagramHolder().findDiagram(element.getModelId())
					: layout.getProject().getModelRepository().findElement(element.getModelId());
			if (template != null && target != null) {
				DiagramShape shape = new DiagramShape(design);
				shape.setProject(layout.getProject());
				shape.setTemplate(template);
				shape.setName(ElementNames.nameOf(target));
				shape.setMode(element.getKind());
				shapes.add(shape);
			}
		}
		return shapes.toArray(new DiagramShape[shapes.size()]);
	}

	public static void writeXml(XmlDocument document, OutputStream output)
			throws IOException
	{
		document.setFormatted(false);
		OutputStreamWriter writer = new OutputStreamWriter(output, "UTF-8");
		String xml = document.toXmlString();
		writer.write(xml);
		writer.flush();
	}

	static boolean applyPageSetup(XmlElement sectionProperties, PageSetup pageSetup)
	{
		boolean applied = false;
		XmlElement pageSize = sectionProperties.getChild("w:pgSz", 0);
		if (pageSize != null) {
			pageSetup.setPortrait(!"landscape".equals(pageSize.getAttribute("w:orient", (String)null)));
			pageSetup.setWidth(DocxUtil.twipsToPoints(pageSize.attributeValue("w:w")));
			pageSetup.setHeight(DocxUtil.twipsToPoints(pageSize.attributeValue("w:h")));
			applied = true;
		}
		XmlElement pageMargins = sectionProperties.getChild("w:pgMar", 0);
		if (pageMargins != null) {
			pageSetup.setTopMargin(DocxUtil.twipsToPoints(pageMargins.attributeValue("w:top")));
			pageSetup.setLeftMargin(DocxUtil.twipsToPoints(pageMargins.attributeValue("w:left")));
			pageSetup.setBottomMargin(DocxUtil.twipsToPoints(pageMargins.attributeValue("w:bottom")));
			pageSetup.setRightMargin(DocxUtil.twipsToPoints(pageMargins.attributeValue("w:right")));
			applied = true;
		}
		return applied;
	}
}
