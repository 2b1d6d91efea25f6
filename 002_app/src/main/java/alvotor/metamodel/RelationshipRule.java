package alvotor.metamodel;

/**
 * One pair of element types that a relationship type may connect, by type name ("*" or null for
 * any).
 */
public class RelationshipRule {

    private final String source;
    private final String target;

    public RelationshipRule(boolean directed, String source, String target, Object sourceRole, Object targetRole) {
        this.source = source;
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }
}
