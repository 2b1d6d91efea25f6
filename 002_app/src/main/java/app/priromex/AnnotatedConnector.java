package app.priromex;

/** A connector that shows a value of its relationship beside its line (an influence's strength). */
public interface AnnotatedConnector {
    String getStrengthLabel();
}
