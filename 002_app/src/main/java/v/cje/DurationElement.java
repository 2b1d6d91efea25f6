package v.cje;

/**
 * An element that carries duration constraints.
 */
public interface DurationElement {

    /** The element's constraints; when it has none, a new set when create is true, else null. */
    DurationConstraints getDurationConstraints(boolean create);
}
