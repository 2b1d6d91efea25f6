package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.priromex.DiagramEditor;
import app.startup.Workbench;

/**
 * A node and an artifact placed from the architecture palette, joined twice by its Access tool; a
 * matrix of them by relationship: with Counts ticked in its window their cell shows 2, the
 * accesses it stands for; unticked, the access's type again.
 */
class MatrixCountsTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void countsShowsHowManyRelationshipsACellStandsFor() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // the node and the artifact placed from the palette, then two accesses drawn from one to the other
        DiagramEditor surface = MatrixDiagramDialogTest.drawAccesses(context, "Landscape", new String[] { "AlvoTorNode", "AlvoTorArtifact" }, 1, 1);
        assertEquals(List.of(2, 2), onEdt(() -> List.of(surface.getDiagram().getChildElements().length, surface.getDiagram().getConnectors().length)), "two shapes placed, two accesses drawn");

        // Form Matrix Diagram...: Alvo Tor Node on Models on Row, Alvo Tor Artifact on Models on Column, By: Relationship, OK
        ElementNames matrix = MatrixDiagramDialogTest.openMatrix(surface, "Alvo Tor Node", "Alvo Tor Artifact", (byte) 2, dialog -> { });
        List<String> before = onEdt(() -> shown(matrix));
        assertEquals(List.of("Alvo Tor Access (<)"), before, "Counts unticked");

        assertEquals(List.of("2"), counts(matrix, true), "Counts ticked: the node's and the artifact's cell");
        assertEquals(before, counts(matrix, false), "Counts unticked again");
    }

    /** The matrix window's Counts ticked or unticked; once its rebuild has stored it, the texts the marked cells show. */
    private static List<String> counts(ElementNames matrix, boolean ticked) throws Exception {
        onEdt(() -> {
            JCheckBox counts = all(matrix, JCheckBox.class).stream().filter(c -> "Counts".equals(c.getText())).findFirst().orElseThrow();
            if (counts.isSelected() != ticked) {
                counts.doClick();
            }
            return null;
        });
        // the rebuild stores the matrix's settings (Counts among them) once its table is in place
        OnEdt.waitFor(() -> matrix.getDiagram().isShowCounts() == ticked);
        return onEdt(() -> shown(matrix));
    }

    /** The texts the matrix's marked cells are drawn with. */
    private static List<String> shown(ElementNames matrix) {
        List<String> texts = new ArrayList<>();
        javax.swing.JTable table = matrix.getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                String text = ((JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c)).getText();
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
