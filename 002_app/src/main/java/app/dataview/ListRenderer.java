package app.dataview;

import java.util.HashMap;
import java.util.Map;

import app.model.Template;
import app.naming.ElementNames;
import app.parser.ParserContext;
import app.types.TemplateType;
import app.workitem.transit.Page;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import docx.generate.RenderBuilder;

/**
 * Writes a DIAGRAM tag: for the item's diagram (the tag's diagrams listed when a repeated row or
 * the tag first needs them), its TEMPLATE= template rendered for it, or else the diagram itself
 * (through the layout stand-in: its title).
 */
public class ListRenderer implements Generator {
    private final Map<Element, Page[]> listed = new HashMap<Element, Page[]>();

    /** Lists the tag's diagrams: one item per diagram. */
    public void prepare(ListTag<?> tag, DocxGenerator generator) {
        Page[] pages = ((DiagramTag) tag).getPages(generator.getModel(), generator.getRootLayout());
        listed.put(tag, pages);
        tag.setCount(pages.length);
    }

    @Override
    public RenderResult render(Element element, ListTagItem item, FieldCode code, int start, int end,
            DocxGenerator generator, ParserContext templates) throws Exception {
        DiagramTag tag = (DiagramTag) element;
        if (!listed.containsKey(tag)) {
            listed.put(tag, tag.getPages(generator.getModel(), generator.getRootLayout()));
        }
        Page[] pages = listed.get(tag);
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        int index = item == null ? -1 : item.getIndex() - 1;
        if (index >= 0 && index < pages.length) {
            Page page = pages[index];
            Template template = tag.getSource() == DiagramSource.TemplateXml
                    ? templates.findTemplate(TemplateType.Diagram, page.getDiagram().getDiagramType(), tag.getTemplateName()) : null;
            if (template != null) {
                generator.insertDiagramAt(template, tag.getDesign() != null ? tag.getDesign() : generator.getDesignContext(),
                        ElementNames.nameOf(page.getDiagram()), 1, builder, null);
            } else {
                generator.insertBlock(page, builder, null, true);
            }
        }
        return builder.finish();
    }
}
