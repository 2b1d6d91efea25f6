/*
 * Kinds of baggage owner, each shown by a localized label that toString returns.
 */
package app.baggage;

import app.i18n.Messages;

public enum BaggageOwnerType {
    DiagramType(Messages.get("Diagram Type")),
    Diagram(Messages.get("Diagram")),
    Artifact(Messages.get("Artifact"));

    public final String label;

    BaggageOwnerType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
