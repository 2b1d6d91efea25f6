package app.graph;

/**
 * A connector that is not drawn while one of its ends lies inside the other.
 */
public interface NestingAware {
    boolean isNested();
}
