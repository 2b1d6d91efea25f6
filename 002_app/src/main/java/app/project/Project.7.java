package app.project;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import app.context.ApplicationContext;
import app.cache.DiagramCache;
import app.changes.ChangeTracker;
import app.config.ProjectOptions;
import app.context.AppContext;
import app.diagram.DiagramEntry;
import app.diagram.DiagramHolder;
import app.diagram.ViewSettings;
import app.preferences.DiagramPreferences;
import app.edition.ProductInfo;
import app.editor.EditorView;
import app.events.EventBus;
import app.events.LogEvent;
import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.format.ProjectFormat;
import app.handlers.ProfileHandler;
import app.handlers.WorkspaceHandler;
import app.i18n.Translator;
import app.ids.IdCounter;
import app.load.LoadCallback;
import app.load.LoadOptions;
import app.load.LoadTracker;
import app.load.ProjectInfoLoader;
import app.meta.ProjectDescriptor;
import app.options.OptionsCache;
import app.palette.Palette;
import app.quality.QualityChecker;
import app.reference.ModelReference;
import app.reference.ModelReferences;
import app.reference.ReferenceEditor;
import app.render.StyleResolver;
import app.storage.Database;
import app.storage.ModelContext;
import app.storage.ProjectInfo;
import app.storage.TransactionSupport;
import app.style.ProfileColors;
import app.style.StereotypeApplier;
import app.sync.Exporter;
import app.sync.ModelSynchronizer;
import app.util.Logger2;
import app.util.RuntimeInfo;
import app.viewpoint.StrokeFactory;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.IdMap;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelPanel;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.RequirementStereotypeFactory;
import app.workitem.transit.StereotypeLookup;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ColorConstants;
import app.workitem.transit.UseCaseStereotypeFactory;
import app.workitem.transit.Environment;

public class Project implements DiagramOptionsSource {

    public static final String PROJECT_TYPE_NAME = "Modeler Project";
    public static final int DEFAULT_CAPACITY = 64;
    private static ProjectFactory2 defaultListener;
    private ProjectFrame mainFrame = null;
    private DiagramOptionsSource elementRegistry = new DefaultOptionsSource();

    private final ProjectBrowserModel commandStack = new ProjectBrowserModel();

    private ReferenceEditor diagramEditor = null;
    private ModelReferences linkProjectsState = null;

    private ProjectState projectState;

    private ChangeTracker changeListeners = new ChangeTracker();

    private boolean projectChanged = false;

    private QualityChecker qualityChecker = null;
    private int qualityCheckSuspendCount = 0;

    private boolean updatingSettings = false;

    public Object lock = new Object();

    private static Vector<Project> openProjects = new Vector<>();

    private int modificationCount = 0;

    public static final int DEFAULT_SHAPE_PADDING = 2;
    public static final int DEFAULT_CONNECTOR_GAP = 2;
    public static final int FIRST_RESERVED_ID = -2147483548;

    public static final char KIND_LOWER_A = 'a';
    public static final char KIND_LOWER_B = 'b';
    public static final char KIND_UPPER_A = 'A';
    public static final char KIND_UPPER_M = 'M';
    public static final String SPACE = " ";

    public static final char DEFAULT_CONNECTOR_STYLE = '\u0004';
    public static final char DEFAULT_LABEL_POSITION = '\b';
    public static final char DEFAULT_ANCHOR_STYLE = '\u0004';
    public static final char DEFAULT_TEXT_ALIGNMENT = '\0';
    public static final String FRACTIONAL_METRICS_KEY = "ProjectDiagramOptions_FractionalMetrics";
    public static final Color DEFAULT_FILL_COLOR = Palette.DEFAULT_FILL;
    public static final char DEFAULT_DOCUMENTATION_TYPE = '\0';
    public static final char DEFAULT_NAME_DISPLAY = '\u0001';
    public static final char DISPLAY_MODE_NONE = '\0';
    public static final char DISPLAY_MODE_NAME = '\u0001';
    public static final char DISPLAY_MODE_TYPE = '\u0002';
    public static final char DISPLAY_MODE_ALL = '\u0003';
    public static final char DEFAULT_DISPLAY_MODE = '\0';
    public static final String AUTO_GENERATE_ROLE_NAME_KEY = "ProjectDiagramOptions_AutoGenerateRoleName";
    public static final String MULTIPLE_LINE_CLASS_NAME_KEY = "ProjectDiagramOptions_MultipleLineClassName";
    public static final char DEFAULT_CLASS_NAME_ALIGNMENT = '\u0001';
    public static final char DEFAULT_ATTRIBUTE_SORT = '\u0006';
    public static final char DEFAULT_OPERATION_SORT = '\u0004';
    public static final char DEFAULT_ATTRIBUTE_VISIBILITY_STYLE = '\u0002';
    public static final char DEFAULT_OPERATION_VISIBILITY_STYLE = '\u0003';
    public static final String DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY_KEY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";
    public static final String DEFAULT_WRAP_CLASS_MEMBER_KEY = "ProjectDiagramOptions_DefaultWrapClassMember";
    public static final boolean DEFAULT_WRAP_CLASS_MEMBER = false;
    public static final String SHOW_CLASS_EMPTY_COMPARTMENTS_KEY = "ProjectDiagramOptions_ShowClassEmptyCompartments";
    public static final boolean DEFAULT_SHOW_CLASS_EMPTY_COMPARTMENTS = false;
    public static final String DEFAULT_ATTRIBUTE_TYPE_KEY = "ProjectDiagramOptions_defaultAttributeType";
    public static final String DEFAULT_ATTRIBUTE_TYPE = "";
    public static final String AUTO_SET_ATTRIBUTE_TYPE_KEY = "ProjectDiagramOptions_AutoSetAttributeType";
    public static final boolean DEFAULT_AUTO_SET_ATTRIBUTE_TYPE = true;
    public static final String ASSOCIATION_SHOW_STEREOTYPES_KEY = "ProjectDiagramOptions_DefaultAssociationShowStereotypes";
    public static final boolean DEFAULT_ASSOCIATION_SHOW_STEREOTYPES = true;
    public static final String ASSOCIATION_SHOW_FROM_ROLE_NAME_KEY = "ProjectDiagramOptions_DefaultAssociationShowFromRoleName";
    public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_ROLE_NAME = true;
    public static final String ASSOCIATION_SHOW_TO_ROLE_NAME_KEY = "ProjectDiagramOptions_DefaultAssociationShowToRoleName";
    public static final boolean DEFAULT_ASSOCIATION_SHOW_TO_ROLE_NAME = true;
    public static final String ASSOCIATION_SHOW_FROM_ROLE_VISIBILITY_KEY = "ProjectDiagramOptions_DefaultAssociationShowFromRoleVisibility";
    public static final boolean DEFAULT_ASSOCIATION_SHOW_FROM_ROLE_VISIBILITY = true;
    public static final String SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE_KEY = "ProjectDiagramOptions_DefaultShowOwnedAssociationEndAsAttribute";
    public static final boolean DEFAULT_SHOW_OWNED_ASSOCIATION_END_AS_ATTRIBUTE = true;
    public static final String SHOW_ORDERED_MULTIPLICITY_CONSTRAINT_KEY = "ProjectDiagramOptions_DefaultShowOrderedMultiplicityConstraint";
    public static final boolean DEFAULT_SHOW_ORDERED_MULTIPLICITY_CONSTRAINT = true;
    public static final char DEFAULT_CONNECTOR_LABEL_MODE = '\0';
    public static final char DEFAULT_ROLE_LABEL_MODE = '\u0001';
    public static final char DEFAULT_MULTIPLICITY_LABEL_MODE = '\u0002';
    public static final char DEFAULT_ASSOCIATION_LABEL_MODE = '\u0005';
    public static final boolean DEFAULT_SHOW_NAVIGABILITY = false;
    public static final char DEFAULT_ERD_NOTATION = '\u0002';
    public static final char DEFAULT_ERD_COLUMN_DISPLAY = '\u0002';
    public static final boolean DEFAULT_SHOW_COLUMN_TYPES = true;
    public static final boolean DEFAULT_SHOW_KEYS = true;
    public static final char DEFAULT_ERD_KEY_STYLE = '\u0004';
    public static final String FOREIGN_KEY_NAME_PATTERN = "{fk_name}";
    public static final String FOREIGN_KEY_COLUMN_NAME_PATTERN = "{reference_table_name}{reference_column_name}";
    public static final String ERD_INDEX_PATTERN_KEY = "ProjectDiagramOptions_ErdIndexPattern";
    public static final String ERD_INDEX_NUM_OF_DIGITS_KEY = "ProjectDiagramOptions_ERDIndexNumOfDigits";
    public static final String ORM_SYNC_TO_ERD_COLUMN_NAME_SUFFIX_KEY = "ProjectORMOptions_SyncToERDColumnNameSuffix";

    private OptionsCache optionsCache = new OptionsCache(2);

    private String lastImportPath = null;
    private String lastExportPath = null;
    private String lastPublishPath = null;
    private ProjectSource projectSource = null;

    DiagramEntry[] diagramsCache = null;
    private ViewSettings recentFiles = null;

    private String cachedTitle;

    private File projectFile;
    private File backupFile;

    private boolean reportDiagramApplyUserLanguage;

    private boolean modelQualityBackgroundCheck;

    private String projectPublisherBasePath;

    private boolean subLevelId;

    private String commentTableSortColumn;
    private boolean commentTableSortAscending;

    public static final int UNSET_VALUE = -1;

    private char displayMode = '\0';

    private ModelContext database;
    private Database databaseBackup;

    private boolean syncEnabled = true;
    private NodeKind filterCache = null;
    private IdCounter idCounter = null;
    private final DiagramSettings defaultDiagramSettings;
    private ProjectController controller;
    private Exporter exporter;
    private ProfileHandler profileHandler;
    private WorkspaceHandler workspaceHandler;
    private SessionState sessionState;
    private ModelPanel rootContext;
    private boolean closed = false;
    private boolean generatingSourceCode;
    private boolean needsRefresh = true;
    private boolean creatingProject;

    public void setCommentTableSortColumn(String commentTableSortColumn) {
        // identity check first, then equality, so equal strings fire no change
        if (this.commentTableSortColumn != commentTableSortColumn) {
            if ((this.commentTableSortColumn != null) && this.commentTableSortColumn.equals(commentTableSortColumn)) {
                return;
            }

            String prev = this.commentTableSortColumn;
            this.commentTableSortColumn = commentTableSortColumn;

            firePropertyChange("commentTableSortColumn", prev, commentTableSortColumn, true);
        }
    }

    public boolean isCommentTableSortAscending() {
        return commentTableSortAscending;
    }

    public void setCommentTableSortAscending(boolean commentTableSortAscending) {
        if (this.commentTableSortAscending != commentTableSortAscending) {
            boolean prev = this.commentTableSortAscending;
            this.commentTableSortAscending = commentTableSortAscending;

            firePropertyChange("commentTableSortAscending", new Boolean(prev), new Boolean(commentTableSortAscending), true);
        }
    }

    public boolean isSubLevelId() {
        return subLevelId;
    }

    public void setSubLevelId(boolean subLevelRequirementId) {
        if (subLevelId != subLevelRequirementId) {
            boolean prev = subLevelId;
            subLevelId = subLevelRequirementId;

            firePropertyChange("subLevelId", new Boolean(prev), new Boolean(subLevelId), true);
        }
    }

    public boolean isReportDiagramApplyUserLanguage() {
        return reportDiagramApplyUserLanguage;
    }

    public void setReportDiagramApplyUserLanguage(boolean reportDiagramApplyUserLanguage) {
        if (this.reportDiagramApplyUserLanguage != reportDiagramApplyUserLanguage) {
            boolean prev = this.reportDiagramApplyUserLanguage;
            this.reportDiagramApplyUserLanguage = reportDiagramApplyUserLanguage;

            firePropertyChange("reportDiagramApplyUserLanguage", new Boolean(prev), new Boolean(this.reportDiagramApplyUserLanguage), true);
        }
    }

    public void setProjectPublisherBasePath(String projectPublisherBasePath) {
        if (this.projectPublisherBasePath != projectPublisherBasePath) {
            if ((this.projectPublisherBasePath != null) && this.projectPublisherBasePath.equals(projectPublisherBasePath)) {
                return;
            }

            String prev = this.projectPublisherBasePath;
            this.projectPublisherBasePath = projectPublisherBasePath;

            firePropertyChange("projectPublisherBasePath", prev, projectPublisherBasePath, true);
        }
    }

    public String getProjectPublisherBasePath() {
        return projectPublisherBasePath;
    }

    public ModelPanel getRootContext() {
        return rootContext;
    }

    public int getModificationCount() {
        return modificationCount;
    }

    public void setModificationCount(int modificationCount) {
        if (this.modificationCount != modificationCount) {
            this.modificationCount = modificationCount;
            markModified();
        }
    }

    public void clearFilterCache() {
        filterCache = null;
    }

    public NodeKind getFilterCache(boolean create) {
        if ((filterCache == null) && create) {
            filterCache = new NodeKind(this);
        }

        return filterCache;
    }

    public void resetFilterCache() {
        filterCache = null;
    }

    public Element[] getElements() {
        return elementRegistry.getElements();
    }

    public Element getElementByName(String elementName) {
        return elementRegistry.getElementByName(elementName);
    }

    public Element getElementByKey(String key) {
        return elementRegistry.getElementByKey(key);
    }

    public boolean findElement(Element element) {
        return elementRegistry.findElement(element);
    }

    public void addElement(Element e) {
        elementRegistry.addElement(e);
    }

    public boolean isEmpty() {
        return elementRegistry.isEmpty();
    }

    public int indexOfElement(Element element) {
        return elementRegistry.indexOfElement(element);
    }

    public boolean containsElement(Element elem) {
        return elementRegistry.containsElement(elem);
    }

    public static void setDefaultListener(ProjectFactory2 projectEventListener) {
        defaultListener = projectEventListener;
    }

    public final boolean openProject(File f, boolean b) {
        return openProject(f, b, null);
    }

    public final boolean openProject(File f, boolean b, LoadOptions opt) {
        return openProject(f, b, opt, null);
    }

    public final boolean openProject(File f, boolean b, LoadOptions opt, LoadCallback loadCallback) {
        boolean ok = false;

        projectFile = f;
        backupFile = projectFile;

        LoadTracker lh = new LoadTracker(this, new OpenOptions());
        lh.setCallback(loadCallback);

        FileProject result = loadProjectFile(projectFile, lh, b, opt);
        if (result != null) {
            if (!lh.hasErrors()) {
                result.finish();
                ok = result.isSuccessful();

                // log the opened project unless the callback turns logging off
                if (result.isOpened()) {
                    if ((loadCallback == null) || loadCallback.shouldLog()) {
                        LogEvent evt = new LogEvent();
                        evt.setMessage(Translator.getInstance().translate("Project opened") + ": " + f.getPath());
                        evt.setLevel(2);
                        EventBus.getInstance().publish(evt);
                    }
                }
            }
        }

        if (lh.hasErrors()) {
            lh.showErrors();
        }

        return ok;
    }

    public static int getOpenProjectCount() {
        return openProjects.size();
    }

    public void closeProject() {
        replaceProject(null);
    }

    /**
     * Closes this project unless linked projects still refer to it. The replacement, if any,
     * is handed to the link state first.
     */
    public void replaceProject(Project replacement) {
        ModelReferences lri = getLinkProjectsState(false);

        boolean canClose = true;
        if ((lri != null) && (replacement != null)) {
            lri.setReplacement(replacement);
        }

        if (lri != null) {
            ModelReference[] rrs = lri.getReferences();
            if ((rrs != null) && (rrs.length > 0)) {
                canClose = false;
            }
        }

        if (canClose) {
            if (qualityChecker != null) {
                qualityChecker.stop(false);
                qualityChecker = null;
            }

            if (diagramEditor != null) {
                releaseModel();
            }

            if (linkProjectsState != null) {
                releaseGenerator();
            }

            if (optionsCache != null) {
                optionsCache.dispose();
            }

            if (database != null) {
                database.close();
            }

            if (databaseBackup != null) {
                databaseBackup.close();
            }

            diagramsCache = null;
            recentFiles = null;

            unregisterOpenProject(this);

            closed = true;
        }
    }

    public void setRootContext(ModelPanel rootContext) {
        this.rootContext = rootContext;
    }

    public String getProjectLanguage() {
        String language = "UML";

        ModelRepository m = getProjectModel();
        if (m != null) {
            language = m.getLanguage();
        }

        return language;
    }

    public void setProjectLanguage(String language) {
        ModelRepository m = getProjectModel();
        if (m != null) {
            m.setLanguage(language);
        }
    }

    public void setGeneratingSourceCode(boolean generatingSourceCode) {
        this.generatingSourceCode = generatingSourceCode;
    }

    public boolean isGeneratingSourceCode() {
        return generatingSourceCode;
    }

    public void createNewProject() {
        applyProjectSettings(true, "UML", true, true, "2.x", false);
    }

    public void createNewProject(String version) {
        applyProjectSettings(true, "UML", true, true, version, false);
    }

    public void applyProjectSettings(boolean isNewProject, boolean isPredefined) {
        applyProjectSettings(isNewProject, "UML", true, true, "2.x", isPredefined);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, true, true, "2.x", isPredefined);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, loadDefaultModel, loadProperties, "2.x", isPredefined);
    }

    // Keeps the stored diagram files, so they can be written back after the project is reset
    private HashMap<String, byte[]> loadDiagramBytes(boolean loadOptions) {
        HashMap<String, byte[]> bytes = null;
        if (DiagramCache.isEnabled() && loadOptions) {
            String[] ids = DiagramCache.getInstance().getDiagramIds();
            if (ids.length > 0) {
                ProjectFiles pf = getProjectFiles();
                for (int i = 0; i < ids.length; i++) {
                    ProjectFile f = pf.find(ids[i]);
                    if (f != null) {
                        byte[] data = null;
                        try {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();

                            InputStream in = f.openInputStream();

                            byte[] buffer = new byte[1024];
                            for (int l = in.read(buffer); l > 0; l = in.read(buffer)) {
                                out.write(buffer, 0, l);
                            }

                            if (out.size() > 0) {
                                data = out.toByteArray();
                            }
                        } catch (Exception e) {
                            Logger2.error(e);
                        }

                        if (data != null) {
                            if (bytes == null) {
                                bytes = new HashMap<>();
                            }

                            bytes.put(ids[i], data);
                        }
                    }
                }
            }
        }

        return bytes;
    }

    private void saveDiagramBytes(HashMap<String, byte[]> dataMap) {
        if (dataMap != null) {
            ProjectFiles pf = getProjectFiles();

            for (String key : dataMap.keySet()) {
                byte[] data = dataMap.get(key);

                ProjectFile file = pf.create(key);

                try {
                    OutputStream out = file.openOutputStream();
                    out.write(data);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    Logger2.error(e);
                }
            }
        }
    }

    public boolean isModelQualityBackgroundCheck() {
        return modelQualityBackgroundCheck;
    }

    public QualityChecker getQualityChecker() {
        return qualityChecker;
    }

    public void suspendQualityCheck() {
        qualityCheckSuspendCount++;
        if (qualityChecker != null) {
            qualityChecker.setEnabled(false);
        }
    }

    public void resumeQualityCheck() {
        qualityCheckSuspendCount--;
        if ((qualityCheckSuspendCount <= 0) && (qualityChecker != null)) {
            qualityChecker.setEnabled(isModelQualityBackgroundCheck());
        }
    }

    public void setModelQualityBackgroundCheck(boolean modelQualityBackgroundCheck) {
        if (this.modelQualityBackgroundCheck != modelQualityBackgroundCheck) {
            boolean prev = this.modelQualityBackgroundCheck;
            this.modelQualityBackgroundCheck = modelQualityBackgroundCheck;

            if (this.modelQualityBackgroundCheck) {
                if (qualityChecker == null) {
                    qualityChecker = new QualityChecker(this);
                }

                if (isBatchMode()) {
                    suspendQualityCheck();
                } else if (qualityCheckSuspendCount > 0) {
                    qualityChecker.setEnabled(false);
                    qualityChecker.refresh();
                }
            } else if (qualityChecker != null) {
                qualityChecker.stop(true);
                qualityChecker = null;
            }

            firePropertyChange("modelQualityBackgroundCheck", Boolean.valueOf(prev), Boolean.valueOf(this.modelQualityBackgroundCheck), true);
        }
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, String version, boolean isPredefined) {
        applyProjectSettings(isNewProject, language, loadDefaultModel, loadProperties, version, isPredefined, true);
    }

    public void applyProjectSettings(boolean isNewProject, String language, boolean loadDefaultModel,
        boolean loadProperties, String version, boolean isPredefined, boolean useImports) {
        NewProjectOptions loadOptions = new NewProjectOptions();
        loadOptions.newProject = isNewProject;
        loadOptions.predefined = isPredefined;
        loadOptions.language = language;
        loadOptions.loadDefaultModel = loadDefaultModel;
        loadOptions.loadProperties = loadProperties;
        loadOptions.version = version;
        loadOptions.useImports = useImports;

        applyProjectSettings(loadOptions);
    }

    /**
     * Resets the project from the given options; sync stays off meanwhile, and for predefined
     * settings {@link #isUpdatingSettings()} reports {@code true}.
     *
     * @param options
     */
    public void applyProjectSettings(NewProjectOptions options) {
        boolean wasSyncEnabled = syncEnabled;
        syncEnabled = false;
        try {
            if (options.predefined) {
                boolean wasUpdatingSettings = updatingSettings;
                updatingSettings = true;

                try {
                    loadProject(options);
                } finally {
                    updatingSettings = wasUpdatingSettings;
                }
            } else {
                loadProject(options);
            }
        } finally {
            syncEnabled = wasSyncEnabled;
        }
    }

    public boolean isUpdatingSettings() {
        return updatingSettings;
    }

    private void loadProject(NewProjectOptions options) {
        synchronized (lock) {

            boolean wasPredefined = options.predefined;

            try {

                creatingProject = true;

                if ("true".equals(System.getProperty("debug-dialog"))) {
                    DebugDialog.show(this);
                }

                Logger2.resetTimer();

                setParentDiagram(null);
                needsRefresh = true;

                HashMap<String, byte[]> diagramBytesCache = loadDiagramBytes(options.loadDefaultModel);
                releaseProjectState();

                commandStack.clear();

                cachedTitle = null;
                setTag(null);
                setUndoManager(null);

                resetCounter();
                clearHistory();

                setDocumentationType((char) AppContext.getInstance().getDiagramPreferences().getDocumentationType());

                setCommentTableSortColumn(AppContext.getInstance().getCommentPreferences().getSortColumn());
                setCommentTableSortAscending(AppContext.getInstance().getCommentPreferences().isSortAscending());

                setSubLevelId(true);
                setReportDiagramApplyUserLanguage(AppContext.getInstance().getDiagramPreferences().isReportApplyUserLanguage());

                projectSource = null;
                lastImportPath = null;
                lastExportPath = null;
                lastPublishPath = null;

                setVersion(options.version);

                setCounterValue(0);
                setPrincipleIdCount(0);
                setUeXcelerVersion(1);

                if (sessionState != null) {
                    sessionState.reset();
                }

                if (options.loadDefaultModel) {
                    optionsCache.clear(true);
                }

                if (database != null) {
                    database.close();
                    database = null;
                }

                if (databaseBackup != null) {
                    databaseBackup.close();
                    databaseBackup = null;
                }

                setLoadContext(new EditorView(this));

                ModelRepository m = new ModelRepository(this, wasPredefined);

                setProjectModel(m);
                setDiagramSet(new DiagramHolder(this));

                if (!wasPredefined) {
                    File file = getDatabaseFile();
                    database = ModelContext.create(file);
                    database.setFile(file);

                    new ProjectInfo();
                    ProjectInfo info = new ProjectInfo();
                    info.setId(getProjectId());
                    info.setBaseVersion("20121026");
                    info.setName("Untitled");
                    info.setReadOnly(false);
                    info.setFormatVersion("20170510");
                    info.setProductName(ProductInfo.PRODUCT_NAME);
                    info.setBuild(86);

                    ProjectDescriptor descriptor = new ProjectDescriptor();
                    descriptor.setId(getProjectId());
                    descriptor.setName("Untitled");
                    descriptor.setType("project");

                    try {
                        new ProjectInfoLoader().load(this, info, getProjectDirectory(), null);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }

                    database.setProjectInfo(info);

                    ProjectFormat format;
                    if (isShared()) {
                        format = new SharedProjectFormat(this, this, "20170510");
                    } else {
                        format = new ProjectFormat(this, "20170510");
                    }

                    setProjectFormat(format);
                    m.setFormat(format);
                }

                setProjectOptions(null);

                if (options.newProject) {
                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ProjectOptions.of(this).initialize();
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }
                    }
                }

                if (diagramEditor != null) {
                    releaseModel();
                }

                setOwnerFlag(RuntimeInfo.getDefault());
                projectChanged = false;

                Element[] elements = elementRegistry.getElements();
                if (elements != null) {
                    for (int i = 0, l = elements.length; i < l; i++) {
                        elementRegistry.addElement(elements[i]);
                    }
                }

                if (options.newProject) {
                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ModelSynchronizer.getInstance().setSuspended(this, true);
                            m.createDefaultModel(options.language, options.useImports);
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }

                        ModelSynchronizer.getInstance().setSuspended(this, false);
                    }
                }

                projectFile = null;
                backupFile = projectFile;

                getCommandHistory().clear();
                changeListeners.clear();

                if (options.loadProperties && ModelRegistry.getInstance().isLoaded()) {
                    getProjectModel().getSettings().getProperties().copyFrom(ModelRegistry.getInstance().getTemplateSettings().getProperties());
                }

                filterCache = null;

                if (linkProjectsState != null) {
                    releaseGenerator();
                }

                if (exporter != null) {
                    exporter.dispose();
                }

                exporter = null;

                if (profileHandler != null) {
                    profileHandler.dispose();
                }

                profileHandler = null;

                if (workspaceHandler != null) {
                    workspaceHandler.dispose();
                }

                workspaceHandler = null;

                if (options.newProject) {
                    if (!ModelRegistry.getInstance().isLoaded()) {
                        ModelRegistry.getInstance().load();
                    }

                    addStandardStereotypes(m);

                    m.createModelElement("UeXcelerInfo", true);
                    m.createModelElement("DBLookupContainer", true);
                    m.createModelElement("WFScenarioContainer", true);
                }

                if (options.newProject) {
                    // create the "requirement" stereotype in the profile if missing and copy it into the model
                    ModelRepository m2 = m;

                    ModelRepository profile = ModelRegistry.getInstance().getProfileModel();

                    ModelElement3 stRequirement = null;
                    String stereotypeName = "requirement";
                    ModelElement3 st = (ModelElement3) StereotypeLookup.getStereotypeByNameForBaseType(m2, stereotypeName, "Requirement");

                    ModelElement2[] stereotypes = ArrayUtil.findStereotypes("Requirement", profile, true);

                    for (int i = 0; (stRequirement == null) && (i < stereotypes.length); i++) {
                        if (stereotypeName.equals(stereotypes[i].getName())) {
                            stRequirement = (ModelElement3) stereotypes[i];
                        }
                    }

                    if (stRequirement == null) {
                        stRequirement = (ModelElement3) profile.createModelElement("Stereotype", true);
                        stRequirement.setName(stereotypeName);
                        stRequirement.setBaseType("Requirement");

                        RequirementStereotypeFactory f = new RequirementStereotypeFactory();
                        f.apply(stRequirement, profile);
                    }

                    if (st == null) {
                        Project dstProject = m2.getProject();
                        Project srcProject = profile.getProject();

                        IdMap m1 = new IdMap(srcProject, dstProject);
                        st = (ModelElement3) m1.copy(stRequirement, false);
                        linkStereotypes(stRequirement, st);

                        if (!Environment.isHeadless()) {
                            StereotypeApplier sta = new StereotypeApplier();
                            sta.read(profile, stRequirement);

                            StereotypeApplier.apply(sta.getStyle(), m2, st);
                        }
                    }

                    StyleResolver.resolve(m);

                    // viewpoints are installed with evaluation mode switched off
                    ApplicationContext appContext = ApplicationContext.getInstance();
                    boolean currentEvaluationMode = (appContext != null) ? appContext.isEvaluationMode() : true;
                    try {
                        if (appContext != null) {
                            appContext.setEvaluationMode(false);
                        }

                        new ViewpointCatalog().install(this);
                    } finally {
                        if (appContext != null) {
                            appContext.setEvaluationMode(currentEvaluationMode);
                        }
                    }

                    try {
                        TransactionSupport.prepare(database);
                        database.begin();
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }

                    try {
                        synchronized (database) {
                            ModelSynchronizer.getInstance().synchronize(this);
                        }
                    } finally {
                        try {
                            database.end();
                        } catch (SQLException e) {
                            Logger2.error(e);
                        }
                    }
                }

                refreshAll();

                modificationCount = 0;
                idCounter.reset();
                defaultDiagramSettings.reset();

                setReadonly(true);
                setOnlineMode(OnlineMode.Offline);
                setJitOnlineMode(JitOnlineMode.Offline);

                StrokeFactory.reset();

                if (controller != null) {
                    controller.dispose();
                    controller = null;
                }

                diagramsCache = null;

                saveDiagramBytes(diagramBytesCache);

                notifyAfterOpen();

                if (!wasPredefined) {
                    if (projectState == null) {
                        boolean modelQualityEnable = AppContext.getInstance().getModelQualityPreferences().isBackgroundCheckEnabled();
                        if (modelQualityEnable && !DiagramPreferences.MODEL_QUALITY_SUPPORTED) {
                            modelQualityEnable = false;
                        }

                        setModelQualityBackgroundCheck(modelQualityEnable);
                    } else {
                        boolean busy = projectState.isBusy();

                        projectState.setBusy(true);

                        try {
                            boolean modelQualityEnable = AppContext.getInstance().getModelQualityPreferences().isBackgroundCheckEnabled();
                            if (modelQualityEnable && !DiagramPreferences.MODEL_QUALITY_SUPPORTED) {
                                modelQualityEnable = false;
                            }

                            setModelQualityBackgroundCheck(modelQualityEnable);
                        } finally {
                            projectState.setBusy(busy);
                        }
                    }
                }

                setUnsaved(false);

                if (mainFrame != null) {
                    mainFrame = null;
                }
                Logger2.logElapsed("New Project");
            } finally {
                if (!wasPredefined) {
                    creatingProject = false;
                    closeProject2();
                }
            }
        }
    }

    private void addStandardStereotypes(ModelRepository m) {
        addUseCaseStereotype(m, "UseCase", true);
        addUseCaseStereotype(m, "Case Story", false);
        addUseCaseStereotype(m, "Context", false, ColorConstants.CONTEXT_COLOR);
    }

    private void addUseCaseStereotype(ModelRepository m, String name, boolean presentBox) {
        addUseCaseStereotype(m, name, presentBox, null);
    }

    // Creates the use case stereotype in the profile if missing and copies it into the model
    private void addUseCaseStereotype(ModelRepository m, String name, boolean presentBox, Color stereotypeColors) {
        ModelRepository m2 = m;

        ModelRepository profile = ModelRegistry.getInstance().getProfileModel();
        ModelElement3 stUseCase = null;
        ModelElement3 st = (ModelElement3) StereotypeLookup.getStereotypeByNameForBaseType(m2, name, "UseCase");

        ModelElement2[] stereotypes = ArrayUtil.findStereotypes("UseCase", profile, true);

        for (int i = 0; (stUseCase == null) && (i < stereotypes.length); i++) {
            if (name.equals(stereotypes[i].getName())) {
                stUseCase = (ModelElement3) stereotypes[i];
            }
        }

        if (stUseCase == null) {
            stUseCase = (ModelElement3) profile.createModelElement("Stereotype", true);
            stUseCase.setName(name);
            stUseCase.setBaseType("UseCase");

            if (presentBox) {
                UseCaseStereotypeFactory f = new UseCaseStereotypeFactory();
                f.apply(stUseCase, profile);
            }

            if (stereotypeColors != null) {
                StereotypeApplier.apply(ProfileColors.fromColor(stereotypeColors), profile, stUseCase);
            }
        }

        if (st == null) {
            Project dstProject = m2.getProject();

            IdMap m1 = new IdMap(profile.getProject(), dstProject);
            st = (ModelElement3) m1.copy(stUseCase, false);

            linkStereotypes(stUseCase, st);

            if (!Environment.isHeadless()) {
                StereotypeApplier sta = new StereotypeApplier();
                sta.read(profile, stUseCase);

                StereotypeApplier.apply(sta.getStyle(), m2, st);
            }
        }
    }
}
