package app.editor;

import javax.swing.JLabel;

import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * The count under a property table of the children it lists out of all the element's children
 * ("2 of 3 shown"; all of them while Show all is checked), shown again as Show all changes
 * (SearchItemListener) and as properties are added or removed.
 */
class SearchLabel extends JLabel {

    private final PropertyEditorPanel panel;

    SearchLabel(PropertyEditorPanel panel) {
        this.panel = panel;
    }

    void refresh() {
        ModelElement2[] children = panel.element.toChildrenArray();
        int listed = 0;
        for (ModelElement2 child : children) {
            if (panel.showAllBox.isSelected() || panel.propertyType.equals(child.getModelType())) {
                listed++;
            }
        }
        setText(listed + " " + Translator.getInstance().translate("of") + " " + children.length + " "
                + Translator.getInstance().translate("shown"));
    }
}
