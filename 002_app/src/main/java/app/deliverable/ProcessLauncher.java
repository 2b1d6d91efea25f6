/*
 * Entry points that bring a process archive into a project. Each runs the heavy work in a
 * ModelBackedDialog through TaskRunner and reads the result back with getModel. The bundled
 * ELSATRA, project-management and guide-through runs first refuse a project that already holds
 * elements other than those counted by countByType(5), and refuse one without a project file. The
 * user-picked imports go through a file chooser that remembers the last chosen file per project
 * name in exportPaths. The ELSATRA, project-management, guide-through and JIT tasks all call
 * doImport. doImport unpacks the archive to a temporary folder, checks the version, info and
 * process-map side files, imports project.xml with ProcessImporter, and returns the processes and
 * work items it found.
 */
package app.deliverable;

import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.filechooser.FileFilter;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import app.actions.ActionTask;
import app.actions.ProcessMapSerializer;
import app.archive.ElementIndex;
import app.diagram.Diagram;
import app.diagram.ProcessMapDiagram;
import app.export.ExportBase;
import app.export.InfoXmlWriter;
import app.export.ProcessExporter;
import app.processmap.task.SaveProcessMapTask;
import app.processmap.task.UpdateProcessStepIdTask;
import app.project.Project;
import app.storage.ModelContext;
import app.storage.Record;
import app.storage.SessionUtil;
import app.undo.UndoTransaction;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Environment;
import app.workitem.transit.ModelRegistry;
import diagram.export.ExportContext;
import diagram.export.ExportProgress;
import diagram.export.IdMapping;
import app.worker.TaskRunner;
import v.bundle.ImportBundle;
import app.revision.RevisionServiceLocator;
import app.box.Dialogs;
import v.error.ErrorReporter;
import app.i18n.Messages;
import v.importer.ProcessImporter;
import v.importlog.ImportFailure;
import v.importlog.ImportLog;
import v.importlog.ImportMessage;
import app.util.EventLogger;
import app.dim.FileChooser;
import app.product.ProductInfo;
import v.importer.ImportOptions;
import v.session.SessionCleanup;
import v.style.StyleResolver;
import app.tab.TabState;
import app.util.FileFilters;
import app.util.Logger2;
import app.util.Versions;
import v.xml.ProjectXml;
import v.xml.ProjectXmlReader;

/**
 * All members are static. The only state that outlives a call is exportPaths, which importProcess
 * and importJitAgile share, so a pick in one seeds the chooser of the other for the same project
 * name.
 */
public class ProcessLauncher extends ExportBase {
    /**
     * Runs the bundled process the id names into the project: "ElsatraAdm", "ProjectManagement",
     * "JitAgile"; any other id imports a process archive the user picks.
     */
    public static ArchitectureElement exportArchitecture(Component component, Project project, String exportId, ImportOptions context) {
        // A null id becomes the empty string so the string switch does not throw, and it falls
        // through to the user-picked import.
        switch (exportId == null ? "" : exportId) {
        case "ElsatraAdm":
            return runElsatraAdm(component, project, context);
        case "ProjectManagement":
            return runProjectManagement(component, project, context);
        case "JitAgile":
            return importJitAgile(component, project, context);
        default:
            return importProcess(component, project, context);
        }
    }

    /** Runs the process archive at the path into the project: a JIT Agile archive (".jit") or a guide-through one. */
    public static ArchitectureElement exportArchitectureModel(Component component, Project project, String path, ImportOptions context) {
        // Only the suffix decides. "x.jit" goes to runJitAgile, which does no project checks.
        // Anything else, including a null path, goes to runGuideThrough, which refuses busy or
        // unsaved projects first.
        return path != null && path.endsWith(".jit") ? runJitAgile(component, project, path, context)
                : runGuideThrough(component, project, path, context);
    }

    public static ArchitectureElement runElsatraAdm(Component component, Project project, ImportOptions context) {
        // The whole run is one batch undo transaction. The finally ends it on every return path,
        // including the early refusals and a failed import.
        UndoTransaction trans = new UndoTransaction();
        try {
            trans.begin();
            trans.setBatch(true);

            // refuse when the project already runs another process
            ElementIndex idx = new ElementIndex(project);
            // n counts the project's elements outside countByType(5). For example, totalCount 12
            // with 12 of that type gives 0 and the run goes on, while 13 with 12 gives 1 and the
            // run is refused with an error.
            int n = idx.totalCount() - idx.countByType(5);
            if (n > 0) {
                String title = Messages.translate("ELSATRA ADM");
                String msg = Messages.translate("Unable to run ELSATRA ADM in this project because it already contains an active ITSM process.\nYou may run the Just-in-Time process instead, or run in a new project.");
                Dialogs.showMessage(component, msg, title, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            if (project.getProjectFile() == null) {
                String title = Messages.translate("ELSATRA ADM");
                String msg = Messages.translate("In order to run ELSATRA ADM,\nplease save project first.");
                Dialogs.showMessage(component, msg, title, JOptionPane.INFORMATION_MESSAGE);

                // An unsaved project gets a notice and then a save request. The second check
                // catches a save that was cancelled or failed, so the task never runs without a
                // project file.
                RevisionServiceLocator.getInstance().getService().saveProject();
            }
            if (project.getProjectFile() == null) {
                return null;
            }

            // ElsatraAdmTask imports the bundled proc1.dat. TaskRunner.execute runs it, and the
            // process it produced is then read back from the dialog, possibly null.
            ModelBackedDialog dialog = new ElsatraAdmTask(Messages.translate("ELSATRA ADM"), Messages.translate("Please wait..."),
                    project, context, component);
            TaskRunner.execute(component, dialog);
            return (ArchitectureElement) dialog.getModel();
        } finally {
            trans.end();
        }
    }

    /**
     * Same checks, transaction and flow as runElsatraAdm, using the project-management task.
     */
    public static ArchitectureElement runProjectManagement(Component component, Project project, ImportOptions context) {
        UndoTransaction trans = new UndoTransaction();
        try {
            trans.begin();
            trans.setBatch(true);

            ElementIndex idx = new ElementIndex(project);
            int n = idx.totalCount() - idx.countByType(5);
            if (n > 0) {
                String title = Messages.translate("Project Management Process");
                String msg = Messages.translate("Unable to run Project Management Process in this project because it already contains an active ITSM process.\nYou may run the Just-in-Time process instead, or run in a new project.");
                Dialogs.showMessage(component, msg, title, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            if (project.getProjectFile() == null) {
                String title = Messages.translate("Project Management Process");
                String msg = Messages.translate("In order to run Project Management Process,\nplease save project first.");
                Dialogs.showMessage(component, msg, title, JOptionPane.INFORMATION_MESSAGE);
                RevisionServiceLocator.getInstance().getService().saveProject();
            }
            if (project.getProjectFile() == null) {
                return null;
            }

            // The only difference from runElsatraAdm is the task, which imports the bundled
            // proc2.dat and converts it with ProjectProcessConverter.
            ModelBackedDialog dialog = new ProjectManagementTask(Messages.translate("Project Management Process"), Messages.translate("Please wait..."),
                    project, context, component);
            TaskRunner.execute(component, dialog);
            return (ArchitectureElement) dialog.getModel();
        } finally {
            trans.end();
        }
    }

    public static ArchitectureElement runGuideThrough(Component component, Project project, String path, ImportOptions context) {
        UndoTransaction trans = new UndoTransaction();
        try {
            trans.begin();
            trans.setBatch(true);

            // The same refusal applies as in the bundled runs: any element outside countByType(5)
            // already in the project stops the run.
            ElementIndex idx = new ElementIndex(project);
            int n = idx.totalCount() - idx.countByType(5);
            if (n > 0) {
                String title = Messages.translate("Guide-Through Process");
                String msg = Messages.translate("Unable to run Guide-Through Process in this project because it already contains an active ITSM process.\nYou may run the Just-in-Time process instead, or run in a new project.");
                Dialogs.showMessage(component, msg, title, JOptionPane.ERROR_MESSAGE);
                return null;
            }
            // Unlike the ELSATRA and project-management runs, no save is attempted here; an unsaved
            // project just stops the run.
            if (project.getProjectFile() == null) {
                String title = Messages.translate("Guide-Through Process");
                String msg = Messages.translate("In order to run Guide-Through Process.\nPlease save project first.");
                Dialogs.showMessage(component, msg, title, JOptionPane.INFORMATION_MESSAGE);
                return null;
            }

            // The path names a bundled resource resolved by getResourceFile, not a file the user
            // picked. showSuccess is true, so a process that comes back is announced.
            File guideThroughFile = getResourceFile(path);
            return importFile(guideThroughFile, Messages.translate("Guide-Through Process"), true, component, project, context);
        } finally {
            trans.end();
        }
    }

    public static ArchitectureElement importProcess(Component component, Project project, ImportOptions context) {
        String path = null;
        // The chooser starts from the file last chosen for a project with the same name. On the
        // first import for that name it starts from a null path.
        if (exportPaths.containsKey(project.getName2())) {
            path = exportPaths.get(project.getName2());
        }
        File file = FileChooser.showOpenDialog(component, path, JFileChooser.FILES_ONLY, new FileFilter[]{FileFilters.processArchive()}, JFileChooser.OPEN_DIALOG,
                Messages.translate("Import"));
        // Cancelling the chooser returns null before anything is remembered or imported.
        if (file == null) {
            return null;
        } else {
            // The path is stored before the import runs, so even a failed import updates the
            // remembered file.
            exportPaths.put(project.getName2(), file.getAbsolutePath());
        }
        return importFile(file, Messages.translate("Import Process"), true, component, project, context);
    }

    /**
     * Runs GuideThroughImportTask in the dialog. The completion notice appears only for a non-null
     * process with showSuccess set, while the tab state is refreshed in every case, including a
     * failed import.
     */
    private static ArchitectureElement importFile(File file, String title, boolean showSuccess, Component component, Project project, ImportOptions context) {
        ModelBackedDialog dialog = new GuideThroughImportTask(title, Messages.translate("Please wait..."), file, project, context, component);
        TaskRunner.execute(component, dialog);
        ArchitectureElement process = (ArchitectureElement) dialog.getModel();
        if (process != null && showSuccess) {
            Dialogs.showInfo(component, Messages.translate("Import completed"));
        }
        TabState.getInstance().refresh(project);
        return process;
    }

    /**
     * Uses the same picker and remembered path as importProcess, but the chosen file goes through
     * the JIT task. No undo transaction or project checks are applied here.
     */
    public static ArchitectureElement importJitAgile(Component component, Project project, ImportOptions context) {
        String path = null;
        if (exportPaths.containsKey(project.getName2())) {
            path = exportPaths.get(project.getName2());
        }
        File file = FileChooser.showOpenDialog(component, path, JFileChooser.FILES_ONLY, new FileFilter[]{FileFilters.processArchive()}, JFileChooser.OPEN_DIALOG,
                Messages.translate("Import"));
        if (file == null) {
            return null;
        } else {
            exportPaths.put(project.getName2(), file.getAbsolutePath());
        }
        return importJitFile(file, Messages.translate("Import JIT Agile Process"), true, component, project, context);
    }

    /**
     * Runs the bundled JIT archive inside a batch undo transaction with no project checks.
     * showSuccess false suppresses the completion notice.
     */
    public static ArchitectureElement runJitAgile(Component component, Project project, String path, ImportOptions context) {
        UndoTransaction trans = new UndoTransaction();
        try {
            trans.begin();
            trans.setBatch(true);

            File file = getResourceFile(path);
            return importJitFile(file, Messages.translate("JIT Agile Process"), false, component, project, context);
        } finally {
            trans.end();
        }
    }

    /**
     * Runs JitAgileImportTask. Unlike importFile, no tab-state refresh follows.
     */
    private static ArchitectureElement importJitFile(File file, String title, boolean showSuccess, Component component, Project project, ImportOptions context) {
        ModelBackedDialog dialog = new JitAgileImportTask(title, Messages.translate("Please wait..."), file, project, context, component);
        TaskRunner.execute(component, dialog);
        ArchitectureElement process = (ArchitectureElement) dialog.getModel();
        if (process != null && showSuccess) {
            Dialogs.showInfo(component, Messages.translate("Import completed"));
        }
        return process;
    }

    /**
     * Runs DeliverableDiagramLoader against an existing process and file, and returns the dialog's
     * model cast to a work item.
     */
    public static EAProcessStepModel importAgileArtifacts(ArchitectureElement process, File file, Component component, ImportOptions context) {
        ModelBackedDialog dialog = new DeliverableDiagramLoader(Messages.translate("Import"), Messages.translate("Please wait..."),
                process, file, context, component);
        TaskRunner.execute(component, dialog);
        return (EAProcessStepModel) dialog.getModel();
    }

    /**
     * Never returns null itself. Failures are logged, added to the import log or shown, and the
     * returned holder carries whatever arrays were set by then, possibly both null.
     */
    static ProjectDiagramArrays doImport(File file, boolean isTemplate, boolean copyProjectFiles, Project project, ImportOptions context, Component component) {
        ArchitectureElement[] processes = null;
        EAProcessStepModel[] deliverables = null;
        try {
            // A temporary file name is turned into a directory by deleting the file and creating a
            // directory under the same name. The outer finally deletes the folder whatever
            // happens.
            final File folder = File.createTempFile("tmp", ".dir");
            folder.delete();
            folder.mkdir();
            try {
                EventLogger.extract(file, true, folder);

                // A pack of work-item archives (the Work Items window's Export: DataNNN.dat each)
                // has no project.xml of its own: each archive in it is imported, and the result
                // is their work items.
                File[] packed = new File(folder, "project.xml").exists() ? null : folder.listFiles((dir, name) -> name.endsWith(".dat"));
                // Each .dat file is imported by a recursive call with the same flags, which
                // extracts into its own temporary folder. Only its work items are kept; any
                // processes are dropped, and the result carries no process array. A folder with
                // project.xml is never treated as a pack, and a folder with no .dat files falls
                // through to the normal import.
                if (packed != null && packed.length > 0) {
                    ArrayList<EAProcessStepModel> items = new ArrayList<EAProcessStepModel>();
                    for (File archive : packed) {
                        EAProcessStepModel[] imported = doImport(archive, isTemplate, copyProjectFiles, project, context, component).diagrams;
                        if (imported != null) {
                            items.addAll(java.util.Arrays.asList(imported));
                        }
                    }
                    return new ProjectDiagramArrays(null, items.toArray(new EAProcessStepModel[items.size()]));
                }

                context.onStart();
                try {
                    ExportContext eContext = new ExportContext(project, false, true, false, null, component, false, false);

                    ModelContext projectDb = eContext.project.getDbProject();
                    ModelContext envDb;
                    try {
                        // Failing to reach the profile model is only logged, and the import goes
                        // on with the project's model context alone.
                        envDb = ModelRegistry.getInstance().getProfileModel().getProject().getDbProject();
                    } catch (Exception ex) {
                        Logger2.logError(ex);
                        envDb = null;
                    }
                    // Only the contexts that are present are registered with SessionUtil. When
                    // both are null, nothing is registered.
                    if (projectDb != null || envDb != null) {
                        ArrayList<ModelContext> alContext = new ArrayList<ModelContext>();
                        if (projectDb != null) {
                            alContext.add(projectDb);
                        }
                        if (envDb != null) {
                            alContext.add(envDb);
                        }

                        SessionUtil.register(alContext.toArray(new ModelContext[alContext.size()]));
                    }

                    // Each context is opened under its own catch so that one failing to open is
                    // logged and does not stop the other. Both are closed in the finally below,
                    // again each under its own catch.
                    if (projectDb != null) {
                        try {
                            projectDb.open();
                        } catch (Exception ex) {
                            Logger2.logError(ex);
                        }
                    }
                    if (envDb != null) {
                        try {
                            envDb.open();
                        } catch (Exception ex) {
                            Logger2.logError(ex);
                        }
                    }
                    try {
                        ImportLog log = new ImportLog();
                        Object activityVersion = null;
                        // Each setting changed for the import is saved first and restored in its
                        // own finally, in reverse order. This way the project's collapsed and
                        // writable flags and the Environment permissions leave as they came, even
                        // when the import throws.
                        boolean origShowCollapsed = project.isShowCollapsed();
                        try {
                            project.setShowCollapsed(true);

                            boolean origAllowDelete = Environment.isAllowDelete();
                            Environment.setAllowDelete(true);
                            try {
                                boolean origAllowNamespaces = Environment.isAllowNamespaces();
                                Environment.setAllowNamespaces(true);
                                try {
                                    boolean origAllowExport = Environment.isAllowExport();
                                    Environment.setAllowExport(true);
                                    try {
                                        boolean origEditable = project.isWritable();

                                        try {
                                            project.setWritable(false);

                                            // beforeImportFailed collects the results of the
                                            // side-file checks. If any check fails, the
                                            // project.xml import is skipped, but SessionCleanup
                                            // and the result handler still run.
                                            boolean beforeImportFailed = false;

                                            Long activityVersionId = null;
                                            PmProcessMapDTO processMapDTO = null;

                                            // The version file is read whole in 8192-byte chunks
                                            // and decoded with the platform default charset. A
                                            // read error is swallowed and leaves version null.
                                            File versionFile = new File(folder, ProcessExporter.VERSION_FILE_NAME);
                                            if (versionFile.exists()) {
                                                String version = null;
                                                try {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    InputStream instream = new FileInputStream(versionFile);
                                                    try {
                                                        byte[] buffer = new byte[8192];
                                                        int l = instream.read(buffer);
                                                        while (l > -1) {
                                                            baos.write(buffer, 0, l);
                                                            l = instream.read(buffer);
                                                        }
                                                    } finally {
                                                        instream.close();
                                                    }
                                                    version = new String(baos.toByteArray());
                                                } catch (Exception ex) {

                                                }
                                                // archives written by a newer version are rejected
                                                if (version == null || Versions.compare(version, ProductInfo.version) > 0) {
                                                    // An unreadable version file leaves version null and
                                                    // is rejected the same way as a newer one. The error
                                                    // is shown to the user and also added to the log.
                                                    beforeImportFailed = true;

                                                    String msg = Messages.format("Failed to import an unsupported version: {0}", new String[]{version});
                                                    Dialogs.showMessage(component, msg, Messages.translate("Import"), JOptionPane.ERROR_MESSAGE);
                                                    log.add(new ImportMessage(4, msg));
                                                }
                                            }

                                            // When an info file exists, an unreadable file or a
                                            // missing activity version fails the import. Without
                                            // the file, activityVersionId stays null and no
                                            // activity version is set on the work items later.
                                            File infoFile = new File(folder, ProcessExporter.INFO_FILE_NAME);
                                            if (infoFile.exists()) {
                                                try {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    InputStream instream = new FileInputStream(infoFile);
                                                    try {
                                                        byte[] buffer = new byte[8192];
                                                        int l = instream.read(buffer);
                                                        while (l > -1) {
                                                            baos.write(buffer, 0, l);
                                                            l = instream.read(buffer);
                                                        }
                                                    } finally {
                                                        instream.close();
                                                    }
                                                    activityVersionId = InfoXmlWriter.readActivityVersion(new String(baos.toByteArray()));
                                                } catch (Exception ex) {
                                                    log.add(new ImportFailure(ex, true, "Failed to import Activity Version.", 2));
                                                }
                                                if (activityVersionId == null) {
                                                    beforeImportFailed = true;
                                                }
                                            }

                                            // An offline project with file support is first
                                            // prompted to connect. The map is saved only when the
                                            // project is then online. An offline project therefore
                                            // leaves processMapDTO null and fails the import, as
                                            // does any exception during reading or saving.
                                            File processMapFile = new File(folder, ProcessExporter.PROCESS_MAP_FILE_NAME);
                                            if (processMapFile.exists()) {
                                                try {
                                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                    InputStream instream = new FileInputStream(processMapFile);
                                                    try {
                                                        byte[] buffer = new byte[8192];
                                                        int l = instream.read(buffer);
                                                        while (l > -1) {
                                                            baos.write(buffer, 0, l);
                                                            l = instream.read(buffer);
                                                        }
                                                    } finally {
                                                        instream.close();
                                                    }
                                                    PmProcessMapDTO dto = ProcessMapSerializer.getInstance().deserialize(new String(baos.toByteArray()));
                                                    if (!project.isOnline() && (project.hasFileSupport())) {
                                                        Record.promptConnect(project, component);
                                                    }
                                                    if (project.isOnline()) {
                                                        SaveProcessMapTask saveTask = new SaveProcessMapTask(dto);
                                                        Record.submit(project, new ActionTask[]{saveTask});
                                                        // The map returned by the save task supplies the id
                                                        // used below to tag the diagram and to update step
                                                        // ids.
                                                        processMapDTO = saveTask.getSavedProcessMap();
                                                    }
                                                } catch (Exception ex) {
                                                    log.add(new ImportFailure(ex, true, "Failed to import Process Map.", 2));
                                                }
                                                if (processMapDTO == null) {
                                                    beforeImportFailed = true;
                                                }
                                            }

                                            if (!beforeImportFailed) {
                                                ImportBundle bundle = new ImportBundle(folder, isTemplate);
                                                // The bundle and project.xml both come from the
                                                // extracted folder. The template flag changes only
                                                // how the bundle is built.
                                                ProjectXml projectXml = new ProjectXmlReader().parse(new File(folder, "project.xml"), true).getDocument();

                                                ExportProgress projectExportProgress = new ExportProgress();
                                                projectExportProgress.setThread(Thread.currentThread());
                                                // copyProjectFiles is passed through here. The
                                                // progress object records the importing thread and
                                                // carries any error ProcessImporter reports.
                                                ProcessImporter importer = new ProcessImporter(eContext, projectExportProgress, false, copyProjectFiles, null);
                                                importer.importProject(projectXml, bundle, log);

                                                // On an import error only the two .docx cases get a
                                                // message; other errors pass silently. In every
                                                // error case the processes and work items stay null.
                                                if (projectExportProgress.hasError()) {
                                                    switch (projectExportProgress.getError()) {
                                                        case DeliverableDocBaseNotFoundInZip:
                                                            Dialogs.showMessage(component, Messages.translate("Deliverable missing .docx in zip file."), Messages.translate("Import"), JOptionPane.ERROR_MESSAGE);
                                                            break;
                                                        case DeliverableDocBaseConflicts:
                                                            Dialogs.showMessage(component, Messages.translate("Project files folder have the .docx (of a deliverable) before this importing."), Messages.translate("Import"), JOptionPane.ERROR_MESSAGE);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                } else {
                                                    processes = importer.getProcesses();
                                                    deliverables = importer.getDeliverables();

                                                    if (processMapDTO != null) {
                                                        if (processes != null && processes.length > 0) {
                                                            // Only the first process is tagged with the saved
                                                            // process map's id, and only when its kind is 5 and
                                                            // its diagram is a ProcessMapDiagram.
                                                            ArchitectureElement bep = processes[0];
                                                            if (5 == bep.getKind()) {
                                                                String diagramKey = bep.getDiagramId();
                                                                if (diagramKey != null && diagramKey.length() > 0) {
                                                                    Diagram diagram = project.getDiagramSet().getDiagram(diagramKey);
                                                                    if (diagram instanceof ProcessMapDiagram) {
                                                                        ((ProcessMapDiagram) diagram).setProcessMapId(processMapDTO.getId());
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Maps each imported work item's source id from the
                                                        // archive to its new id through the ExportContext's
                                                        // IdMapping. For example, two work items give two
                                                        // entries in one UpdateProcessStepIdTask, while an
                                                        // empty map submits nothing.
                                                        Map idMappings = new HashMap();
                                                        IdMapping mapping = eContext.getIdMapping();
                                                        for (EAProcessStepModel eaPs : deliverables) {
                                                            idMappings.put(mapping.getSource(eaPs), eaPs.getId());
                                                        }
                                                        if (!idMappings.isEmpty()) {
                                                            UpdateProcessStepIdTask updateTask = new UpdateProcessStepIdTask(processMapDTO.getId(), idMappings);
                                                            Record.submit(project, new ActionTask[]{updateTask});
                                                        }
                                                    }

                                                    // The activity version is set only when the info
                                                    // file supplied one. Every imported work item then
                                                    // takes that same value.
                                                    if (activityVersionId != null && deliverables != null) {
                                                        for (EAProcessStepModel eaPs : deliverables) {
                                                            eaPs.setActivityVersion(activityVersionId.longValue());
                                                        }
                                                    }
                                                }
                                            }

                                            // SessionCleanup runs after every import attempt that
                                            // did not throw, including one skipped by the
                                            // side-file checks.
                                            SessionCleanup.cleanup(project);
                                        } finally {
                                            project.setWritable(origEditable);
                                        }
                                    } catch (Exception ex) {
                                        // An exception from the import is recorded in the import
                                        // log rather than aborting. That log still reaches the
                                        // result handler below after the settings are restored.
                                        log.add(new ImportFailure(ex, true));
                                        Logger2.logError(ex);
                                    } finally {
                                        Environment.setAllowExport(origAllowExport);
                                    }
                                } finally {
                                    Environment.setAllowNamespaces(origAllowNamespaces);
                                }
                            } finally {
                                Environment.setAllowDelete(origAllowDelete);
                            }
                        } finally {
                            project.setShowCollapsed(origShowCollapsed);
                        }
                        // The result handler receives every message and failure collected above.
                        // The style refresh then runs against the project model.
                        eContext.resultHandler.handle(project, log);

                        StyleResolver.refresh(project.getProjectModel());
                    } finally {
                        if (projectDb != null) {
                            try {
                                projectDb.close();
                            } catch (Exception ex) {
                                Logger2.logError(ex);
                            }
                        }
                        if (envDb != null) {
                            try {
                                envDb.close();
                            } catch (Exception ex) {
                                Logger2.logError(ex);
                            }
                        }
                    }
                } finally {
                    // Pairs with context.onStart above, even on failure.
                    context.onFinish();
                }
            } finally {
                // The extracted folder is deleted on every path, including the early return for a
                // work-item pack.
                EventLogger.delete(folder);
            }
        } catch (Exception ex1) {
            // Errors that escape the inner handling, such as temp-folder creation or extraction
            // failures, are shown to the user here, and an empty holder is still returned.
            ErrorReporter.showError(component, Messages.translate("Exception Found when import"), Messages.translate("Import"), ex1);
        }
        return new ProjectDiagramArrays(processes, deliverables);
    }
}
