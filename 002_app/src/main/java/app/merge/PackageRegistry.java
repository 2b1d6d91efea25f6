package app.merge;

/** The packages a project knows by name, kept for its preferences. */
public class PackageRegistry {
}
