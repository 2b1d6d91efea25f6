package app.jump;

/**
 * What Edit > Jump to Target... offers: the diagram types to jump into, and for one of them the
 * names of the elements its diagrams show; null where there are none.
 */
public interface JumpTargetProvider {

    String[] getDiagramTypes();

    String[] getTargetNames(String type);
}
