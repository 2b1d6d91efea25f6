/*
 * Opens the specification of one element through GridPanelActions, optionally at a named section
 * such as Stereotypes or References; the two-argument constructor passes a null section.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class PropertiesActionListener implements ActionListener {
    private ModelElement2 element;
    /**
     * Null for the plain Properties item; otherwise the section name is handed to GridPanelActions
     * as given.
     */
    private String section;
    final ElementMenuBuilder menuBuilder;

    public PropertiesActionListener(ElementMenuBuilder menuBuilder, ModelElement2 element) {
        this(menuBuilder, element, null);
    }

    public PropertiesActionListener(ElementMenuBuilder menuBuilder, ModelElement2 element, String section) {
        this.menuBuilder = menuBuilder;
        this.element = element;
        this.section = section;
    }

    public void actionPerformed(ActionEvent e) {
        GridPanelActions.openSpecification(this.element, this.section, this.menuBuilder.getHost());
    }
}
