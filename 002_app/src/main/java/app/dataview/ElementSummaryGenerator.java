/*
 * Renders an ELEMENT_SUMMARY tag by selecting model elements from the layout's root, resolved the
 * same way as for details tags. Without PROP it fills one row per element and installs a fresh
 * ElementRowCollector as the list context, so sums and formulas inside the list see these rows,
 * then hands off to the base rendering. With PROP it renders that property of the selected
 * elements directly and touches neither rows nor list context.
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

public class ElementSummaryGenerator extends ElementTagBase {
    @Override
    public RenderResult render(Element tag, ListTagItem outputParent, FieldCode dataNames, int dataLevel, int tableLevel, DocxGenerator outputCtx, ParserContext q) throws Exception {

        Questionnaire artifact = outputCtx.getLayout();
        // Without a layout no query runs, and the base rendering proceeds with no rows filled
        // here.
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

        ElementSummary summaryTag = (ElementSummary) tag;

        SelectionResult selection = ElementSelector.selectByQuery(summaryTag, root, outputCtx.getRootLayout(), options);
        
        ModelElement2[] nodes = selection.nodes;

        Viewpoint viewpoint = artifact.getSpec() != null ? artifact.getSpec().getViewpoint() : null;

        // No PROP means list mode: row count and contents come from the selection.
        if ( summaryTag.getProp() == null ){

            if ( nodes == null || nodes.length == 0 ) {

                summaryTag.setCount(0);

            } else {
                // Sets the count before fetching rows by index, so 4 nodes fill rows 0 to 3 in
                // selection order.
                summaryTag.setCount(nodes.length);
                
                int j = -1;
                for ( ModelElement2 item : nodes ) {
                    ++j;
                    RowHolder row = (RowHolder) summaryTag.getItem(j);
                    row.populate(item, viewpoint);
                }
            }

            // A new, empty collector replaces any earlier list context before the base render, so
            // totals only ever cover rows created for this summary.
            outputCtx.setListContext( new ElementRowCollector(viewpoint, options));
                
            return super.render(tag, outputParent, dataNames, dataLevel, tableLevel, outputCtx, q);
        }
        else {
            // Property mode writes the named property of every selected node directly, without
            // setting a count.
            return ContentRenderer.render(
	                nodes, 
	                summaryTag.getProp(), 
	                false , 
	                null, null, 
	                true, viewpoint, null, 
	                dataNames, dataLevel, tableLevel, outputCtx);
        }
    }
}
