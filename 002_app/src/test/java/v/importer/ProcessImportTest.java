package v.importer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.Project;
import app.util.EventLogger;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import diagram.export.ExportContext;
import diagram.export.ExportProgress;
import v.bundle.ImportBundle;
import v.export.ExportArchive;
import v.importlog.ImportLog;
import v.xml.ProjectXml;
import v.xml.ProjectXmlReader;

/** A process with a step, a work item and its HTML text written to an archive and imported back. */
class ProcessImportTest {

    private static ArchitectureElement process;
    private static HtmlTextArtifact text;

    private static File export(Project project, Path dir) throws Exception {
        ModelRepository model = project.getProjectModel();
        process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Retail");
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        process.addChild(step);
        TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Business scenarios");
        Revision revision = (Revision) model.createElement("EAWorkItemRevision");
        revision.setWorkItem(workItem);
        workItem.setWorkingRevision(revision);
        text = (HtmlTextArtifact) model.createElement("EAWorkItemHtmlTextArtifact");
        text.setTitle("Scope");
        text.setRevision(revision);
        revision.getValues(true).addMetaModelElement(text);
        text.storeText("<p>Retail banking only</p>");
        step.addChild(workItem);

        File file = dir.resolve("retail.dat").toFile();
        ExportArchive archive = new ExportArchive(file, null);
        ModelElement2[] models = {process, step, workItem, revision, text};
        archive.writeProject(ProjectXml.of("1.0", models), project.getConfig());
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
    void processReadBackIntoAnotherProjectUnderNewIds(@TempDir Path dir) throws Exception {
        File archive = export(new Project(), dir);
        Project target = new Project();
        ExportProgress progress = new ExportProgress();
        ProcessImporter importer = importInto(target, archive, dir, false, progress);

        assertFalse(progress.hasError());
        assertEquals(1, importer.getProcesses().length);
        ArchitectureElement imported = importer.getProcesses()[0];
        assertEquals("Retail", imported.getName());
        assertNotEquals(process.getId(), imported.getId());
        assertSame(imported, target.getProjectModel().findById(imported.getId()));
        EAProcessStepModel step = (EAProcessStepModel) imported.getChildAt(0);
        assertEquals("Scope", step.getName());
        TimerEventRef workItem = (TimerEventRef) step.getChildAt(0);
        assertEquals("Business scenarios", workItem.getName());
        HtmlTextArtifact text2 = (HtmlTextArtifact) workItem.getWorkingRevision().getValues(false).getMetaModelElementAt(0);
        assertEquals("<p>Retail banking only</p>", text2.loadText());
        assertSame(workItem.getWorkingRevision(), text2.getRevision());
        assertTrue(target.getProjectModel().isModified());
    }

    @Test
    void aDifferentProjectFileOfTheSamePathStopsTheImport(@TempDir Path dir) throws Exception {
        File archive = export(new Project(), dir);
        Project target = new Project();
        target.getConfig().create(text.getFilePath()).setData("other".getBytes());
        ExportProgress progress = new ExportProgress();
        ProcessImporter importer = importInto(target, archive, dir, false, progress);

        assertEquals(ExportProgress.Error.DeliverableDocBaseConflicts, progress.getError());
        assertNull(importer.getProcesses());
        assertEquals(0, target.getProjectModel().countElementsByType("EnterpriseArchitecture"));
    }

    @Test
    void aTemplateWithoutItsDeliverableDocumentIsRefused(@TempDir Path dir) throws Exception {
        File archive = export(new Project(), dir);
        ExportProgress progress = new ExportProgress();
        importInto(new Project(), archive, dir, true, progress);

        assertEquals(ExportProgress.Error.DeliverableDocBaseNotFoundInZip, progress.getError());
    }
}
