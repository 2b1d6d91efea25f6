/*
 * Mutable holder for an artifact context and an element binding; set replaces both together, and
 * both getters return null until set is first called.
 */
package app.anim;

public class ContextHolder {
    private ArtifactContext context;
    private ElementBinding model;

    public void set(final ArtifactContext context, final ElementBinding model) {
        this.context = context;
        this.model = model;
    }

    public ArtifactContext getContext() {
        return this.context;
    }

    public ElementBinding getModel() {
        return this.model;
    }
}
