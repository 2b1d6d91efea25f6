package app.template;

/**
 * An item of a step's instruction or sample (a {@link SampleTemplate}): a text, a popup text, an
 * image, a row of columns or a reference to another step's sample. The activity panel's
 * SamplePanel lays the items out top to bottom.
 */
public abstract class TemplateItem {
}
