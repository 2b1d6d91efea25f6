package app.dataview;

import java.util.HashMap;
import java.util.Map;

import app.model.Template;
import app.naming.ElementNames;
import app.parser.ParserContext;
import app.types.TemplateType;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import docx.generate.RenderBuilder;

/**
 * Writes an ELEMENT tag: for the item's element (the tag's elements listed when a repeated row
 * or the tag first needs them), its TEMPLATE= template rendered for it, or else its name. In a
 * table row the element is the row's: the PROPERTY and TEMPLATE tags after it write from it.
 */
public class ArtifactRenderer implements Generator {
    private final Map<Element, ModelElement2[]> listed = new HashMap<Element, ModelElement2[]>();

    /** Lists the tag's elements: one item per element. */
    public void prepare(ListTag<?> tag, DocxGenerator generator) {
        ModelElement2[] elements = ((ElementTag) tag).getElements(generator.getModel(), generator.getRootLayout());
        listed.put(tag, elements);
        tag.setCount(elements.length);
    }

    @Override
    public RenderResult render(Element element, ListTagItem item, FieldCode code, int start, int end,
            DocxGenerator generator, ParserContext templates) throws Exception {
        ElementTag tag = (ElementTag) element;
        if (!listed.containsKey(tag)) {
            listed.put(tag, tag.getElements(generator.getModel(), generator.getRootLayout()));
        }
        ModelElement2[] elements = listed.get(tag);
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        int index = item == null ? -1 : item.getIndex() - 1;
        if (index >= 0 && index < elements.length) {
            ModelElement2 target = elements[index];
            // In a table row the tag leads the row: its PROPERTY and TEMPLATE tags write from the element.
            if (tag.getScope() instanceof SectionScope) {
                generator.setRowContext(new ElementRow(target, null, String.valueOf(index + 1), generator.getDesignContext(), true, false, false));
            }
            Template template = tag.getSource() == ElementSource.TemplateXml
                    ? templates.findTemplate(TemplateType.Element, target.getModelType(), tag.getTemplateName()) : null;
            if (template != null) {
                generator.insertDiagramAt(template, tag.getDesign() != null ? tag.getDesign() : generator.getDesignContext(),
                        ElementNames.nameOf(target), 3, builder, null);
            } else {
                builder.appendText(ElementNames.nameOf(target), null, false);
            }
        }
        return builder.finish();
    }

    /** Writes each page's diagram (through the layout stand-in) at the writer. */
    static void render(Page[] pages, RenderBuilder writer, String objectKey, DocxGenerator generator) throws Exception {
        for (Page page : pages) {
            generator.insertBlock(page, writer, null, true);
        }
    }
}
