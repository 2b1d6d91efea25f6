/*
 * Form element contract covering interactivity, disabling, table cell settings, navigator, group
 * node and parent element.
 */
package app.anim;

import app.form.FormItem;
import app.keyaction.ItemNavigator;
import app.table.TableCell;

public interface PanelElement extends FormItem {
    boolean isInteractive();

    void disableElement();

    boolean isDisabled();

    TableCell getSettings();

    ItemNavigator<FormArtifactGroup, PanelElement> getCache();

    FormArtifactGroup getNode();

    PanelElement getParentElement();
}
