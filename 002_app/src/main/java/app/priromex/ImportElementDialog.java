package app.priromex;

import java.awt.Component;

import app.diagram.Diagram;

/** Imports the colour legends of the project's other diagrams into a diagram (see ImportLegendDialog). */
final class ImportElementDialog {
    private ImportElementDialog() {
    }

    static void show(Component anchor, Diagram target) {
        ImportLegendDialog.importFrom(anchor, target, false);
    }
}
