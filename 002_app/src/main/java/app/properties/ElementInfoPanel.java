/*
 * Two caption and value pairs: translated captions on the left, the element's name and its
 * "userID" property on the right. setElementInfo refills both values, and a null info clears them.
 */
package app.properties;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.i18n.Translator;
import app.workitem.transit.ElementInfo;

/** Shows a use case's name, id and model type; empty where none is set. */
public class ElementInfoPanel extends JPanel {

    private final JLabel name = new JLabel();

    private final JLabel id = new JLabel();

    public ElementInfoPanel() {
        // GridLayout fills row by row, so the add order pairs each caption with its value label.
        super(new GridLayout(2, 2));
        Translator tr = Translator.getInstance();
        add(new JLabel(tr.translate("Name")));
        add(name);
        add(new JLabel(tr.translate("ID")));
        add(id);
    }

    public void setElementInfo(ElementInfo info) {
        name.setText(info == null ? "" : info.getName());
        id.setText(info == null ? "" : info.getModelPropertyAsString("userID"));
    }
}
