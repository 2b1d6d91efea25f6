package app.generate;

/**
 * The text that the generation wrote for a TEXT tag of a document template
 * (app.dataview.TextElement keeps it once its text is generated; until then the tag holds none).
 */
public class TextNode {
}
