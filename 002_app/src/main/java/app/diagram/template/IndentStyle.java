/*
 * Writes indent text in front of a model element, repeated once for each ancestor the element has,
 * and passes the built string to a LabelNode that renders into the same node and target.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;

public class IndentStyle extends BaseRenderer
{
    /**
     * Defaults to a tab; a null value makes render write nothing.
     */
    private String indentText = "\t";
    

    public void setIndentText(String indentText)
    {
        this.indentText = indentText;
    }

    @Override
    protected void render(Node transformer,
                     ModelTarget target,
                     VariableSettings settings,
                     Context context,
                     RenderOptions options)
    {
        ModelElement2 element2 = target.modelElement;
        // The depth of the element in its model tree: the number of elements above it. An
        // element at the top (or none) writes no text.
        int indent = depthOf(element2);
        if(indent > 0 && indentText != null)
        {
            // The capacity is only an initial size hint, since the buffer grows as needed. At
            // depth 3 with the default tab, the text is three tabs.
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

    private static int depthOf(ModelElement2 element)
    {
        int depth = 0;
        // Counts ancestors, not the element itself: a root gives 0, its child 1, and a null
        // element also gives 0.
        for(ModelElement2 up = element == null ? null : element.getParent(); up != null; up = up.getParent())
        {
            depth++;
        }
        return depth;
    }
}
