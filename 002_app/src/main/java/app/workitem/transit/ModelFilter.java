package app.workitem.transit;

/** Decides which elements a search over the model tree keeps. */
public interface ModelFilter {

    boolean isInScope(ModelElement2 element);
}
