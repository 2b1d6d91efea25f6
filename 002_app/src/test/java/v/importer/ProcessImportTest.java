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
 * work-item export and imported back, as the process launcher does.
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

    @Test
    void aTemplateWithoutItsDeliverableDocumentIsRefused(@TempDir Path dir) throws Exception {
        File archive = export(dir);
        ExportProgress progress = new ExportProgress();
        importInto(new Project(), archive, dir, true, progress);

        assertEquals(ExportProgress.Error.DeliverableDocBaseNotFoundInZip, progress.getError());
    }
}
