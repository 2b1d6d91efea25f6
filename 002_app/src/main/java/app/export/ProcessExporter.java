/*
 * Exports processes, process maps and single work items to .dat archives. The process exports ask
 * for a target through chooseExportFile, which remembers the path per project in the shared
 * exportPaths map. They then open an ExportArchive, write their own leading entries and hand the
 * model element to writeExportArchive, whose flags choose what the export runner includes. Process
 * exports report success or failure in dialogs, while exportWorkItem takes its file from the
 * caller and lets exceptions propagate.
 */
package app.export;

import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import java.awt.Component;
import java.io.File;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.filechooser.FileFilter;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import app.box.Dialogs;
import v.error.ErrorReporter;
import app.i18n.Messages;
import app.util.FileFilters;
import app.workspace.Workspace;
import app.project.Project;
import app.actions.ProcessMapSerializer;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import v.export.ExportArchive;
import v.export.ExportSettings;
import diagram.export.ModelExportSet;
import v.view.StyleSheet;
import v.view.ViewFactory;
import v.view.ViewRegistry;
import v.runner.ExportRunner;
import v.diagram.DiagramView;
import app.product.ProductInfo;
import app.dim.FileChooser;
import app.ui.FileChooserOptions;
import app.selnotra.SelnoTra;

public class ProcessExporter extends ExportBase {
    /**
     * Entry names inside the archive: the product version, the serialized process map and a work
     * item's info document.
     */
    public static String VERSION_FILE_NAME = "vpversion.txt";
    public static String PROCESS_MAP_FILE_NAME = "processmap.txt";
    public static String INFO_FILE_NAME = "info.xml";

    /**
     * Starts from the last path used for this project, or the first time from the element's
     * nickname plus ".dat" in the workspace directory. A chosen name without that extension
     * (checked ignoring case) gets it appended, so "plan" becomes "plan.dat" while "Plan.DAT" is
     * kept. The path is remembered before the overwrite prompt, so even a declined overwrite
     * becomes the default next time. Returns null when the chooser is dismissed.
     */
    private static File chooseExportFile(ArchitectureElement node, Project project, Component parent) {
        String path;
        if (exportPaths.containsKey(project.getBaseName())) {
            path = exportPaths.get(project.getBaseName());
        } else {
            String name = node.getNickname() + ".dat";
            path = new File(Workspace.getInstance().getDirectory(), name).getAbsolutePath();
        }

        FileChooserOptions options = new FileChooserOptions(parent, path, JFileChooser.FILES_ONLY,
                new FileFilter[]{FileFilters.getDatFilter()}, JFileChooser.SAVE_DIALOG);
        File file = FileChooser.show(options);

        if (file == null) {
            return null;
        } else {
            if (!file.getName().toLowerCase().endsWith(".dat")) {
                file = new File(file.getParentFile(), file.getName() + ".dat");
            }
            exportPaths.put(project.getBaseName(), file.getAbsolutePath());
            // The prompt only appears for an existing file; any answer other than Yes cancels the
            // export.
            if (!file.exists() || Dialogs.showConfirm(
                    parent, Messages.get("Overwrite file {0}?", new String[]{file.getAbsolutePath()}),
                    Messages.get("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                    == JOptionPane.YES_OPTION) {
                return file;
            } else {
                return null;
            }
        }
    }

    /**
     * Writes the product version entry first, then the element with its definitions and diagrams.
     * Any failure, including one from opening the archive, goes to the error reporter instead of
     * the caller.
     */
    public static void exportProcess(Component parent, Project project, ArchitectureElement e) {
        File file = chooseExportFile(e, project, parent);
        if (file == null) {
            return;
        }
        try {
            ExportArchive archive = new ExportArchive(file, parent);
            OutputStream os = archive.openEntry(VERSION_FILE_NAME);
            try {
                // getBytes encodes the version string with the platform default charset.
                os.write(ProductInfo.version.getBytes());
            } finally {
                os.close();
            }
            writeExportArchive(parent, project, archive, e, false, true, true, null);
            Dialogs.showInfo(parent, Messages.get("Export Process completed"));
        } catch (Exception ex) {
            ErrorReporter.report(parent, Messages.get("Export"),
                    Messages.get("Exception Found when export"), ex);
        }
    }

    /**
     * Exports the process found for the diagram view together with the process map data fetched
     * for the view's id. The file is chosen before the fetch, so a missing map is reported only
     * after the user has picked a file, and in that case no archive is created. Entries are
     * written in the order version, process map, model.
     */
    public static void exportProcessMap(Component parent, DiagramView view) {
        Project project = view.getDiagramModel().getProject();
        ArchitectureElement node = DiagramView.findProcess(view, false);
        File file = chooseExportFile(node, project, parent);
        if (file == null) {
            return;
        }
        PmProcessMapDTO dto = SelnoTra.fetchDto(view.getId(), project, parent);
        if (dto == null) {
            Dialogs.showInfo(parent,
                    Messages.get("No Process Map information found."),
                    Messages.get("Export"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            ExportArchive archive = new ExportArchive(file, parent);
            OutputStream os = archive.openEntry(VERSION_FILE_NAME);
            try {
                os.write(ProductInfo.version.getBytes());
            } finally {
                os.close();
            }

            OutputStream os2 = archive.openEntry(PROCESS_MAP_FILE_NAME);
            try {
                os2.write(ProcessMapSerializer.getInstance().serialize(dto).getBytes());
            } finally {
                os2.close();
            }

            writeExportArchive(parent, project, archive, node, false, true, true, null);

            Dialogs.showInfo(parent, Messages.get("Export Process completed"));
        } catch (Exception ex) {
            ErrorReporter.report(parent, Messages.get("Export"),
                    Messages.get("Exception Found when export"), ex);
        }
    }

    /**
     * Writes info.xml first, then the work item alone, without definitions or diagrams and leaving
     * out its enterprise architecture, lane and task properties. Unlike the process exports, it
     * shows no dialogs and throws any failure to the caller.
     */
    public static void exportWorkItem(Component parent, EAProcessStepModel workItem, File datFile)
            throws Exception {
        ExportArchive archive = new ExportArchive(datFile, parent);
        OutputStream os = archive.openEntry(INFO_FILE_NAME);
        try {
            InfoXmlWriter.writeInfo(workItem, os);
        } finally {
            os.close();
        }
        Collection<String> nonExportableProperties = new HashSet<String>();
        nonExportableProperties.add("EAProcessStep.enterpriseArchitecture");
        nonExportableProperties.add("EAProcessStep.lane");
        nonExportableProperties.add("EAProcessStep.task");

        writeExportArchive(parent, workItem.getModelRepository().getProject(), archive, workItem, true, false,
                false, nonExportableProperties);
    }

    /**
     * Runs one export of node into archive with every item included. itModelElementDefinitions,
     * itDiagrams and nonExportableProperties shape the export set, and itWorkItem is passed on to
     * the runner. The view factory, registry and style sheet all come from the same settings'
     * options.
     */
    private static void writeExportArchive(Component parent, Project project, ExportArchive archive,
                                           ModelElement2 node, boolean itWorkItem,
                                           boolean itModelElementDefinitions,
                                           boolean itDiagrams,
                                           Collection<String> nonExportableProperties) throws Exception {
        ExportSettings settings = new ExportSettings();
        ModelExportSet exportSet;
        settings.setIncludeAll(true); // include all
        ViewFactory viewFactory = settings.getOptions().getViewFactory();
        ViewRegistry viewRegistry = settings.getOptions().getViewRegistry();
        StyleSheet sheet = settings.getOptions().getStyleSheet();
        ExportRunner exportRunner = new ExportRunner(viewFactory, viewRegistry, sheet, settings);
        ModelElement2[] exportModels = {node};
        exportSet = new ModelExportSet(project, exportModels, settings.getOptions(),
                itModelElementDefinitions, itDiagrams, nonExportableProperties);

        exportRunner.run(exportSet, archive, itWorkItem);
    }

}
