package app.chartview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTable;

import app.chart.CellValue;
import app.chart.matrix.CodeListPanel;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;

/**
 * One code in a chart cell's menu, checked while the cell holds it: choosing it puts the code into
 * the cell or takes it out (the chart relationship is made or deleted), and the code list shows the
 * cell's codes.
 */
public class CodeMenuItem extends JCheckBoxMenuItem {

    public CodeMenuItem(final MetaModelAttribute code, final JTable table, final CodeListPanel codeList, final int row,
            final int column, final ChartRelationshipSet set) {
        super(code.getCode() + " " + code.getAttributeName());
        addActionListener(e -> {
            CellValue cell = (CellValue) table.getValueAt(row, column);
            List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();
            if (cell != null && cell.getCodes() != null) {
                for (MetaModelAttribute held : cell.getCodes()) {
                    codes.add(held);
                }
            }
            if (isSelected()) {
                if (!codes.contains(code)) {
                    codes.add(code);
                }
            } else {
                codes.remove(code);
            }
            table.setValueAt(codes.toArray(new MetaModelAttribute[codes.size()]), row, column);
            table.repaint(table.getCellRect(row, column, true));
            CellValue updated = (CellValue) table.getValueAt(row, column);
            codeList.showCodes(updated == null || updated.getCodes() == null ? new HashSet<MetaModelAttribute>()
                    : new HashSet<MetaModelAttribute>(List.of(updated.getCodes())));
        });
    }
}
