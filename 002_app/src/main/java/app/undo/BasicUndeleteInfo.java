package app.undo;

/**
 * The undelete record of an element that keeps nothing beyond what every element keeps.
 */
public class BasicUndeleteInfo extends UndeleteInfo {
}
