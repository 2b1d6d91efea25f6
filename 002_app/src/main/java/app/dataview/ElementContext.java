package app.dataview;

/**
 * Where a tag stands in the template: the enclosing context, and the scope (section, table row
 * ...) that owns the tags written in it.
 */
public class ElementContext {
    /** The top of a document: no parent and no owning scope. */
    public static final ElementContext DEFAULT = new ElementContext(null, null);

    private final ElementContext parent;
    private final Object scope;

    public ElementContext(ElementContext parent, Object scope) {
        this.parent = parent;
        this.scope = scope;
    }

    public ElementContext getParent() {
        return parent;
    }

    public Object getScope() {
        return scope;
    }

    /** Whether the paragraphs of this place are laid out compact (a table row led by a summary or details list); not outside a table. */
    public boolean isCompact() {
        return false;
    }
}
