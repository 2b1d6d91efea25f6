package app.node;

import app.graph.NodeLabel;

/** Helpers for a node figure's caption area. */
public final class LabelSupport {
    private LabelSupport() {
    }

    /** Clears the room kept free around the caption. */
    public static void resetInsets(NodeLabel label) {
        label.setTopInset(0);
        label.setLeftInset(0);
        label.setBottomInset(0);
        label.setRightInset(0);
    }
}
