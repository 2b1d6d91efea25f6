package app.chart.matrix;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import app.chart.ChartDiagramPanel;
import app.crm.EdgeFlags;
import app.crm.MatchSelections;

/**
 * The corner above the chart's row headers: buttons that move the selected columns left or right
 * and the selected rows up or down, each enabled while the selection has room to move that way.
 */
public class CornerPanel extends JPanel {

    final ChartDiagramPanel host;
    private final JButton moveLeft = new JButton("\u25C0");
    private final JButton moveRight = new JButton("\u25B6");
    private final JButton moveUp = new JButton("\u25B2");
    private final JButton moveDown = new JButton("\u25BC");

    public CornerPanel(ChartDiagramPanel host) {
        super(new GridLayout(2, 2));
        this.host = host;
        moveLeft.addActionListener(e -> host.unmarkColumns());
        moveRight.addActionListener(e -> host.markColumns());
        moveUp.addActionListener(e -> host.unmarkRows());
        moveDown.addActionListener(e -> host.markRows());
        add(moveUp);
        add(moveLeft);
        add(moveDown);
        add(moveRight);
    }

    public JButton getMoveLeftButton() {
        return moveLeft;
    }

    public JButton getMoveRightButton() {
        return moveRight;
    }

    public JButton getMoveUpButton() {
        return moveUp;
    }

    public JButton getMoveDownButton() {
        return moveDown;
    }

    /** Enables each button while the selection can move that way (only on an editable chart). */
    public void updateButtons() {
        boolean editable = host.isEditable();
        EdgeFlags columns = MatchSelections.getColumnEdges(host);
        EdgeFlags rows = MatchSelections.getRowEdges(host);
        moveLeft.setEnabled(editable && columns.atStart);
        moveRight.setEnabled(editable && columns.atEnd);
        moveUp.setEnabled(editable && rows.atStart);
        moveDown.setEnabled(editable && rows.atEnd);
    }
}
