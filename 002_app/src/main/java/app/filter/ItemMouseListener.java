package app.filter;

import java.awt.event.MouseListener;

/**
 * Listens to the mouse on the items of a combo's drop-down list; an auto-complete handler puts it
 * on the list when the list opens.
 */
public interface ItemMouseListener extends MouseListener {
}
