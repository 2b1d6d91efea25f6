package app.tables;

/** Repeats a table of the template once per element of an ELEMENT_DETAILS list. */
public class TableRepeater extends Repeater {
}
