package app.chart.matrix;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.JPanel;

import app.chart.ChartDiagramPanel;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;

/**
 * The palette shown while the chart is in marking mode: a button per code of the chart type;
 * pressing one makes it the code that clicks and drags put into cells, pressing it again drops
 * it.
 */
public class CodePalettePanel extends JPanel {

    final ChartDiagramPanel host;
    private final List<JToggleButton> buttons = new ArrayList<JToggleButton>();
    private final List<MetaModelAttribute> codes = new ArrayList<MetaModelAttribute>();

    public CodePalettePanel(ChartDiagramPanel host) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.host = host;
    }

    /** A button for each code of the chart type (none for null). */
    public void setRelationshipSet(ChartRelationshipSet set) {
        removeAll();
        buttons.clear();
        codes.clear();
        if (set != null) {
            for (ModelElement2 element : set.getRelationshipList(true).toMetaModelElementArray()) {
                if (element instanceof MetaModelAttribute) {
                    final MetaModelAttribute code = (MetaModelAttribute) element;
                    JToggleButton button = new JToggleButton(code.getCode());
                    button.setToolTipText(code.getAttributeName());
                    button.addActionListener(e -> {
                        host.toggleCodeFocus(code);
                        update();
                    });
                    buttons.add(button);
                    codes.add(code);
                    add(button);
                }
            }
        }
        update();
        revalidate();
    }

    /** Only the button of the code now focused is pressed. */
    public void update() {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setSelected(codes.get(i) == host.getFocusedCode());
        }
    }
}
