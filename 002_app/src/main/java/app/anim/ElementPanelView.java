/*
 * Panel element that is bound to a context, a view command and a checkable icon, and that supplies
 * extra and arrow buttons.
 */
package app.anim;

import javax.swing.AbstractButton;

import app.view.ViewCommand;
import app.widget.HelpButton;

public interface ElementPanelView extends PanelElement {
    void bind(ArtifactContext context, ViewCommand viewer, CheckableIcon reference);

    AbstractButton getExtraButton();

    HelpButton createArrowButton();
}
