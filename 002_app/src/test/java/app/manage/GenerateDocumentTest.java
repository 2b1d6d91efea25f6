/*
 * Drives Teamwork > Generate Document... and Teamwork > Grid Report... through their dialogs and
 * checks the Word files they write. A Swing timer answers each file chooser and input dialog as it
 * shows and closes the final message, which frees the test thread. Each output file is then read
 * as a zip, and its word/document.xml is cut down to plain text, with a "|" at each paragraph end,
 * plus a count of its media. The templates are built in the test as zips that hold only
 * word/document.xml.
 */
package app.manage;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Teamwork > Generate Document...: a document template the user picks, filled from the project
 * (a PROJECT tag, a table row repeated for each element an ELEMENT tag lists, with its PROPERTY
 * tag, an IMAGE tag's diagram), written to the file the user names.
 */
class GenerateDocumentTest {

    /**
     * The WordprocessingML main namespace, bound to the prefix w in each template's root element.
     */
    private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

    static {
        // a workspace of this test's own (each test class runs in a JVM of its own), not the user's
        try {
            // The property has to be set before Workbench.start reads it, so it is set in a static
            // block that runs before any test.
            System.setProperty("workbench.workspace", Files.createTempDirectory("workbench").toString());
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @AfterEach
    void stop() {
        // Every window is disposed after each test, so no dialog left open is found by the next
        // test's timer.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    private static String cell(String text) {
        // The text is placed into the XML without escaping, so it must hold no characters that
        // have a meaning in XML.
        return "<w:tc><w:p><w:r><w:t xml:space=\"preserve\">" + text + "</w:t></w:r></w:p></w:tc>";
    }

    /**
     * Searches depth first and returns the first component of the type, or null when there is
     * none.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Teamwork > Generate Document... with the template and output files chosen; the document's text (paragraphs ended by "|"), when it holds pictures their count, and its XML. */
    static String[] generate(ProjectContext context, File template, File output) throws Exception {
        // The item is matched by its component name, not by its caption, across the top-level
        // components of every menu.
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                for (Component c : context.getMainWindow().getJMenuBar().getMenu(m).getMenuComponents()) {
                    if ("Generate Document...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds Generate Document...");

        // The answers are given in the order the choosers appear, the template first and then the
        // output file.
        Deque<File> answers = new ArrayDeque<>(List.of(template, output));
        // A one-element array, so the timer's lambda can set the flag that the test thread reads.
        boolean[] done = { false };
        // The timer fires every 100 ms on the event thread. A showing dialog with a file chooser
        // gets the next answer and is approved; a chooser found after the answers run out is left
        // alone. A dialog holding a message pane and no chooser marks the run done and stops the
        // timer.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = find(w, JFileChooser.class);
                if (chooser != null && !answers.isEmpty()) {
                    chooser.setSelectedFile(answers.poll());
                    chooser.approveSelection();
                } else if (chooser == null && find(w, JOptionPane.class) != null) {
                    w.dispose();
                    done[0] = true;
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        // The click is queued, because the menu action opens modal choosers that would block the
        // test thread if it ran here.
        SwingUtilities.invokeLater(item::doClick);
        app.chooser.OnEdt.afterTask(() -> done[0]);
        answer.stop();

        assertTrue(output.isFile(), "the document is written");
        String text = null;
        String xml = null;
        int pictures = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(output))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // Only PNG entries under word/media/ are counted as pictures.
                if (e.getName().startsWith("word/media/") && e.getName().endsWith(".png")) pictures++;
                if (e.getName().equals("word/document.xml")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    xml = out.toString(StandardCharsets.UTF_8);
                    // Each paragraph end becomes "|" and then every tag is removed, so
                    // "<w:p><w:r><w:t>A</w:t></w:r></w:p>" gives "A|".
                    text = xml.replace("</w:p>", "|").replaceAll("<[^>]+>", "");
                }
            }
        }
        // The slots are: text, the picture count or null when there is none, and the raw XML.
        return new String[] { text, pictures == 0 ? null : String.valueOf(pictures), xml };
    }

    @Test
    void aPickedTemplateIsFilledFromTheProject(@TempDir Path dir) throws Exception {
        File template = dir.resolve("Actors.docx").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            // The template has a heading paragraph with a PROJECT tag, a table row whose first
            // cell lists actors and whose second cell shows each actor's name in brackets, and a
            // paragraph with an IMAGE tag for the diagram Plan.
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body>"
                    + "<w:p><w:r><w:t xml:space=\"preserve\">Actors of ${PROJECT, PROPERTY=Name}</w:t></w:r></w:p>"
                    + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>"
                    + "<w:tr>" + cell("${ELEMENT, Actors, MODEL_TYPES=Actor}") + cell("[${PROPERTY, name}]") + "</w:tr>"
                    + "</w:tbl><w:p><w:r><w:t>${IMAGE, Plan}</w:t></w:r></w:p><w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        File output = dir.resolve("out.docx").toFile();
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        // Project > Save as... names the new project after its file
        assertTrue(onEdt(() -> context.saveProjectAs(dir.resolve("Shop.vpp").toFile())));
        onEdt(() -> {
            ModelRepository model = context.getProject().getProjectModel();
            // The two actors are created in this order, and the rows are expected in the same
            // order.
            model.createModelElement("Actor", "Clerk");
            model.createModelElement("Actor", "Guest");
            app.diagram.Diagram plan = context.getProject().getDiagramSet().createDiagram("BusinessProcessDiagram", "Plan", false, false);
            // The diagram is given a shape so that it has something to draw as a picture.
            app.diagram.ChildElement task = (app.diagram.ChildElement) plan.createShape("BPTask");
            task.setBounds(20, 20, 120, 60);
            plan.addElement(task);
            return null;
        });
        String[] written = generate(context, template, output);
        String text = written[0];
        boolean picture = written[1] != null;
        assertNotNull(text);
        assertTrue(text.contains("Actors of Shop"), text);
        // Each cell's paragraph ends with "|", so the two repeated rows read
        // "|Clerk|[Clerk]|Guest|[Guest]|".
        assertTrue(text.contains("|Clerk|[Clerk]|Guest|[Guest]|"), "a row per actor: " + text);
        assertTrue(text.contains("Plan"), "the IMAGE tag's diagram under its title: " + text);
        assertTrue(picture, "the diagram's picture is among the document's media");
    }

    /** A PROJECT tag's template XML whose tags are styles: a table of contents, a composite (icon and name), a table style, a drawing, an indent style, a coloured text. */
    @Test
    void aTemplateXmlsStyleTagsReachTheDocument(@TempDir Path dir) throws Exception {
        File template = dir.resolve("Schema.docx").toFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(template))) {
            zip.putNextEntry(new ZipEntry("word/document.xml"));
            // The template holds only a PROJECT tag named Schema, which is filled from the
            // Schema.xml written below into the workspace.
            zip.write(("<w:document xmlns:w=\"" + W + "\"><w:body><w:p><w:r><w:t>${PROJECT, Schema}</w:t></w:r></w:p>"
                    + "<w:sectPr/></w:body></w:document>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        // The file lives in the workspace, outside the temp directory, so the finally block
        // deletes it.
        File xml = new File(context.getWorkspace().getDirectory(), "templates/Project/VPProject/Schema.xml");
        xml.getParentFile().mkdirs();
        // The first iteration block covers DBTable elements: a table of contents of at most two
        // levels, a composite style, a table style, a drawing and an unknown Bogus tag around a
        // name text. The second covers packages at all levels, with ";" between entries, "-" as
        // the indent and a bold blue name.
        Files.writeString(xml.toPath(), "<Template><Model><TableOfContents title=\"Contents\" maxLevel=\"2\"/><IterationBlock modelType=\"DBTable\"><CompositeStyle/><TableStyle/><Diagram/><Bogus><Text property=\"name\"/></Bogus></IterationBlock>"
                + "<IterationBlock modelType=\"Package\" allLevel=\"true\" breakString=\";\"><IndentStyle indentText=\"-\"/><Text property=\"name\" bold=\"true\" foreColor=\"blue\"/></IterationBlock></Model></Template>");
        try {
            onEdt(() -> {
                ModelRepository model = context.getProject().getProjectModel();
                ModelElement2 table = model.createModelElement("DBTable", "Customer");
                // The one column is a primary key, which the expected row shows as Yes.
                table.createChild("DBColumn", "id").setModelPropertyAsBoolean("primaryKey", true);
                app.diagram.Diagram erd = context.getProject().getDiagramSet().createDiagram("ERDiagram", "Schema", false, false);
                app.diagram.ChildElement shape = (app.diagram.ChildElement) erd.createShape("DBTable");
                shape.setModelElement(table);
                shape.setBounds(20, 20, 120, 60);
                erd.addElement(shape);
                model.createModelElement("Package", "Sales").createChild("Package", "Orders");
                return null;
            });
            String[] written = generate(context, template, dir.resolve("schema.docx").toFile());
            String text = written[0];
            assertTrue(text.contains("Customer|Name\tPrimary Key\tNullable\tID Generator|id\tYes\tNo\t|"), text);
            // Orders, the sub-package of Sales, follows the ";" break string with one "-" indent.
            assertTrue(text.contains("Sales;-Orders"), "the sub-package indented once: " + text);
            // Customer appears once, so the name text inside Bogus was left out along with its
            // tag.
            assertEquals(text.indexOf("Customer"), text.lastIndexOf("Customer"), "an unknown tag is left out with its tags: " + text);
            // foreColor blue is written as the hex colour 0000FF, and bold="true" as a w:b
            // element.
            assertTrue(written[2].contains("<w:b/><w:color w:val=\"0000FF\"/></w:rPr><w:t xml:space=\"preserve\">Orders"), "a text tag's bold blue run: " + written[2]);
            // maxLevel 2 gives the field levels 1-2; the quotes appear as &quot; because they sit
            // inside the XML.
            assertTrue(text.contains("|Contents|") && written[2].contains("TOC \\o &quot;1-2&quot;"), "a table of contents: " + written[2]);
            // Two PNG pictures are expected: the composite style's icon and the drawn table shape.
            assertEquals("2", written[1], "the composite style's icon and the table's drawn shape are pictures of the document");
        } finally {
            Files.deleteIfExists(xml.toPath());
        }
    }

    /** Teamwork > Grid Report...: a grid the user picks written by the report writer, its title page and its report table. */
    @Test
    void aGridsReportIsWrittenToAWordDocument(@TempDir Path dir) throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        // Project > Save as... names the new project after its file
        assertTrue(onEdt(() -> context.saveProjectAs(dir.resolve("Shop.vpp").toFile())));
        onEdt(() -> {
            ModelRepository model = context.getProject().getProjectModel();
            // The grid is named Use Cases and lists UseCase elements; the input dialog later picks
            // it by that name.
            app.workitem.GridDiagramUtil.createGridDiagramIn(model.createElement("Model"), context.getProject(), null, "UseCase", "Use Cases");
            model.createModelElement("UseCase", "Place Order");
            return null;
        });
        JMenuItem item = onEdt(() -> {
            for (int m = 0; m < context.getMainWindow().getJMenuBar().getMenuCount(); m++) {
                for (Component c : context.getMainWindow().getJMenuBar().getMenu(m).getMenuComponents()) {
                    if ("Grid Report...".equals(c.getName())) {
                        return (JMenuItem) c;
                    }
                }
            }
            return null;
        });
        assertNotNull(item, "the Teamwork menu holds Grid Report...");
        File output = dir.resolve("grid.docx").toFile();
        boolean[] done = { false };
        // The checks run in order: a file chooser gets the output file; a pane with selection
        // values is the grid choice and is answered Use Cases with OK; any other pane is the
        // closing message and ends the run.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = find(w, JFileChooser.class);
                JOptionPane pane = find(w, JOptionPane.class);
                if (chooser != null) {
                    chooser.setSelectedFile(output);
                    chooser.approveSelection();
                } else if (pane != null && pane.getSelectionValues() != null) {
                    pane.setInputValue("Use Cases");
                    pane.setValue(JOptionPane.OK_OPTION);
                } else if (pane != null) {
                    w.dispose();
                    done[0] = true;
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        SwingUtilities.invokeLater(item::doClick);
        app.chooser.OnEdt.waitFor(() -> done[0]);
        answer.stop();

        assertTrue(output.isFile(), "the report is written");
        String text = null;
        boolean bar = false;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(output))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // Any entry under word/media/ counts here, not only PNG files.
                bar |= e.getName().startsWith("word/media/");
                if (e.getName().equals("word/document.xml")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    // Unlike generate, this also turns each table cell end into a tab, so a row's
                    // cells stay apart.
                    text = out.toString(StandardCharsets.UTF_8).replace("</w:p>", "|").replace("</w:tc>", "\t").replaceAll("<[^>]+>", "");
                }
            }
        }
        assertNotNull(text);
        // The title page starts with the grid's name and holds the project name Shop, which came
        // from Save as.
        assertTrue(text.startsWith("Use Cases|") && text.contains("|Shop|"), "the title page: " + text);
        assertTrue(text.contains("Place Order"), "a row per use case: " + text);
        assertTrue(bar, "the title's colour bar is a picture of the document");
    }
}
