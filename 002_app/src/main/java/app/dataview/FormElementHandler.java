/*
 * Drives table rows from a query. attachFormArtifact selects model elements from the layout's
 * root, installs an ArrayCursor over them as the generator's table context and keeps it in step
 * with a CellRepeater index. render then writes the name of the cursor's current element. When no
 * table context is set, render writes an empty result, so attachFormArtifact has to run before the
 * cells it should fill.
 */
package app.dataview;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import v.query.ElementSelector;
import v.query.SelectionResult;
import app.parser.ParserContext;
import app.settings.VariableSettings;
import app.tables.CellRepeater;
import app.util.Logger2;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Viewpoint;

public class FormElementHandler extends ElementTagBase {

    public void attachFormArtifact(ErrorElement tag, DocxGenerator outputCtx, CellRepeater tableIndex) {
        Questionnaire artifact = outputCtx.getLayout();
        if ( artifact == null ) {
            Logger2.error("Form Artifact not found from Doc Base: " + tag.getName());
            return;
        }

        VariableSettings options = VariableSettings.of(outputCtx.getDesignContext());

        // Start from the spec's root element, resolved to its definition for artifact elements.
        ModelElement2 root = artifact;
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

        // The tag itself serves as the query context for the selection.
        SelectionResult selection = ElementSelector.selectByQuery(tag, root, outputCtx.getRootLayout(), options);
        
        ModelElement2[] nodes = selection.nodes;
        
        // An empty or null selection clears both the table context and the repeater, so later
        // renders for this table write nothing.
        if ( nodes == null || nodes.length <= 0 ){
            outputCtx.setTableContext(null);
            tableIndex.clear();
            return;
        }
        else {
            ArrayCursor cursor = new ArrayCursor(nodes);
            outputCtx.setTableContext(cursor);
            // The repeater bound is the last valid index, so 4 elements give 3. The cursor then
            // takes the repeater's current index.
            tableIndex.setMaxIndex(nodes.length - 1);
            cursor.setIndex(tableIndex.getIndex());
            return;
        }
    }

    @Override
    public RenderResult render(Element tag, ListTagItem outputParent, FieldCode dataNames, int dataLevel, int tableLevel, DocxGenerator outputCtx, ParserContext q) throws Exception {

        TableContext tableScope = outputCtx.getTableContext();

        // No cursor means nothing was selected, which renders as an empty result rather than as an
        // error.
        if ( tableScope == null) {
            return new RenderBuilder(dataNames, dataLevel, tableLevel, outputCtx.getStylesPart()).toResult();
        }
        else {

            Questionnaire artifact = outputCtx.getLayout();
            // The layout is still needed for the viewpoint. Without it the base rendering is used.
            if ( artifact == null ) {
                Logger2.error("Form Artifact not found from Doc Base: " + tag.getName());
                return super.render(tag, outputParent, dataNames, dataLevel, tableLevel, outputCtx, q);
            }
    
            Viewpoint viewpoint = artifact.getSpec() != null ? artifact.getSpec().getViewpoint() : null;
    
            // Only the cursor's current element is rendered, through its name property. A cursor
            // at index -1 supplies null as that element.
            return ContentRenderer.render(
                new ModelElement2[] { tableScope.getCurrent() }, 
                "name",
                false,
                null, 
                null, 
                false,
                viewpoint,
                null,
                dataNames,
                dataLevel,
                tableLevel,
                outputCtx);
        }
    }
}
