package app.support;

import java.util.Arrays;

import app.diagram.DiagramIcons;

/** Tells the diagram types (those the workbench's diagram icons list) from the model types. */
public final class DiagramTypes {

    private DiagramTypes() {
    }

    public static boolean isDiagramType(String type) {
        return Arrays.asList(DiagramIcons.diagramTypes).contains(type);
    }
}
