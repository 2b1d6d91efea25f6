package app.dataview;

import app.diagram.Diagram;
import app.parser.ParserContext;
import app.workitem.transit.Page;
import docx.generate.DocxGenerator;
import docx.generate.FieldCode;
import docx.generate.RenderBuilder;

/**
 * Writes an IMAGE tag, ${IMAGE, NAME}: the project's diagram of that name, drawn through the
 * layout stand-in (its title; the drawing engine is not in the sources); nothing where the project
 * has no diagram of the name.
 */
public class DiagramImageRenderer implements Generator {

    @Override
    public RenderResult render(Element element, ListTagItem item, FieldCode code, int start, int end,
            DocxGenerator generator, ParserContext templates) throws Exception {
        RenderBuilder builder = new RenderBuilder(code, start, end, generator.getStylesPart());
        builder.begin();
        Diagram diagram = generator.getModel().getDiagramHolder().getDiagramByName(element.getName());
        if (diagram != null) {
            generator.insertBlock(Page.of(diagram), builder, null, true);
        }
        return builder.finish();
    }
}
