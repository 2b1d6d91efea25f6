package app.chart.matrix;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

import app.chart.ChartDiagramPanel;
import app.diagram.ChartDiagram;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelRepository;

/**
 * The tool bar button that filters the chart by code: its menu lists the chart type's codes, each
 * checked while chosen; the matrix then keeps the rows and columns joined by a chosen code. The
 * button's text says how many are chosen.
 */
public class CodeFilterButton extends JButton {

    final ChartDiagramPanel host;
    final Collection<MetaModelAttribute> selectedCodes;
    final CodeLookup lookup;
    final String title;

    public CodeFilterButton(ChartDiagramPanel host, Collection<MetaModelAttribute> selectedCodes, CodeLookup lookup,
            ModelRepository repository, String title, Component parent, ChartDiagram chart) {
        super(title);
        this.host = host;
        this.selectedCodes = selectedCodes;
        this.lookup = lookup;
        this.title = title;
        addActionListener(e -> showMenu());
    }

    private void showMenu() {
        JPopupMenu menu = new JPopupMenu();
        for (final MetaModelAttribute code : lookup.getCodes()) {
            final JCheckBoxMenuItem item = new JCheckBoxMenuItem(code.getCode() + " " + code.getAttributeName(),
                    selectedCodes.contains(code));
            item.addActionListener(e -> {
                if (item.isSelected()) {
                    selectedCodes.add(code);
                } else {
                    selectedCodes.remove(code);
                }
                refresh();
                host.applyFilters();
            });
            menu.add(item);
        }
        menu.show(this, 0, getHeight());
    }

    /** Shows how many codes are chosen. */
    public void refresh() {
        setText(selectedCodes.isEmpty() ? title : title + " (" + selectedCodes.size() + ")");
    }
}
