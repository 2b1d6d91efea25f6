/*
 * Renders an ELEMENT_DETAILS tag by querying model elements and loading one selected element into
 * each list row, then runs the base rendering. The query starts from the spec's root element. If
 * that root is an artifact element with a definition, the definition is used instead. When there
 * is no spec or no root element, the layout itself is the starting point.
 */
package app.dataview;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import v.query.ElementSelector;
import v.query.SelectionResult;
import app.parser.ParserContext;
import app.settings.VariableSettings;
import app.util.Logger2;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Viewpoint;

public class ElementDetailsGenerator extends ElementTagBase {

    @Override
    public RenderResult render(Element tag, ListTagItem outputParent, FieldCode dataNames, int dataLevel, int tableLevel, DocxGenerator outputCtx, ParserContext q) throws Exception {

        Questionnaire artifact = outputCtx.getLayout();
        // Without a layout no query runs, and the base rendering proceeds with the tag's rows left
        // as they are.
        if ( artifact == null ) {
            Logger2.error("Form Artifact not found from Doc Base: " + tag.getName());
            return super.render(tag, outputParent, dataNames, dataLevel, tableLevel, outputCtx, q);
        }

        VariableSettings options = VariableSettings.of(outputCtx.getDesignContext());

        ModelElement2 root = artifact;

        // Start from the spec's root element, resolved to its definition for artifact elements.
        if ( artifact.getSpec() != null ) {
            ModelElement2 base = artifact.getSpec().getRootElement();
            if ( base != null ) {
                if ( base instanceof ArtifactElement ) {
                    ArtifactElement item = (ArtifactElement) base;
                    ArtifactDefinition xxx = item.getDefinition();
                    if ( xxx != null ) {
                        root = xxx;
                    }
                }
                else {
                    root = base;
                }
            }
        }

        ElementDetails detailsTag = (ElementDetails) tag;

        SelectionResult selection = ElementSelector.selectByQuery(detailsTag, root, outputCtx.getRootLayout(), options);
        
        ModelElement2[] nodes = selection.nodes;

        Viewpoint viewpoint = artifact.getSpec() != null ? artifact.getSpec().getViewpoint() : null;

        // Keeps the settings used for this query on the tag, where getQueryOptions returns them.
        detailsTag.setQueryOptions(options);

        // An empty or null selection gives a list with no rows.
        if ( nodes == null || nodes.length == 0 ) {

            detailsTag.setCount(0);

        } else {

            // Sets the row count to the number of selected elements before each row is fetched by
            // index. For example, 3 nodes give rows 0, 1 and 2 in selection order.
            detailsTag.setCount(nodes.length);
            
            int j = -1;
            for ( ModelElement2 item : nodes ) {
                ++j;
                RowHolder row = (RowHolder) detailsTag.getItem(j);
                // Each row gets its element and the spec's viewpoint. The viewpoint is null when
                // the layout has no spec.
                row.populate(item, viewpoint);
            }
        }
        
        return super.render(tag, outputParent, dataNames, dataLevel, tableLevel, outputCtx, q);
    }
}
