package app.menuentry;

/**
 * A separator line between the entries of a menu; its name keeps it apart from the others.
 */
public class MenuSeparator extends MenuEntry {

    public MenuSeparator(String name) {
        super(name, null, null, '\0', null, -1);
    }
}
