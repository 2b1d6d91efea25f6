package diagram.export;

/**
 * The unit of work an export handler writes or reads an element for (handed through to the
 * element handlers of app.registry).
 */
public class WorkPackage {
}
