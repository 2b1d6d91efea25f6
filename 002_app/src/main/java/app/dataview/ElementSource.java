package app.dataview;

/** Where an ELEMENT tag's output comes from: the elements' names, or a template XML rendered for each element. */
public enum ElementSource {
    Model, TemplateXml
}
