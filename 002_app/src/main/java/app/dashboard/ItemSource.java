package app.dashboard;

import app.view.ViewSettings;

/**
 * An entry of a dashboard that stands for an item which is only known once it is resolved against
 * the view settings and the dashboard it is shown on (a work item's card resolves its template's
 * item).
 */
public interface ItemSource {

    /** The item to show, or null when nothing resolves. */
    BaseTransformer resolveItem(ViewSettings settings, DiagramRoot root);
}
