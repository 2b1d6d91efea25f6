package app.model;

/** A model of a shape of one shape type. */
public interface TypedModel {
    String getTypeName();
}
