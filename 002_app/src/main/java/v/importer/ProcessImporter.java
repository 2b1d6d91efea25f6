package v.importer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.files.ProjectFile;
import app.files.ProjectFiles;
import app.loading.LoadException;
import app.properties.PropertySet;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactBase;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import diagram.export.ExportContext;
import diagram.export.ExportProgress;
import diagram.export.IdMapping;
import v.bundle.ImportBundle;
import v.importlog.ImportLog;
import v.importlog.ImportMessage;
import v.xml.ProjectXml;

/**
 * Imports the model of an export archive into the context's project: the archive's project files
 * first, then its elements, each under a new id where the context asks for new ids or where the
 * project already holds its id (IdMapping keeps source and new id). References between imported
 * elements follow the new ids; references to elements outside the archive keep theirs. The
 * imported processes and deliverables (the top steps) are kept for the caller.
 */
public class ProcessImporter {
    private final ExportContext context;
    private final ExportProgress progress;
    private final boolean copyProjectFiles;
    private final ModelElement2 owner;
    private ArchitectureElement[] processes;
    private EAProcessStepModel[] deliverables;

    /**
     * copyProjectFiles lets the archive's files replace project files of the same path; owner, when
     * not null, receives the imported top elements as children. quiet is not read by this import.
     */
    public ProcessImporter(ExportContext context, ExportProgress progress, boolean quiet, boolean copyProjectFiles,
            ModelElement2 owner) {
        this.context = context;
        this.progress = progress;
        this.copyProjectFiles = copyProjectFiles;
        this.owner = owner;
    }

    public void importProject(ProjectXml xml, ImportBundle bundle, ImportLog log) throws IOException, LoadException {
        if (!checkDocuments(xml, bundle, log) || !importFiles(bundle, log)) {
            return;
        }
        ModelRepository repository = context.project.getProjectModel();
        IdMapping mapping = context.getIdMapping();
        Map<String, String> ids = new LinkedHashMap<String, String>();
        for (PropertySet set : xml.getModels()) {
            collectIds(set, repository, ids);
        }
        PropertySet[] sets = new PropertySet[xml.getModels().length];
        for (int i = 0; i < sets.length; i++) {
            sets[i] = (PropertySet) remap(xml.getModels()[i], ids);
        }
        repository.load(sets);
        repository.markModified();

        List<ModelElement2> imported = new ArrayList<ModelElement2>();
        for (Map.Entry<String, String> id : ids.entrySet()) {
            mapping.put(id.getKey(), id.getValue());
            ModelElement2 element = repository.findById(id.getValue());
            if (element != null) {
                imported.add(element);
            }
        }
        List<ArchitectureElement> processList = new ArrayList<ArchitectureElement>();
        List<EAProcessStepModel> stepList = new ArrayList<EAProcessStepModel>();
        for (ModelElement2 element : imported) {
            ModelElement2 parent = element.getParent();
            if (owner != null && parent == null) {
                owner.addChild(element);
            }
            if (element instanceof ArchitectureElement && !imported.contains(parent)) {
                processList.add((ArchitectureElement) element);
            } else if (element instanceof EAProcessStepModel
                    && !(parent instanceof EAProcessStepModel && imported.contains(parent))) {
                stepList.add((EAProcessStepModel) element);
            }
        }
        for (ModelElement2 element : imported) {
            if (element instanceof ArtifactDocument) {
                placeDocument((ArtifactDocument) element, bundle);
            }
        }
        processes = processList.toArray(new ArchitectureElement[0]);
        deliverables = stepList.toArray(new EAProcessStepModel[0]);
        log.add(new ImportMessage(0, "Imported " + imported.size() + " model elements"));
    }

    /**
     * The documents of the archive's deliverables: a template must bring each .docx its
     * deliverables name; one already in the project's files folder with other content stops the
     * import. Answers whether the import goes on.
     */
    private boolean checkDocuments(ProjectXml xml, ImportBundle bundle, ImportLog log) throws IOException {
        Map<String, File> documents = bundle.getDocuments();
        List<String> names = new ArrayList<String>();
        for (PropertySet set : xml.getModels()) {
            collectDocumentNames(set, names);
        }
        for (String name : names) {
            File document = documents.get(name);
            if (document == null) {
                if (bundle.isTemplate() && name.toLowerCase().endsWith(".docx")) {
                    progress.setError(ExportProgress.Error.DeliverableDocBaseNotFoundInZip);
                    log.add(new ImportMessage(2, "The archive does not hold " + name));
                    return false;
                }
                continue;
            }
            File existing = ArtifactDocument.getFilesFolderFile(name, context.project);
            if (existing != null && existing.isFile()
                    && !Arrays.equals(Files.readAllBytes(existing.toPath()), Files.readAllBytes(document.toPath()))) {
                progress.setError(ExportProgress.Error.DeliverableDocBaseConflicts);
                log.add(new ImportMessage(2, "The project's files folder already holds another " + name));
                return false;
            }
        }
        return true;
    }

    private static void collectDocumentNames(PropertySet set, List<String> names) {
        Object name = set.getProperty(ArtifactBase.FILE_NAME);
        if ("EADeliverable".equals(set.getTypeName()) && name instanceof String) {
            names.add((String) name);
        }
        for (Object value : set.getValues()) {
            if (value instanceof PropertySet) {
                collectDocumentNames((PropertySet) value, names);
            } else if (value instanceof PropertySet[]) {
                for (PropertySet part : (PropertySet[]) value) {
                    collectDocumentNames(part, names);
                }
            }
        }
    }

    /** Puts the document the bundle brings for an imported deliverable where the deliverable reads it. */
    private static void placeDocument(ArtifactDocument deliverable, ImportBundle bundle) throws IOException {
        File document = deliverable.getFileName() == null ? null : bundle.getDocuments().get(deliverable.getFileName());
        File target = document == null ? null : ArtifactDocument.getArtifactFile(deliverable);
        if (target != null) {
            target.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(document.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Copies the bundle's files into the project files; a file the project holds under the same
     * path with other content stops the import unless copyProjectFiles lets it be replaced.
     * Answers whether the import goes on.
     */
    private boolean importFiles(ImportBundle bundle, ImportLog log) throws IOException {
        Map<String, File> files = bundle.getFiles();
        ProjectFiles projectFiles = context.project.getConfig();
        Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
        for (Map.Entry<String, File> file : files.entrySet()) {
            byte[] data = Files.readAllBytes(file.getValue().toPath());
            ProjectFile existing = projectFiles.find(file.getKey());
            if (existing != null && !Arrays.equals(existing.getData(), data) && !copyProjectFiles) {
                progress.setError(ExportProgress.Error.DeliverableDocBaseConflicts);
                log.add(new ImportMessage(2, "The project already holds another " + file.getKey()));
                return false;
            }
            contents.put(file.getKey(), data);
        }
        for (Map.Entry<String, byte[]> content : contents.entrySet()) {
            ProjectFile target = projectFiles.find(content.getKey());
            if (target == null) {
                target = projectFiles.create(content.getKey());
            }
            target.setData(content.getValue());
        }
        return true;
    }

    /** The new id of each set's element (and of the parts inside it). */
    private void collectIds(PropertySet set, ModelRepository repository, Map<String, String> ids) {
        String id = set.getId();
        boolean taken = repository.findById(id) != null || ids.containsValue(id);
        ids.put(id, context.isRenewIds() || taken ? UUID.randomUUID().toString() : id);
        for (Object value : set.getValues()) {
            if (value instanceof PropertySet) {
                collectIds((PropertySet) value, repository, ids);
            } else if (value instanceof PropertySet[]) {
                for (PropertySet part : (PropertySet[]) value) {
                    collectIds(part, repository, ids);
                }
            }
        }
    }

    /** The value with each imported element's id (also one kept as text) replaced by its new id. */
    private static Object remap(Object value, Map<String, String> ids) {
        if (value instanceof PropertySet) {
            PropertySet set = (PropertySet) value;
            String id = ids.containsKey(set.getId()) ? ids.get(set.getId()) : set.getId();
            PropertySet copy = new PropertySet(set.getTypeName(), id);
            for (String name : set.getNames()) {
                copy.setProperty(name, remap(set.getProperty(name), ids));
            }
            return copy;
        } else if (value instanceof PropertySet.Reference) {
            String id = ((PropertySet.Reference) value).getId();
            return ids.containsKey(id) ? new PropertySet.Reference(ids.get(id)) : value;
        } else if (value instanceof Object[]) {
            Object[] array = ((Object[]) value).clone();
            for (int i = 0; i < array.length; i++) {
                array[i] = remap(array[i], ids);
            }
            return array;
        } else if (value instanceof Map) {
            Map<Object, Object> map = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), remap(entry.getValue(), ids));
            }
            return map;
        } else if (value instanceof String && ids.containsKey(value)) {
            // an id kept as text (a process's diagramId, a diagram's ownerId link), as the export follows it
            return ids.get(value);
        }
        return value;
    }

    /** The imported processes (top elements of the archive); null before an import ran through. */
    public ArchitectureElement[] getProcesses() {
        return processes;
    }

    /** The imported top process steps (the deliverables, work items); null before an import ran through. */
    public EAProcessStepModel[] getDeliverables() {
        return deliverables;
    }
}
