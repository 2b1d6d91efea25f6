package app.selection;

import java.awt.Component;

/** A view whose selection can be kept (getSelectionState) and shown again (restoreState). */
public interface SelectionSource {

    Component asComponent();

    SelectionSnapshot getSelectionState();

    boolean restoreState(SelectionSnapshot saved);
}
