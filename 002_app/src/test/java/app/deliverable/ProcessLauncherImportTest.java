package app.deliverable;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.export.ProcessExporter;
import app.project.Project;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import v.importer.ImportOptions;

/**
 * The process launcher's import of an archive (as the JIT panel's step import and the process
 * imports run it): the archive is unpacked and imported between the caller's start and finish,
 * the imported work item gets the activity version its info entry records, and the project is
 * left writable again.
 */
class ProcessLauncherImportTest {

    @Test
    void aWorkItemArchiveIsImportedWithItsActivityVersion(@TempDir Path dir) throws Exception {
        Project source = new Project();
        EAProcessStepModel scope = (EAProcessStepModel) source.getProjectModel().createModelElement("EAProcessStep", "Scope");
        WorkItemBuilder.createDetailStep(scope).setName("Business scenarios");
        File archive = dir.resolve("scope.dat").toFile();
        long before = System.currentTimeMillis();
        ProcessExporter.exportWorkItem(null, scope, archive);

        Project target = new Project();
        boolean writable = target.isWritable();
        List<String> heard = new ArrayList<>();
        ProjectDiagramArrays arrays = ProcessLauncher.doImport(archive, false, false, target, new ImportOptions() {
            public void onStart() { heard.add("start"); }
            public void onFinish() { heard.add("finish"); }
        }, null);

        assertEquals(List.of("start", "finish"), heard);
        EAProcessStepModel step = arrays.firstDiagram();
        assertEquals("Scope", step.getName());
        assertSame(step, target.getProjectModel().findById(step.getId()));
        assertEquals("Business scenarios", step.getDetailStepsCreating(false).getItems()[0].getName());
        long version = Long.parseLong((String) ModelRepository.saveSets(new ModelElement2[] {step})[0].getProperty("activityVersion"));
        assertTrue(version >= before, "the export time its info entry records");
        assertEquals(writable, target.isWritable());
        assertNull(arrays.firstProject());
    }
}
