package app.dataview;

/**
 * Writes an ICON tag: the icon of a model type is drawn by the drawing engine, which is not in the
 * sources (layout stand-in): the tag is taken out and nothing is drawn in its place.
 */
public class DocumentRenderer extends ElementTagBase {
}
