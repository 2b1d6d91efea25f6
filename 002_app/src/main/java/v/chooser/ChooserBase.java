package v.chooser;

/**
 * The base of the classes whose static entry points choose a file or an element and run an export
 * or import with it (app.export.ExportBase and its subclasses); it holds no state of its own.
 */
public abstract class ChooserBase {
    protected ChooserBase() {
    }
}
