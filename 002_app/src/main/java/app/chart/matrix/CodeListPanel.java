package app.chart.matrix;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.chart.ChartDiagramPanel;
import app.i18n.Messages;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;

/**
 * The legend under the chart's matrix: each code of the chart type with its name ("R
 * Responsible"); the codes of the selected cells are shown in bold. A click on a code marks the
 * cells that hold it.
 */
public class CodeListPanel extends JPanel {

    final ChartDiagramPanel host;
    private final List<JLabel> labels = new ArrayList<JLabel>();
    private final List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();

    public CodeListPanel(ChartDiagramPanel host) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.host = host;
        setBorder(BorderFactory.createTitledBorder(Messages.get("Codes")));
    }

    /** Lists the codes of the chart type (none for null). */
    public void setRelationshipSet(ChartRelationshipSet set) {
        removeAll();
        labels.clear();
        codes.clear();
        if (set != null) {
            for (ModelElement2 element : set.getRelationshipList(true).toMetaModelElementArray()) {
                if (element instanceof MetaModelAttribute) {
                    final MetaModelAttribute code = (MetaModelAttribute) element;
                    JLabel label = new JLabel(code.getCode() + " " + code.getAttributeName());
                    label.addMouseListener(new java.awt.event.MouseAdapter() {
                        @Override
                        public void mouseClicked(java.awt.event.MouseEvent e) {
                            host.highlightCodes(new MetaModelAttribute[] { code });
                        }
                    });
                    labels.add(label);
                    codes.add(code);
                    add(label);
                }
            }
        }
        revalidate();
        repaint();
    }

    /** Shows the given codes (those of the selected cells) in bold, the others plain. */
    public void showCodes(Collection shown) {
        for (int i = 0; i < labels.size(); i++) {
            JLabel label = labels.get(i);
            label.setFont(label.getFont().deriveFont(shown.contains(codes.get(i)) ? Font.BOLD : Font.PLAIN));
        }
    }
}
