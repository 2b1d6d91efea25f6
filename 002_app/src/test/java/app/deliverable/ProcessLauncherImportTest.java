/*
 * Calls ProcessLauncher.doImport directly, with no workbench. The first test exports a step
 * carrying one detail work item through ProcessExporter. It then imports that archive into an
 * empty Project with ImportOptions callbacks that record their calls. It checks the step, its work
 * item, the activityVersion property read through ModelRepository.saveSets, and the writable flag.
 * The second test writes an archive whose version entry reads 999.0. Meanwhile a Swing timer
 * records and disposes any option-pane dialog that appears.
 */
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
 * left writable again; an archive written by a newer version is refused with a message.
 */
class ProcessLauncherImportTest {

    @Test
    void aWorkItemArchiveIsImportedWithItsActivityVersion(@TempDir Path dir) throws Exception {
        Project source = new Project();
        EAProcessStepModel scope = (EAProcessStepModel) source.getProjectModel().createModelElement("EAProcessStep", "Scope");
        WorkItemBuilder.createDetailStep(scope).setName("Business scenarios");
        File archive = dir.resolve("scope.dat").toFile();
        // Taken before the export, so a version stamped at export time in milliseconds cannot be
        // smaller; the assertion below relies on this.
        long before = System.currentTimeMillis();
        ProcessExporter.exportWorkItem(null, scope, archive);

        Project target = new Project();
        // Recorded before the import so that the flag can be compared afterwards; the import must
        // leave it as it found it.
        boolean writable = target.isWritable();
        List<String> heard = new ArrayList<>();
        // The callbacks append their names, so the list shows which were called and in what order.
        ProjectDiagramArrays arrays = ProcessLauncher.doImport(archive, false, false, target, new ImportOptions() {
            public void onStart() { heard.add("start"); }
            public void onFinish() { heard.add("finish"); }
        }, null);

        // Each callback must run exactly once, start before finish.
        assertEquals(List.of("start", "finish"), heard);
        EAProcessStepModel step = arrays.firstDiagram();
        assertEquals("Scope", step.getName());
        // The returned step must be the same object the target model holds under its id.
        assertSame(step, target.getProjectModel().findById(step.getId()));
        assertEquals("Business scenarios", step.getDetailStepsCreating(false).getItems()[0].getName());
        // saveSets over the single step yields property sets; the first set's activityVersion is a
        // decimal string that is parsed as a long.
        long version = Long.parseLong((String) ModelRepository.saveSets(new ModelElement2[] {step})[0].getProperty("activityVersion"));
        assertTrue(version >= before, "the export time its info entry records");
        assertEquals(writable, target.isWritable());
        // No project element comes back from this archive, which holds a single step.
        assertNull(arrays.firstProject());
    }

    @Test
    void anArchiveOfANewerVersionIsRefused(@TempDir Path dir) throws Exception {
        Project source = new Project();
        EAProcessStepModel scope = (EAProcessStepModel) source.getProjectModel().createModelElement("EAProcessStep", "Scope");
        File archive = dir.resolve("newer.dat").toFile();
        v.export.ExportArchive entries = new v.export.ExportArchive(archive, null);
        // The version entry is written into the same ExportArchive before the export runs, so the
        // archive names version 999.0.
        try (java.io.OutputStream out = entries.openEntry(ProcessExporter.VERSION_FILE_NAME)) {
            out.write("999.0".getBytes());
        }
        v.export.ExportSettings settings = new v.export.ExportSettings();
        settings.setIncludeAll(true);
        new v.runner.ExportRunner(settings.getOptions().getViewFactory(), settings.getOptions().getViewRegistry(),
                settings.getOptions().getStyleSheet(), settings).run(
                new diagram.export.ModelExportSet(source, new ModelElement2[] {scope}, settings.getOptions(), false, false, null),
                entries, true);

        // the user reads the refusal and closes it
        java.util.concurrent.atomic.AtomicReference<String> shown = new java.util.concurrent.atomic.AtomicReference<>();
        // Checks every 100 ms on the event thread: any showing dialog holding an option pane has
        // its message saved and is disposed, as a user closing it would.
        javax.swing.Timer answer = new javax.swing.Timer(100, e -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    javax.swing.JOptionPane pane = first((java.awt.Container) w, javax.swing.JOptionPane.class);
                    if (pane != null) {
                        shown.set(String.valueOf(pane.getMessage()));
                        ((javax.swing.JDialog) w).dispose();
                    }
                }
            }
        });
        answer.start();
        Project target = new Project();
        ProjectDiagramArrays arrays;
        // The finally block stops the timer even if doImport throws, so it cannot close dialogs
        // after this test.
        try {
            arrays = ProcessLauncher.doImport(archive, false, false, target, new ImportOptions() {
                public void onStart() { }
                public void onFinish() { }
            }, null);
        } finally {
            answer.stop();
        }
        // No step is returned and none exists in the target, so nothing was imported.
        assertNull(arrays.firstDiagram());
        assertEquals(0, target.getProjectModel().countElementsByType("EAProcessStep"));
        // The refusal must name the archive's version, and the shown text doubles as the failure
        // message.
        assertTrue(shown.get().contains("999.0"), shown.get());
    }

    /**
     * Depth-first search over the children only, never testing the given container itself; it
     * returns the first match in component order or null.
     */
    private static <T> T first(java.awt.Container c, Class<T> type) {
        for (java.awt.Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof java.awt.Container) {
                T found = first((java.awt.Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
