package app.filter;

/**
 * Which model types a model type chooser offers.
 */
public interface ElementFilter {

    boolean accepts(String modelType);
}
