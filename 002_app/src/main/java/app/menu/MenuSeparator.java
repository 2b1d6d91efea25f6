package app.menu;

/** A line between the entries of a menu; its name tells which. */
public class MenuSeparator extends MenuItem {

    public MenuSeparator(String name) {
        setText(name);
    }
}
