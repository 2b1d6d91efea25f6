package app.arrow;

/**
 * A component that holds cause views (a category's bone): the page the diagram lays out finds
 * its categories by this type.
 */
public interface CauseViewHost {
}
