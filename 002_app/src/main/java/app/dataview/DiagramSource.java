package app.dataview;

/** Where a DIAGRAM tag's output comes from: the diagrams' pictures, or a template XML rendered for each diagram. */
public enum DiagramSource {
    Image, TemplateXml
}
