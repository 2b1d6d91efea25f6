package app.diagram.template;

/**
 * The checks a template's root holds by id (RenderContext.register), which a tag below it names
 * to check the elements it selects (a condition filter's valueConditionCheckerId).
 */
class CheckerRegistry {

    private final RenderContext root;

    CheckerRegistry(RenderContext root) {
        this.root = root;
    }

    /** The check held under the id, or null when the template holds none (or no root). */
    NodeChecker find(String id) {
        NamedBinding binding = root == null ? null : root.lookup(id);
        return binding instanceof NodeChecker ? (NodeChecker) binding : null;
    }
}
