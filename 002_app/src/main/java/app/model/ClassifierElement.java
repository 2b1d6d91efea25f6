package app.model;

/** A classifier (a class of the model): generalizable, with the stereotypes that extend it. */
public interface ClassifierElement extends GeneralizableElement {

    /** The stereotypes applied to the classifier. */
    default Extension getExtension() {
        return new Extension(this);
    }
}
