/*
 * Lists the project's grid diagrams, lets the user pick one by name and then pick a .docx target,
 * and builds and writes a report around that grid's table. perform runs the dialogs in that order.
 * It returns with no message at any cancel, and with a message when the project has no grid. write
 * assembles a ReportData, a ReportContext and a WordprocessingML body, hands them to ReportBuilder
 * and GroupHandler, and lets the context write the file.
 */
package app.manage;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import app.box.Dialogs;
import app.chooser.ProjectContext;
import app.chooser.ProjectContextAction;
import app.diagram.Diagram;
import app.diagram.ModelGrid;
import app.dim.FileChooser;
import app.i18n.Messages;
import app.model.BaseTransformer;
import app.model.ItemType;
import app.model.ReportData;
import app.model.TableItem;
import app.project.Project;
import app.render.GroupHandler;
import app.report.NodeBuilder;
import app.report.ReportBuilder;
import app.report.ReportContext;
import app.util.FileFilters;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import report.table.TableBuilder;
import v.error.ErrorReporter;

/**
 * Writes the report of a grid the user picks to a Word document: its title page (the grid's name,
 * the project's name) and the grid's report table, by the report writer (app.report, app.render).
 */
public abstract class GridReportAction extends ProjectContextAction {

    public GridReportAction(ProjectContext context) {
        super("Teamwork", 0, context);
    }

    @Override
    protected void perform() {
        Project project = getContext().getProject();
        // Only diagrams that are ModelGrid instances are kept, in the order the diagram set gives
        // them. The names array below is built in the same order, so a position in one is a
        // position in the other.
        List<ModelGrid> grids = new ArrayList<>();
        for (Diagram diagram : project.getDiagramSet().getDiagrams()) {
            if (diagram instanceof ModelGrid) {
                grids.add((ModelGrid) diagram);
            }
        }
        // Returning here keeps names[0], the dialog's initial choice, from being read on an empty
        // array.
        if (grids.isEmpty()) {
            Dialogs.showMessage(getParentComponent(), Messages.get("The project holds no grid."));
            return;
        }
        String[] names = new String[grids.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = grids.get(i).getName();
        }
        Object chosen = JOptionPane.showInputDialog(getParentComponent(), Messages.get("Grid"), Messages.get("Grid Report"),
                JOptionPane.QUESTION_MESSAGE, null, names, names[0]);
        // The input dialog answers null when the user cancels or closes it, and otherwise one of
        // the names offered.
        if (chosen == null) {
            return;
        }
        ModelGrid grid = grids.get(java.util.Arrays.asList(names).indexOf(chosen));
        FileFilter[] docx = { FileFilters.docx() };
        // The suggested target is the chosen name plus .docx in the workspace's output directory.
        // A null answer means the user picked no file.
        File output = FileChooser.chooseSaveFile(getParentComponent(),
                new File(getContext().getWorkspace().getOutputDirectory(), chosen + ".docx").getPath(), JFileChooser.FILES_ONLY, docx, true);
        if (output == null) {
            return;
        }
        // The check ignores case, so a chosen Plan.DOCX is kept as it is, while plan becomes
        // plan.docx in the same folder.
        if (!output.getName().toLowerCase().endsWith(".docx")) {
            output = new File(output.getParentFile(), output.getName() + ".docx");
        }
        // The done message shows only when write returns normally. An IOException or
        // RuntimeException from any step of write goes to the error reporter instead.
        try {
            write(grid, project, output);
            Dialogs.showMessage(getParentComponent(), Messages.format("Done. Generated to {0}.", new String[] { output.getAbsolutePath() }));
        } catch (IOException | RuntimeException e) {
            ErrorReporter.report(getParentComponent(), Messages.get("Grid Report"), Messages.get("Exception Found when generating output."), e);
        }
    }

    private static void write(ModelGrid grid, Project project, File output) throws IOException {
        ReportData report = new ReportData(new Dimension(595, 842));
        report.getSettings().setTitle(grid.getName(), SwingConstants.CENTER);
        report.getSettings().setSubtitle(project.getName2(), SwingConstants.LEFT);
        // The table is put both in the report and in this group-item transformer. The report is
        // what ReportBuilder receives and the transformer is what GroupHandler receives, and both
        // get the same context.
        BaseTransformer items = new BaseTransformer(ItemType.GroupItem);
        TableItem table = new TableItem(TableBuilder.build(grid, project));
        report.add(table);
        items.add(table);
        ReportContext context = new ReportContext();
        context.setReport(report);
        context.setProject(project);

        // The root element declares the namespace prefixes w, r, wp, a, pic, v and o, and
        // ReportBuilder and GroupHandler are both handed its w:body child.
        XmlDocument document = new XmlDocument();
        XmlElement root = document.getDocumentElement().addChild("w:document");
        root.setAttribute("xmlns:w", "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
        root.setAttribute("xmlns:r", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        root.setAttribute("xmlns:wp", "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
        root.setAttribute("xmlns:a", "http://schemas.openxmlformats.org/drawingml/2006/main");
        root.setAttribute("xmlns:pic", "http://schemas.openxmlformats.org/drawingml/2006/picture");
        root.setAttribute("xmlns:v", "urn:schemas-microsoft-com:vml");
        root.setAttribute("xmlns:o", "urn:schemas-microsoft-com:office:office");
        XmlElement body = root.addChild("w:body");
        // ReportBuilder works on the body first and GroupHandler second, with the grouped items.
        // Only after both does the context write the whole document to the output file.
        new ReportBuilder().build(body, context, report);
        GroupHandler.handleAll(items, body, null, context, new NodeBuilder(), report, "document");
        context.writeDocument(document, output);
    }
}
