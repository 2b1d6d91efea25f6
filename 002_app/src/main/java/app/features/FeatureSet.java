package app.features;

/** A set of features of the workbench, which may be locked and keeps a state it can clear. */
public abstract class FeatureSet {

    /** Whether the features are locked (cannot be used). */
    public abstract boolean isLocked();

    /** Forgets the state the features keep. */
    public abstract void clearState();
}
