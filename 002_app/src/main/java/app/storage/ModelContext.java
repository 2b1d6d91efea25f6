package app.storage;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.files.ProjectFiles;
import app.properties.PropertySet;

/**
 * The data a project keeps beside its model: the files stored in it, its info, the history of
 * changes with the paths and types that history names, and the transactions that change them.
 */
public class ModelContext {
    private File file;
    private ProjectInfo projectInfo;
    private final ProjectFiles projectFiles = new ProjectFiles();
    private final HistoryLog history = new HistoryLog();
    private final RecordTable<PathRecord> paths = new RecordTable<>();
    private final RecordTable<TypeRecord> types = new RecordTable<>();
    private PropertySet[] modelSets = new PropertySet[0];
    private final List<String> paletteShapes = new ArrayList<>();
    private int transactionDepth;
    private int sessions;
    private boolean closed;

    /** A new, open store for the project data kept at the file (none before the first save). */
    public static ModelContext create(File file) {
        ModelContext context = new ModelContext();
        context.file = file;
        return context;
    }

    /**
     * The project data of a project file read from it: its model's sets (brought to the current
     * format with upgrade); read-only data takes no transactions. A file that cannot be read gives
     * an UncheckedIOException.
     */
    public static ModelContext open(File file, boolean readOnly, boolean upgrade) {
        ModelContext context = create(file);
        context.readOnly = readOnly;
        java.util.Properties info = new java.util.Properties();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.FileInputStream(file))) {
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if (app.persist.FormatDetector.MODEL_ENTRY.equals(e.getName())) {
                    context.modelSets = app.workitem.transit.ModelRepository.readSets(new java.io.ByteArrayInputStream(zip.readAllBytes()));
                } else if (app.persist.FormatDetector.INFO_ENTRY.equals(e.getName())) {
                    info.load(new java.io.ByteArrayInputStream(zip.readAllBytes()));
                }
            }
        } catch (app.loading.LoadException e) {
            throw new java.io.UncheckedIOException(new java.io.IOException("Cannot read the model of " + file + ": " + e.getMessage(), e));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        String format = info.getProperty(app.persist.FormatDetector.FORMAT_KEY, "");
        if (upgrade && format.compareTo(app.persist.FormatDetector.CURRENT_FORMAT) < 0) {
            try {
                app.upgrade.steps.Upgrade.upgradeAll(context, format, new app.upgrade.UpgradeOptions(), new app.upgrade.UpgradeLog());
            } catch (Exception e) {
                throw new java.io.UncheckedIOException(new java.io.IOException("Cannot upgrade the model of " + file, e));
            }
        }
        return context;
    }

    private boolean readOnly;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setProjectInfo(ProjectInfo info) {
        this.projectInfo = info;
    }

    public ProjectFiles getProjectFiles() {
        return projectFiles;
    }

    /** The store keeps no record of changes from now on (a merged project written out once). */
    public void disableBackup() {
        history.disable();
    }

    public HistoryLog getHistory() {
        return history;
    }

    public RecordTable<PathRecord> getPaths() {
        return paths;
    }

    public RecordTable<TypeRecord> getTypes() {
        return types;
    }

    /** The element sets of the model file being opened, as stored (the model loads from them). */
    public PropertySet[] getModelSets() {
        return modelSets;
    }

    public void setModelSets(PropertySet[] modelSets) {
        this.modelSets = modelSets;
    }

    /** The diagrams of the model file being opened. */
    public DiagramSets getDiagrams() {
        return new DiagramSets(Arrays.asList(modelSets));
    }

    /** The shapes on the diagrams of the model file being opened, at any depth. */
    public TypedElementSets getTypedElements() {
        List<PropertySet[]> shapes = new ArrayList<>();
        for (PropertySet set : modelSets) {
            if (set.hasProperty(DiagramSets.DIAGRAM_TYPE)) {
                collectParts(set, set, shapes);
            }
        }
        return new TypedElementSets(shapes);
    }

    private static void collectParts(PropertySet owner, PropertySet diagram, List<PropertySet[]> parts) {
        for (Object value : owner.getValues()) {
            PropertySet[] nested = value instanceof PropertySet[] ? (PropertySet[]) value
                    : value instanceof PropertySet ? new PropertySet[] { (PropertySet) value } : new PropertySet[0];
            for (PropertySet part : nested) {
                parts.add(new PropertySet[] { part, diagram });
                collectParts(part, diagram, parts);
            }
        }
    }

    /** What the project file says of itself (an empty record until it is set). */
    public ProjectInfo getProject() {
        if (projectInfo == null) {
            projectInfo = new ProjectInfo();
        }
        return projectInfo;
    }

    /** The top-level elements of the model file being opened, as stored. */
    public ModelElementSets getElements() {
        return new ModelElementSets(this);
    }

    /** The shape types the project's palette offers beyond the defaults, in palette order. */
    public List<String> getPaletteShapes() {
        return paletteShapes;
    }

    /** Starts a transaction; transactions nest, and only an open store takes one. */
    public synchronized void begin() throws SQLException {
        if (closed || readOnly) {
            throw new SQLException(closed ? "The project data is closed" : "The project data is read-only");
        }
        transactionDepth++;
    }

    public synchronized void end() throws SQLException {
        if (transactionDepth == 0) {
            throw new SQLException("No transaction to end");
        }
        transactionDepth--;
    }

    public synchronized boolean isInTransaction() {
        return transactionDepth > 0;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Ends the session last opened (open), the store staying open; with no session open, closes
     * the store (the project's, as the project closes).
     */
    public synchronized void close() {
        if (sessions > 0) {
            sessions--;
        } else {
            closed = true;
        }
    }

    /** Opens a session on the store, which a close ends. */
    public synchronized void open() {
        sessions++;
    }
}
