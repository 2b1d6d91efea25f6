/*
 * Panel for the available-columns area that reports its preferred size as its minimum size, so
 * layouts won't shrink it below that.
 */
package app.docgen.columns;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class ColumnListPanel extends JPanel {
    final ColumnEditorPanel editor;

    ColumnListPanel(ColumnEditorPanel editor, LayoutManager lm) {
        super(lm);
        this.editor = editor;
    }

    @Override
    public Dimension getMinimumSize() {
        return super.getPreferredSize();
    }
}
