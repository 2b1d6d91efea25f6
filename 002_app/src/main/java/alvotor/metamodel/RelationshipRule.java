package alvotor.metamodel;

/**
 * One pair of element types that a relationship type may connect, by type name ("*" or null for
 * any).
 */
public class RelationshipRule {

    private final boolean allowed;
    private final String source;
    private final String target;

    /** A rule allows the pair (true) or rules it out (false). */
    public RelationshipRule(boolean allowed, String source, String target, Object sourceRole, Object targetRole) {
        this.allowed = allowed;
        this.source = source;
        this.target = target;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
