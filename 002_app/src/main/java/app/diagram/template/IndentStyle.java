package app.diagram.template;

import app.export.ExportContext;
import app.output.BaseTransformer;
import app.output.OutputOptions;
import app.settings.VariableSettings;
import app.workitem.transit.AbstractRelationshipEndBase;
import app.workitem.transit.HierarchyElement;
import app.workitem.transit.ModelElement2;

public class IndentStyle extends BaseRenderer
{
    private String indentText = "\t";
    

    public void setIndentText(String indentText)
    {
        this.indentText = indentText;
    }

    @Override
    protected void renderModel(BaseTransformer transformer,
                     ModelTarget target,
                     VariableSettings settings,
                     ExportContext context,
                     OutputOptions options)
    {
        ModelElement2 element2 = target.modelElement;
        int indent = 0;
        // Depth is known only for these three element kinds; any other element gets 0 and writes
        // no text.
        if(element2 instanceof HierarchyElement)
        {
            indent = context.getDepth((HierarchyElement)element2);
        }
        else if(element2 instanceof ThumbnailTask)
        {
            indent = context.getDepth(((ThumbnailTask)element2).getElement());
        }
        else if(element2 instanceof AbstractRelationshipEndBase)
        {
            indent = context.getDepth((AbstractRelationshipEndBase)element2);
        }
        // Writes indentText once per level. For example, depth 3 with the default tab gives three
        // tabs. A null text or a depth of 0 writes nothing.
        if(indent > 0 && indentText != null)
        {
            StringBuffer buffer = new StringBuffer(indent * 2);
            
            for(int i = 0; i < indent; i++)
            {
                buffer.append(indentText);
            }
            
            LabelNode textRenderer = new LabelNode();
            textRenderer.setText(buffer.toString());
            textRenderer.render(transformer, (ModelElement)target, settings, context, options);
        }
    }
}
