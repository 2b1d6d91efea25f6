package app.diagram;

/** Which kinds of diagram an import takes over. */
public final class DiagramUtils {

    private DiagramUtils() {
    }

    /**
     * Whether diagrams of the type are taken over: a type the workbench names (DiagramIcons), or,
     * with anyType, every type.
     */
    public static boolean matches(String diagramType, boolean anyType) {
        return anyType || (diagramType != null && DiagramIcons.getInstance().getDisplayName(diagramType) != null);
    }
}
