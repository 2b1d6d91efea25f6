package app.tree;

/** How a tree of the workbench shows its nodes: with their model types, with their documentation. */
public class TreeConfig {

    private final boolean showTypes;

    private final boolean showDocumentation;

    public TreeConfig(boolean showTypes, boolean showDocumentation) {
        this.showTypes = showTypes;
        this.showDocumentation = showDocumentation;
    }

    public boolean isShowTypes() {
        return showTypes;
    }

    public boolean isShowDocumentation() {
        return showDocumentation;
    }
}
