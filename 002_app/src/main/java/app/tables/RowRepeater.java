package app.tables;

/** Repeats a table row of the template once per item of the list its tags go through. */
public class RowRepeater extends Repeater {
}
