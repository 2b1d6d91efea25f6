package app.shapes;

/** The kind of value an edit part is given through setValue (which drawer of the palette it comes from). */
public interface DrawerKind {
}
