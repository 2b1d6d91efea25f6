package app.properties;

/**
 * A group of properties that a property sheet shows under one category (a document's info).
 */
public interface PropertyGroup {
}
