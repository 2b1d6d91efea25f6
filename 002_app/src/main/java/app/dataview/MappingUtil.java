/*
 * Writes the diagram that a step's transit link or diagram-node link points to into the document
 * being generated. Both render overloads pass only the link's diagram id and model repository on
 * to write. write looks the diagram up and hands it to the generator as a block at the writer's
 * place.
 */
package app.dataview;

import app.diagram.Diagram;
import app.parser.ParserContext;
import app.settings.VariableSettings;
import app.util.Logger2;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.Page;
import app.workitem.transit.TransitNodeLink;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import v.query.CaptionInserter;

/**
 * Writes a step's diagram artifacts (a mapping's transit diagram, a diagram node) into a generated
 * document: the diagram its link names, through the layout stand-in, under the artifact's
 * subtitle-free caption numbering.
 */
final class MappingUtil {
    private MappingUtil() {
    }

    static void render(TransitNodeLink link, ParserContext templates, VariableSettings variables, DocxGenerator generator,
            RenderBuilder writer, Long workItemId, CaptionInserter inserter) throws Exception {
        write(link.getDiagramId(), link.getModelRepository(), generator, writer);
    }

    static void render(DiagramNodeLink link, ParserContext templates, VariableSettings variables, DocxGenerator generator,
            RenderBuilder writer, Long workItemId, CaptionInserter inserter) throws Exception {
        write(link.getDiagramId(), link.getModelRepository(), generator, writer);
    }

    private static void write(String diagramId, app.workitem.transit.ModelRepository repository, DocxGenerator generator,
            RenderBuilder writer) throws Exception {
        // A null repository or null diagram holder counts the same as an unknown id. The artifact
        // is then logged and nothing is written, and no exception reaches the caller.
        Diagram diagram = repository == null || repository.getDiagramHolder() == null ? null
                : repository.getDiagramHolder().findDiagram(diagramId);
        if (diagram == null) {
            Logger2.warn("Diagram not found for artifact: " + diagramId);
            return;
        }
        // The diagram goes in as a page, through the same insertBlock call that ListRenderer uses
        // for a listed diagram without a template.
        generator.insertBlock(Page.of(diagram), writer, null, true);
    }
}
