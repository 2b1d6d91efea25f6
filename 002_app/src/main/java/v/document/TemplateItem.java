package v.document;

/**
 * An item of a document's template list, as a loop or combined template hands them to the
 * document (TemplateBuilder.buildHandlerFrom scans them for the TemplateElements of one key).
 */
public abstract class TemplateItem {
}
