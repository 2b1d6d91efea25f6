package v.importer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.export.ProcessExporter;
import app.project.Project;
import app.util.EventLogger;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import diagram.export.ExportContext;
import diagram.export.ExportProgress;
import v.bundle.ImportBundle;
import v.export.ExportArchive;
import v.importlog.ImportLog;
import v.xml.ProjectXml;
import v.xml.ProjectXmlReader;

/**
 * A process step with its detail step, work item and an HTML text written to an archive by the
 * work-item export, and a process with its phase, lane and step written by the export runner,
 * imported back as the process launcher does.
 */
class ProcessImportTest {

    private static EAProcessStepModel step;
    private static HtmlTextArtifact text;

    private static File export(Path dir) throws Exception {
        Project project = new Project();
        step = (EAProcessStepModel) project.getProjectModel().createModelElement("EAProcessStep", "Scope");
        ChildItem detail = WorkItemBuilder.createDetailStep(step);
        detail.setName("Business scenarios");
        Revision revision = detail.getWorkItem().getWorkingRevision();
        text = (HtmlTextArtifact) project.getProjectModel().createElement("EAWorkItemHtmlTextArtifact");
        text.setTitle("Scope");
        text.setRevision(revision);
        revision.getValues(true).addMetaModelElement(text);
        text.storeText("<p>Retail banking only</p>");

        File file = dir.resolve("scope.dat").toFile();
        ProcessExporter.exportWorkItem(null, step, file);
        return file;
    }

    private static ProcessImporter importInto(Project target, File archive, Path dir, boolean template,
            ExportProgress progress) throws Exception {
        File folder = Files.createDirectory(dir.resolve("unpacked" + System.nanoTime())).toFile();
        EventLogger.extract(archive, true, folder);
        ExportContext context = new ExportContext(target, false, true, false, null, null, false, false);
        ProcessImporter importer = new ProcessImporter(context, progress, false, false, null);
        ProjectXml xml = new ProjectXmlReader().parse(new File(folder, ExportArchive.PROJECT_ENTRY), true).getDocument();
        importer.importProject(xml, new ImportBundle(folder, template), new ImportLog());
        return importer;
    }

    @Test
    void exportedWorkItemReadBackIntoAnotherProjectUnderNewIds(@TempDir Path dir) throws Exception {
        File archive = export(dir);
        assertTrue(new java.util.zip.ZipFile(archive).getEntry(ProcessExporter.INFO_FILE_NAME) != null);
        Project target = new Project();
        ExportProgress progress = new ExportProgress();
        ProcessImporter importer = importInto(target, archive, dir, false, progress);

        assertFalse(progress.hasError());
        assertEquals(1, importer.getDeliverables().length);
        EAProcessStepModel imported = importer.getDeliverables()[0];
        assertEquals("Scope", imported.getName());
        assertNotEquals(step.getId(), imported.getId());
        assertSame(imported, target.getProjectModel().findById(imported.getId()));
        ChildItem detail = imported.getDetailStepsCreating(false).getItems()[0];
        assertEquals("Business scenarios", detail.getName());
        TimerEventRef workItem = detail.getWorkItem();
        assertSame(detail, workItem.getDetailStep());
        HtmlTextArtifact text2 = (HtmlTextArtifact) workItem.getWorkingRevision().getValues(false).getMetaModelElementAt(0);
        assertEquals("<p>Retail banking only</p>", text2.loadText());
        assertSame(workItem.getWorkingRevision(), text2.getRevision());
        assertTrue(target.getProjectModel().isModified());
    }

    @Test
    void aProcessIsExportedWithItsStepsAndComesBackAsTheImportsProcess(@TempDir Path dir) throws Exception {
        Project project = new Project();
        app.workitem.transit.ArchitectureElement process =
                (app.workitem.transit.ArchitectureElement) project.getProjectModel().createModelElement("EnterpriseArchitecture", "Retail");
        app.workitem.transit.ConnectorRef lane = WorkItemBuilder.ensureLane(process);
        EAProcessStepModel scope = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
        lane.getActivities(true).addMetaModelElement(scope);
        scope.setLane(lane);
        project.getProjectModel().createModelElement("EAProcessStep", "Unrelated");
        File file = dir.resolve("retail.dat").toFile();
        v.export.ExportSettings settings = new v.export.ExportSettings();
        settings.setIncludeAll(true);
        new v.runner.ExportRunner(settings.getOptions().getViewFactory(), settings.getOptions().getViewRegistry(),
                settings.getOptions().getStyleSheet(), settings).run(
                new diagram.export.ModelExportSet(project, new app.workitem.transit.ModelElement2[] {process},
                        settings.getOptions(), true, true, null), new ExportArchive(file, null), false);

        Project target = new Project();
        ProcessImporter importer = importInto(target, file, dir, false, new ExportProgress());
        assertEquals(1, importer.getProcesses().length);
        app.workitem.transit.ArchitectureElement imported = importer.getProcesses()[0];
        assertEquals("Retail", imported.getName());
        app.workitem.transit.ConnectorRef lane2 = imported.getPhases(false).getPhase(0).getAspects(false).getLane(0);
        EAProcessStepModel scope2 = (EAProcessStepModel) lane2.getActivities(false).toMetaModelElementArray()[0];
        assertEquals("Scope", scope2.getName());
        assertSame(lane2, scope2.getLane());
        assertArrayEquals(new EAProcessStepModel[] {scope2}, importer.getDeliverables(), "its steps, for the process map's ids");
        assertEquals(1, target.getProjectModel().countElementsByType("EAProcessStep"), "only what the process holds is exported");
    }

    @Test
    void aDifferentProjectFileOfTheSamePathStopsTheImport(@TempDir Path dir) throws Exception {
        File archive = export(dir);
        Project target = new Project();
        target.getConfig().create(text.getFilePath()).setData("other".getBytes());
        ExportProgress progress = new ExportProgress();
        ProcessImporter importer = importInto(target, archive, dir, false, progress);

        assertEquals(ExportProgress.Error.DeliverableDocBaseConflicts, progress.getError());
        assertNull(importer.getDeliverables());
        assertEquals(0, target.getProjectModel().countElementsByType("EAProcessStep"));
    }

    /** A process (kind 2: its deliverables' documents in the files folder beside the project file) with a deliverable. */
    private static File exportDeliverable(Path dir, boolean withDocument) throws Exception {
        Project project = new Project();
        Files.createDirectories(dir.resolve("src/files"));
        project.setFile(dir.resolve("src/plan.vpp").toFile());
        app.workitem.transit.ArchitectureElement process =
                (app.workitem.transit.ArchitectureElement) project.getProjectModel().createModelElement("EnterpriseArchitecture", "Retail");
        process.setKind(2);
        app.workitem.transit.ArtifactDocument charter =
                (app.workitem.transit.ArtifactDocument) process.createChild("EADeliverable", "Charter");
        process.getDeliverableCollection(true).addMetaModelElement(charter);
        charter.setOwner(process);
        charter.setFile("charter.docx");
        if (withDocument) {
            Files.write(dir.resolve("src/files/charter.docx"), "DOC".getBytes());
        }
        File file = dir.resolve("retail.dat").toFile();
        v.export.ExportSettings settings = new v.export.ExportSettings();
        settings.setIncludeAll(true);
        new v.runner.ExportRunner(settings.getOptions().getViewFactory(), settings.getOptions().getViewRegistry(),
                settings.getOptions().getStyleSheet(), settings).run(
                new diagram.export.ModelExportSet(project, new app.workitem.transit.ModelElement2[] {process},
                        settings.getOptions(), true, true, null), new ExportArchive(file, null), false);
        return file;
    }

    private static Project target(Path dir) throws Exception {
        Project target = new Project();
        Files.createDirectories(dir.resolve("dst/files"));
        target.setFile(dir.resolve("dst/work.vpp").toFile());
        return target;
    }

    @Test
    void aTemplatesDeliverableDocumentComesWithItOrTheImportIsRefused(@TempDir Path dir) throws Exception {
        // brought: placed in the files folder beside the target's project file
        File archive = exportDeliverable(dir, true);
        Project target = target(dir);
        ExportProgress progress = new ExportProgress();
        importInto(target, archive, dir, true, progress);
        assertFalse(progress.hasError());
        assertEquals("DOC", Files.readString(dir.resolve("dst/files/charter.docx")));

        // another document of that name already there: refused
        Files.writeString(dir.resolve("dst/files/charter.docx"), "OTHER");
        progress = new ExportProgress();
        importInto(target(dir), archive, dir, true, progress);
        assertEquals(ExportProgress.Error.DeliverableDocBaseConflicts, progress.getError());

        // not brought: refused
        archive = exportDeliverable(dir.resolve("again"), false);
        progress = new ExportProgress();
        Project third = target(dir.resolve("again"));
        importInto(third, archive, dir, true, progress);
        assertEquals(ExportProgress.Error.DeliverableDocBaseNotFoundInZip, progress.getError());
        assertEquals(0, third.getProjectModel().countElementsByType("EnterpriseArchitecture"));
    }
}
