package app.project;

import java.awt.Color;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import app.actions.ActionManager;
import app.actions.ActionSource;
import app.annotation.Cached;
import app.config.AppConfig;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramGroup;
import app.files.ProjectFiles;
import app.flags.Flags;
import app.format.ModelNameFormatter;
import app.history.LoadContext;
import app.i18n.Translator;
import app.id.ElementId;
import app.io.FileChecks;
import app.merge.PackageRegistry;
import app.naming.NameUtil;
import app.options.OptionsCache;
import app.persist.DefaultSaveStrategy;
import app.persist.FormatDetector;
import app.persist.LoadOptions;
import app.persist.LoadRequest;
import app.persist.ProjectReader;
import app.preferences.DiagramPreferences;
import app.prefs.ProductInfo;
import app.reference.ElementNames;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import app.storage.Database;
import app.storage.HistoryEntry;
import app.storage.ModelContext;
import app.storage.PathRecord;
import app.storage.TypeRecord;
import app.theme.Palette;
import app.track.ChangeListener;
import app.track.ChangeTracker;
import app.box.Dialogs;
import app.upgrade.VersionInfo;
import app.util.Logger2;
import app.util.NameGenerator;
import app.view.ViewUpdater;
import app.workitem.ProfileHandler;
import app.workitem.WorkspaceHandler;
import app.workitem.transit.Environment;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.OpenTask;

public class Project implements DiagramOptionsSource {

    public final static int DEFAULT_DEPTH = 2;

    private ProjectReferences projectReferences = null;

    public final static String reportDiagramApplyUserLanguage = "reportDiagramApplyUserLanguage";

    private static boolean defaultOptionsLoaded = false;

    public final static char KIND_UPPER_A = 'A';

    public final static char KIND_FIELD = 'D';

    public final static char KIND_UPPER_M = 'M';

    public final static char KIND_UPPER_U = 'U';

    public final static String SPACE = " ";

    public final static String COLON = ":";

    private OptionsCache optionsCache = new OptionsCache(2);

    private String baseName = NameGenerator.newName();

    private String defaultProjectName = DEFAULT_NAME;

    private String publisherPath = null;

    private String fileVersion = "2.x";

    private ProjectExtension currentElement = null;

    private File projectFile;

    private File backupFile;

    private int counterValue = 0;

    public final static char GENERAL_CHAR_DEFAULT = '\u0005';

    public final static Color DEFAULT_COLOR = Palette.DEFAULT_COLOR;

    public final static char GENERAL_CHAR_NONE = '\0';

    public final static boolean GENERAL_FLAG_DEFAULT = true;

    public final static String SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD = "ProjectDiagramOptions_ShowInOutFlowButtonsInDataFlowDiagram";

    public final static boolean SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD_DEFAULT = false;

    public final static String ALLOW_CONFIG_SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD = "ProjectDiagramOptions_AllowConfigShowInOutFlowButtonsInDataFlowDiagram";

    public final static boolean ALLOW_CONFIG_SHOW_IN_OUT_FLOW_BUTTONS_IN_DFD_DEFAULT = false;

    public final static String AUTO_SYNC_ROLE_NAME = "ProjectDiagramOptions_AutoSyncRoleName";

    public final static boolean AUTO_SYNC_ROLE_NAME_DEFAULT = true;

    public final static String AUTO_GENERATE_ROLE_NAME = "ProjectDiagramOptions_AutoGenerateRoleName";

    public final static boolean AUTO_GENERATE_ROLE_NAME_DEFAULT = false;

    public final static String SUPPORT_MULTIPLE_LINE_ATTRIBUTE = "ProjectDiagramOptions_SupportMultipleLineAttribute";

    public final static char ATTRIBUTE_CHAR_TWO = '\u0002';

    public final static char ATTRIBUTE_CHAR_FOUR = '\u0004';

    public final static char ATTRIBUTE_CHAR_FIVE = '\u0005';

    public final static char ATTRIBUTE_CHAR_SIX = '\u0006';

    public final static char ATTRIBUTE_CHAR_DEFAULT = '\u0004';

    public final static String DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY = "ProjectDiagramOptions_DefaultShowAttributeMultiplicity";

    public final static boolean DEFAULT_SHOW_ATTRIBUTE_MULTIPLICITY_DEFAULT = true;

    public final static boolean SHOW_FLAG_DEFAULT = true;

    public final static boolean DISPLAY_FLAG_DEFAULT = true;

    public final static String DEFAULT_SHOW_DIRECTION = "ProjectDiagramOptions_DefaultShowDirection";

    public final static char DIRECTION_CHAR_NONE = '\0';

    public final static char DIRECTION_CHAR_ONE = '\u0001';

    public final static String DEFAULT_ASSOCIATION_END_VISIBILITY = "ProjectDiagramOptions_DefaultAssociationEndVisibility";

    public final static char ASSOCIATION_END_VISIBILITY_0 = '\0';

    public final static char ASSOCIATION_END_VISIBILITY_1 = '\u0001';

    public final static char ASSOCIATION_END_VISIBILITY_2 = '\u0002';

    public final static char ASSOCIATION_END_VISIBILITY_3 = '\u0003';

    public final static char ASSOCIATION_END_VISIBILITY_4 = '\u0004';

    public final static char ASSOCIATION_END_VISIBILITY_5 = '\u0005';

    public final static char ASSOCIATION_END_VISIBILITY_6 = '\u0006';

    public final static char DEFAULT_ASSOCIATION_END_VISIBILITY_DEFAULT = '\0';

    public final static String SUPPRESS_IMPLIED_1_MULTIPLICITY = "ProjectDiagramOptions_SuppressImplied1MultiplicityForAttAssEnd";

    public final static boolean SUPPRESS_IMPLIED_1_MULTIPLICITY_DEFAULT = false;

    public final static String SYNC_ASSOCIATION_NAME_WITH_ASSOCIATION_CLASS = "ProjectDiagramOptions_SyncAssociationNameWithAssociationClass";

    public final static char SYNC_ASSOCIATION_NAME_0 = '\0';

    public final static char SYNC_ASSOCIATION_NAME_1 = '\u0001';

    public final static char SYNC_ASSOCIATION_NAME_2 = '\u0002';

    public final static char SYNC_ASSOCIATION_NAME_WITH_ASSOCIATION_CLASS_DEFAULT = '\0';

    public final static String SYNC_ASSOCIATION_ROLE_NAME = "ProjectDiagramOptions_SyncAssociationRoleNameWithReferencedAttributeName";

    public final static boolean SYNC_ASSOCIATION_ROLE_NAME_DEFAULT = true;

    public final static String GENERALIZATION_SET_NOTATION = "ProjectDiagramOptions_GeneralizationSetNotation";

    public final static char GENERALIZATION_SET_NOTATION_0 = '\0';

    public final static char GENERALIZATION_SET_NOTATION_1 = '\u0001';

    public final static char GENERALIZATION_SET_NOTATION_2 = '\u0002';

    public final static char GENERALIZATION_SET_NOTATION_DEFAULT = '\u0001';

    public final static String SHOW_COLUMN_TYPE = "ProjectDiagramOptions_ShowColumnType";

    public final static boolean SHOW_COLUMN_TYPE_DEFAULT = true;

    public final static String FOREIGN_KEY_CONN_END_POINT_ASSOCIATED_COL = "ProjectDiagramOptions_ForeignKeyConnEndPointAssociatedCol";

    public final static boolean FOREIGN_KEY_CONN_END_POINT_ASSOCIATED_COL_DEFAULT = false;

    public final static String ALIGN_COL_PROPERTIES = "ProjectDiagramOptions_AlignColProperties";

    public final static boolean ALIGN_COL_PROPERTIES_DEFAULT = true;

    public final static String SHOW_COLUMN_UNIQUE_CONSTRAINT_NAME = "ProjectDiagramOptions_ShowColumnUniqueConstraintName";

    public final static boolean SHOW_COLUMN_UNIQUE_CONSTRAINT_NAME_DEFAULT = false;

    public final static String SHOW_COLUMN_NULLABLE = "ProjectDiagramOptions_ShowColumnNullable";

    public final static boolean SHOW_COLUMN_NULLABLE_DEFAULT = true;

    public final static String SHOW_EXTRA_COL_PROPERTIES = "ProjectDiagramOptions_ShowExtraColProperties";

    public final static boolean SHOW_EXTRA_COL_PROPERTIES_DEFAULT = true;

    public final static String SHOW_ROW_GRID_LINE_WITHIN_COMP_ERD = "ProjectDiagramOptions_ShowRowGridLineWithinCompERD";

    public final static boolean SHOW_ROW_GRID_LINE_WITHIN_COMP_ERD_DEFAULT = true;

    public final static char ERD_CHAR_TWO = '\u0002';

    public final static String ERD_INDEX_NUM_OF_DIGITS = "ProjectDiagramOptions_ERDIndexNumOfDigits";

    public final static int ERD_INDEX_NUM_OF_DIGITS_DEFAULT = -1;

    public final static String ERD_INDEX_PATTERN_SYNC_AUTOMATICALLY = "ProjectDiagramOptions_ERDIndexPatternSyncAutomatically";

    public final static String DEFAULT_COLUMN_NULLABLE = "ProjectDiagramOptions_DefaultColumnNullable";

    private char typeCode = '\0';

    private boolean writable = true;

    private String encoding = null;

    private PackageRegistry packageRegistry = null;

    private final ModuleRegistry events = new ModuleRegistry(this);

    private final ProjectConfig defaultDiagramSettings;

    private ProjectController controller;

    private ModelNameFormatter exporter;

    private ProfileHandler profileHandler;

    private WorkspaceHandler workspaceHandler;

    private SettingsStore sessionState;

    private ProjectState projectState;

    private ProjectListener[] listeners = new ProjectListener[0];

    private boolean dirtyFlag = false;

    private ChangeTracker changeListeners = new ChangeTracker();

    private int counter = -2147483548;

    private int markedCounter;

    private Collection<NameSpec> pendingHistory = new Vector<NameSpec>();

    private NameSpec lastHistoryEntry;

    private NameUtil undoManager;

    private int layoutHint = 86;

    String fileId;

    private boolean loaded = false;

    private ModelContext database;

    private LoadContext diagramStore;

    private void notifyBeforeClose() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].beforeClose(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    private void notifyAfterOpen() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].afterOpen(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    void notifyBeforeSave() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].beforeSave(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    void notifyAfterSave() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].afterSave(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    protected void notifyChanged() {
        if (this.listeners != null && this.listeners.length > 0) {
            final ProjectListener[] listeners = this.listeners;
            for (int i = listeners.length - 1; i >= 0; --i) {
                try {
                    listeners[i].projectChanged(this);
                } catch (final Exception ex) {
                    Logger2.error(ex);
                }
            }
        }
    }

    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public String getName2() {
        return this.defaultProjectName;
    }

    public void setName(final String name) {
        boolean isDifferent = false;
        if (name == null) {
            isDifferent = (getName2() != null);
        } else {
            isDifferent = (!name.equals(getName2()));
        }
        if (isDifferent) {
            this.defaultProjectName = name;
            markModified();
            notifyChanged();
        }
    }

    public void setTag(final String s) {
        this.publisherPath = s;
    }

    public String getTag() {
        return this.publisherPath;
    }

    public ModuleRegistry getEvents() {
        return this.events;
    }

    public void addChangeListener(final ChangeListener cl) {
        this.changeListeners.add(cl);
    }

    public void removeChangeListener(final ChangeListener cl) {
        this.changeListeners.remove(cl);
    }

    public ChangeTracker getChangeListeners() {
        return this.changeListeners;
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request) {
        return openProject(modelFile, request, true, null);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final boolean showMessage) {
        return openProject(modelFile, request, showMessage, null);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final LoadOptions options) {
        return openProject(modelFile, request, true, options);
    }

    /**
     * Open model.
     */
    public FileProject openProject(final File modelFile, final LoadRequest request, final boolean showMessage, final LoadOptions options) {
        return openProjectWithChecks(modelFile, request, showMessage, options, true, true);
    }

    public FileProject openProjectSilently(final File modelFile, final LoadRequest request, final boolean checkMessage, final LoadOptions options) {
        return openProject(modelFile, request, checkMessage, options, true);
    }

    private FileProject openProject(final File modelFile, final LoadRequest request, final boolean showDlg, final LoadOptions options, final boolean alert) {
        return openProjectFile(true, modelFile, request, showDlg, options, alert, true);
    }

    public FileProject openProjectWithChecks(final File modelFile, final LoadRequest request, final boolean alert, final LoadOptions options, final boolean checkOld, final boolean sysCheck) {
        return openProjectFile(false, modelFile, request, alert, options, checkOld, sysCheck);
    }

    private FileProject openProjectFile(final boolean asynch, final File modelFile, final LoadRequest request, final boolean alert, final LoadOptions options, final boolean checkOld, final boolean sysCheck) {
        final boolean isModelFileOK = FileChecks.check(modelFile);
        FileProject archive = null;
        if (modelFile != null && modelFile.exists()) {
            archive = new FileProject(asynch, this, modelFile, request, options, sysCheck, checkOld);
        }
        if (archive != null) {
            if (archive != null && alert) {
                if (DiagramPreferences.CONVERT_OLD_VERSIONS) {
                    if (!archive.hasErrors()) {
                        if (archive.isOpened()) {
                            if (!archive.isNewerVersion()) {
                                final VersionInfo info = archive.getVersionInfo();
                                boolean projectFileIsOld = false;
                                boolean dataForlderIsOld = false;
                                if (!info.isProjectCurrent()) {
                                    projectFileIsOld = true;
                                }
                                if (info.getDataVersion() != null) {
                                    if (!info.isDataCurrent()) {
                                        dataForlderIsOld = true;
                                    }
                                }
                                if (projectFileIsOld || dataForlderIsOld) {
                                    info.upgrade();
                                    if (projectFileIsOld) {
                                        Logger2.info("Open old version project from " + info.getProjectVersion() + " to " + "20170510");
                                    }
                                    if (dataForlderIsOld) {
                                        Logger2.info("Open old version UeXceler data file from " + info.getDataVersion() + " to " + "20170510");
                                    }
                                    final Translator trans = Translator.getInstance();
                                    String message = null;
                                    String title = null;
                                    if (projectFileIsOld) {
                                    //do nothing
                                    } else {
                                        message = trans.translate("The UeXceler data file to open is old version and it will be converted to the latest version.\n" + "After that it cannot be opened in older version " + ProductInfo.getVersionName() + ".");
                                        title = trans.translate("Open Old Version UeXceler Data File");
                                    }

                                    if (AppConfig.getInstance().isServerMode() || AppConfig.getInstance().isHeadless()) {
                                        archive.addTask(new OpenTask(this, null));
                                    } else {
                                        Frame parent = null;
                                        if (!AppConfig.getInstance().isHeadless()) {
                                            final Frame[] frames = Frame.getFrames();
                                            if (frames != null && frames.length > 0) {
                                                for (int i = 0; i < frames.length; ++i) {
                                                    if (frames[i].isVisible()) {
                                                        parent = frames[i];
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (!isModelFileOK && (!getNotationProvider().isEnabled(true) || !getNotationProvider().accepts(modelFile)) && message != null) {
                                            Dialogs.showMessage(parent, message, title, 2);
                                        }
                                        if (info == null || "20080912".compareTo(info.getProjectVersion()) > 0) {
                                            archive.addTask(new OpenTask(this, new OpenCallback(this, parent)));
                                        }
                                    }

                                }
                            }
                        }
                    }

                }
            }
        }
        return archive;
    }

    public void relocate(final File newFile) {
        final File oldFile = this.projectFile;
        setFile(newFile);
        final ProjectReferences curLink = getLinkProjectsInfo(false);
        if (curLink != null) {
            final ProjectReference[] projectRefs = curLink.getReferences();
            if (projectRefs != null) {
                final ElementNames ext = new ElementNames();
                for (final ProjectReference ref : projectRefs) {
                    ref.setPath(ext.toRelative(ElementNames.toAbsolute(ref.getPath(), oldFile), newFile));
                }
            }
        }
    }

    public void setFile(final File newFile) {
        this.projectFile = newFile;
        this.backupFile = this.projectFile;
    }

    public byte[] serializeDiagram(final Diagram toSave, final DiagramElement2[] diagramElements, final ExportOptions exportOptions) {
        final DefaultSaveStrategy strategy = new DefaultSaveStrategy();
        return strategy.save(this, toSave, diagramElements, exportOptions, null);
    }

    public Diagram openDiagram(final byte[] contents, final OpenOptions settings) {
        Diagram dg = null;
        if (contents != null) {
            final ByteArrayInputStream stream = new ByteArrayInputStream(contents);
            ProjectReader store = null;
            final FormatDetector detector = FormatDetector.getInstance();
            store = detector.detect(stream, this, null);
            if (detector.isNewerVersion()) {
                Logger2.warn(new StringBuffer("The version of the project to open is newer than the version of the running ").append(ProductInfo.getProductName()).toString());
                store = null;
            }
            if (store != null) {
                store.load(new LoadRequest(this, settings, null));
                // pick the first diagram of the loaded groups
                final Iterator groups = getDiagramSet().diagramGroups();
                if (groups != null) {
                    while (dg == null && groups.hasNext()) {
                        final Diagram[] dgs = ((DiagramGroup) groups.next()).getDiagrams();
                        if (dgs != null && dgs.length > 0) {
                            dg = dgs[0];
                        }
                    }
                }
            }
        }
        return dg;
    }

    private boolean containsListener(final ProjectListener l) {
        boolean result = false;
        if (l != null) {
            for (int i = this.listeners.length - 1; !result && i >= 0; --i) {
                if (this.listeners[i] == l) {
                    result = true;
                }
            }
        }
        return result;
    }

    public boolean isModified() {
        return this.dirtyFlag;
    }

    public void setModified(final boolean dirty) {
        this.dirtyFlag = dirty;
    }

    public OptionsCache getOptionsCache() {
        return this.optionsCache;
    }

    public ProjectFiles getConfig() {
        return this.database.getProjectFiles();
    }

    public Element newSnapshot() {
        final Element snap = new Element(getConfig());
        addElement(snap);
        return snap;
    }

    public int getCounter() {
        return this.counter;
    }

    public int nextCounter() {
        return (++this.counter);
    }

    public void resetCounter() {
        this.counter = -2147483548;
        markCounter();
    }

    public void markCounter() {
        this.markedCounter = this.counter;
    }

    public int getMarkedCounter() {
        return this.markedCounter;
    }

    public int getLayoutHint() {
        return this.layoutHint;
    }

    public void setLayoutHint(final int j) {
        this.layoutHint = j;
    }

    public void setUndoManager(final NameUtil um) {
        this.undoManager = um;
    }

    public NameUtil getUndoManager() {
        return this.undoManager;
    }

    @Cached(enabled = true)
    public void onCreate() {
    }

    @Cached(enabled = true)
    public void onModelElement(final ModelElement2 el) {
    }

    public void addChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('A', id.getId(), null);
    }

    public void removeChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('D', id.getId(), null);
    }

    public void updateChangeRecord(final ElementId id) {
        checkComposite(id);
        appendEntry('U', id.getId(), null);
    }

    public void moveChangeRecord(final ElementId id, final ElementId pid) {
        checkComposite(id);
        final String[] levels = pid.getLevels();
        String parent = null;
        if (levels.length > 1) {
            parent = levels[levels.length - 2];
        }
        appendEntry('M', id.getId(), parent);
    }

    private void checkComposite(final ElementId id) {
        if (Logger2.isDebugEnabled() && id.isComposite()) {
            Logger2.info("History recorded composite address : " + id.getAddress());
            Logger2.printStack(4);
        }
    }

    private void appendEntry(final char change, final String path, final String parent) {
        appendEntry('a', change, path, parent);
    }

    public void addHistoryEntry(final ElementId id) {
        appendNamed('A', id.getAddress(), null);
    }

    public void removeHistoryEntry(final ElementId id) {
        appendNamed('D', id.getAddress(), null);
    }

    public void updateHistoryEntry(final ElementId id) {
        appendNamed('U', id.getAddress(), null);
    }

    public void moveHistoryEntry(final ElementId id, final ElementId pid) {
        appendNamed('M', id.getAddress(), pid.getAddress());
    }

    private void appendNamed(final char change, final String path, final String parent) {
        final String fixed = NameUtil.normalize(path);
        char code = 'c';
        if (fixed.equals(path)) {
            code = 'b';
        }
        appendEntry(code, change, fixed, parent);
    }

    private void appendEntry(final char type, final char change, final String path, final String parent) {
        if (hasFileSupport() && !Flags.isSuspended() && !Environment.isImporting() && !Environment.isExporting()) {
            final NameSpec entry = new NameSpec(type, change, path, parent);
            synchronized (this.pendingHistory) {
                if (!entry.equals(this.lastHistoryEntry)) {
                    this.lastHistoryEntry = entry;
                    this.pendingHistory.add(entry);

                    if (this.pendingHistory.size() >= 20000) {
                        flushHistory();
                    }
                }
            }
        }
    }

    public void flushHistory() {
        synchronized (this.pendingHistory) {
            if (!isDefault()) {
                this.diagramStore.write(this.pendingHistory.toArray(new NameSpec[this.pendingHistory.size()]));
            }
            clearHistory();
        }
    }

    public void clearHistory() {
        this.pendingHistory.clear();
        this.lastHistoryEntry = null;
    }

    public void resetHistory(final boolean reset) {
        clearHistory();
        if (reset) {
            getDbProject().getHistory().clear();
        }
    }

    final List describeHistory() {
        final HistoryEntry[] heList = getDbProject().getHistory().getEntries();
        final List result = new ArrayList(heList.length);
        for (final HistoryEntry he : heList) {
            final StringBuffer sb = new StringBuffer();
            sb.append(he.getType()).append(SPACE).append(he.getChange()).append(SPACE).append(formatPath(he.getPath(), he.getType()));
            if (he.getChange() == 'M') {
                sb.append(SPACE).append(he.getParent());
            }
            result.add(sb.toString());
        }
        return result;
    }

    private String formatPath(final String path, final char context) {
        String np = null;
        final ModelContext db = getDbProject();
        switch (context) {
            case 'a':
                // prefix the path with each of its parent paths
                final StringBuffer sb = new StringBuffer(path);
                String parent = path;
                while (parent != null) {
                    final PathRecord pr = db.getPaths().find(parent);
                    if (pr != null) {
                        sb.insert(0, COLON);
                        sb.insert(0, pr.getParentPath());
                        parent = pr.getParentPath();
                    } else {
                        parent = null;
                    }
                }
                np = sb.toString();
                break;
            case 'b':
                np = path;
                break;
            case 'c':
                final TypeRecord tr = db.getTypes().find(path);
                if (tr != null) {
                    np = tr.getName() + COLON + path;
                } else {
                    np = path;
                }
                break;
        }
        return np;
    }

    public ProjectConfig getConfigHolder() {
        return this.defaultDiagramSettings;
    }

    public void setVerbose(final boolean isOpenProMsg) {
        defaultOptionsLoaded = isOpenProMsg;
    }

    public PackageRegistry getPrefs() {
        return this.packageRegistry;
    }

    /**
     * Loaded.
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    public void setLoaded(final boolean b) {
        this.loaded = b;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(final String enc) {
        this.encoding = enc;
    }

    public String getVersion() {
        return this.fileVersion;
    }

    public void setVersion(final String version) {
        this.fileVersion = version;
    }

    public int getCounterValue() {
        return this.counterValue;
    }

    public void setCounterValue(final int j) {
        this.counterValue = j;
    }

    public SettingsStore getSettingsStore() {
        if (this.sessionState == null) {
            this.sessionState = new SettingsStore();
        }
        return this.sessionState;
    }

    public ProjectController getController(final boolean init) {
        if (this.controller == null && init) {
            this.controller = new ProjectController(this);
        }
        return this.controller;
    }

    public ModelNameFormatter getNameFormatter() {
        if (this.exporter == null) {
            this.exporter = new ModelNameFormatter(this);
        }
        return this.exporter;
    }

    public ProfileHandler getProfileHandler() {
        if (this.profileHandler == null) {
            this.profileHandler = new ProfileHandler(this);
        }
        return this.profileHandler;
    }

    public WorkspaceHandler getWorkspaceHandler() {
        if (this.workspaceHandler == null) {
            this.workspaceHandler = new WorkspaceHandler(this);
        }
        return this.workspaceHandler;
    }

    public ProjectExtension getExtension(final boolean create) {
        if (this.currentElement == null && create) {
            this.currentElement = new ProjectExtension();
            this.currentElement.setProject(this);
        }
        return this.currentElement;
    }

    public String getFileId() {
        return this.fileId;
    }

    public void setStateFlag(final boolean isEnabled) {
        this.projectState.setEnabled(isEnabled);
    }

    public boolean isStateFlag() {
        return this.projectState.isEnabled();
    }

    public void setProjectState(final ProjectState s) {
        this.projectState = s;
        getProjectModel().setState(this.projectState);
    }

    private String infoText;

    public void setInfoText(final String value) {
        this.infoText = value;
    }

    public boolean hasFileSupport() {
        return getConfigHolder() != null && this.defaultDiagramSettings.getLocation() != null && !this.defaultDiagramSettings.getLocation().trim().equals("");
    }

    public void setWritable(final boolean b) {
        this.writable = b;
    }

    public boolean isWritable() {
        return this.writable;
    }

    public void setMarkedCounter(final int j) {
        this.markedCounter = j;
    }

    public void releaseModel() {
        this.projectReferences.release(this);
        this.projectReferences = null;
    }

    public void releaseGenerator() {
        this.generator.dispose();
        this.generator = null;
    }

    public void setAutoUpdate(final boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return this.autoUpdate;
    }

    public void setValidated(boolean validated) {

        this.validated = validated;
    }

    public boolean allEndsValid() {
        boolean flag = false;
        if (validated) {
            flag = true;
            if (this.projectReferences != null) {
                final ProjectReference[] rds = this.projectReferences.getReferences();

                if (rds != null) {
                    for (int i = 0, n = rds.length; flag && i < n; ++i) {
                        flag = !rds[i].isBroken();
                    }
                }
            }
        }
        return flag;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return this.detail;
    }

    public static void setFactory(final ProjectFactory projectFactory) {
        factory = projectFactory;
    }

    public void setParentProject(Project project) {
        this.parentProject = project;
    }

    public Project getParentProject() {
        return this.parentProject;
    }

    public void setSecondary(final boolean secondary) {
        this.secondary = secondary;
    }

    public boolean isSecondary() {
        return this.secondary;
    }

    public File getProjectFile2() {
        File file = null;
        if (AppConfig.getInstance().isServerMode() && locator != null) {
            file = getLocatorFile();
        } else {
            file = getProjectFile();
        }

        return file;
    }

    /** database setter. */
    public void setDbProject(final ModelContext d) {
        if (d != this.database) {
            final ModelContext oldDB = this.database;
            this.database = d;
            firePropertyChange("dbProject", oldDB, this.database);
        }
    }

    /** database getter. */
    public ModelContext getDbProject() {
        return this.database;
    }

    public void setOnlineMode(final OnlineMode u) {
        setOnlineMode(u, false);
    }

    public void setOnlineMode(final OnlineMode u, final boolean isAndLoading) {
        if (this.onlineMode != u) {
            final OnlineMode oldValue = this.onlineMode;
            this.onlineMode = u;
            Database.log("online mode " + OnlineMode.describe(oldValue) + " > " + OnlineMode.describe(u), false);
            if (!hasFileSupport()) {
                ViewUpdater.refresh(this);
                if (OnlineMode.Online != oldValue && OnlineMode.Online == this.onlineMode) {
                    ActionManager.getInstance().bindDocument(ActionSource.UeXceler, this);
                }
            }
            Database.log("[Fire Event] uxOnlineModeForActionManager " + OnlineMode.describe(oldValue) + " > " + OnlineMode.describe(this.onlineMode), false);
            firePropertyChange("uxOnlineModeForActionManager", oldValue, this.onlineMode);
            if (!isAndLoading && SwingUtilities.isEventDispatchThread()) {
                runOnlineModeChange(oldValue, false);
            } else {
                runOnlineModeChange(oldValue, true);
            }
        }
    }

    public OnlineMode getOnlineMode() {
        return this.onlineMode;
    }

    public boolean isOnline2() {
        return OnlineMode.Online == getOnlineMode();
    }

    public void runOnlineModeChange(final OnlineMode oldMode, final boolean isAync) {
        final Runnable online = new OnlineModeTask(this, oldMode);
        if (isAync) {
            SwingUtilities.invokeLater(online);
        } else {
            online.run();
        }
    }

    public void setReadonly(final boolean b) {
        setReadonly(b, false);
    }

    public void setReadonly(final boolean b, final boolean isAync) {
        if (this.readonly != b) {
            final boolean oldValue = this.readonly;
            this.readonly = b;
            Database.log("readonly " + oldValue + " > " + b, false);
            final Runnable readonly = new ReadonlyTask(this, oldValue);
            if (!isAync && SwingUtilities.isEventDispatchThread()) {
                readonly.run();
            } else {
                SwingUtilities.invokeLater(readonly);
            }
        }
    }

    /** readonly getter. */
    public boolean isReadonly() {
        return this.readonly;
    }

    public void fireEvent(final ProjectEvent o) {
        setUxVersion(o, false);
    }

}
