/*
 * Holds the state of one template and renders it into a new Document through renderRoot, which
 * delegates to the first child renderer. Before and after that child's output it may add matching
 * pairs of break markers. The choice depends on whether the child chain can render at all and on
 * what kind of model is being rendered. It also keeps template metadata: title, caption, id, flag
 * and the enabled setting. A name-to-binding registry is filled with register and read with
 * lookup.
 */
package app.diagram.template;

import app.diagram.document.BreakMarker;
import app.diagram.document.Document;
import app.diagram.document.Node;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.WorkItemDefinition;
import java.util.HashMap;
import java.util.Map;

public class RenderContext extends BaseRenderer {
    private boolean flag;
    private final VariableSettings variables;
    private String title="";
    private String caption="";
    private String id;
    private boolean enabled = true;
    private Map<String, NamedBinding> registry;

    public RenderContext(VariableSettings variables) {
        this.variables = variables;
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void setTitle(String s) {
    	title = s;
    }

    public String getTitle() {
    	return title;
    }

    /** The template's id (its file under the templates, such as "System/.../Basic.xml"). */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCaption(String s) {
    	caption = s;
    }

    public String getCaption() {
    	return caption;
    }
    
    public void setFlag(boolean b) {
        flag = b;
    }

    public boolean isFlag() {
        return flag;
    }

    final VariableSettings getVariables() {
        return variables;
    }

    public final Document renderRoot(ModelElement node,
            Context context, RenderOptions options) {
        // The enabled setting goes into the Document constructor. Only the first child is rendered
        // here; any further children are not visited.
        Document doc = new Document(enabled);

        BaseRenderer rootRenderer = getChild(0);
        
        if (rootRenderer != null) {
        	// decision is a bit mask: bit 2 adds the marker pair whose first argument is 3, and
        	// bit 1 adds the pair whose first argument is 2. It becomes 3 when the child chain is
        	// renderable. It drops back to 0 for a model target holding a process step, child
        	// item, artifact element, artifact definition or work item definition.
        	int decision = 0;
        	if (isRenderable(rootRenderer, new HashMap<BaseRenderer, Boolean>())) {
        		decision = 3;
        		switch(node.getKind()) {
        		case Model:
        			ModelElement2 e = ((ModelTarget)node).model;
        			if (e instanceof EAProcessStepModel || e instanceof ChildItem||e instanceof ArtifactElement||e instanceof ArtifactDefinition||e instanceof WorkItemDefinition ) {
                        decision = 0;
        			}
        			break;
        		}
        	}
        	
            if (decision>0) {
            	// Markers open outermost first and close in reverse order. With decision 3 the
            	// sequence is 3-open, 2-open, the child's output, 2-close, 3-close.
            	if ((decision&2)!=0) doc.addChild(new BreakMarker(3, false, true));
            	if ((decision&1)!=0) doc.addChild(new BreakMarker(2, true, true));
            }

            rootRenderer.render(doc, node, variables, context, options);
        	
            if (decision>0) {
            	if ((decision&1)!=0) doc.addChild(new BreakMarker(2, true, false));
            	if ((decision&2)!=0) doc.addChild(new BreakMarker(3, false, false));
            }
        }
        return doc;
    }

    /**
     * Follows only the first child of each renderer. A chain that ends in a childless renderer is
     * renderable, and any UnsupportedRenderer on the chain makes the whole chain unrenderable.
     */
    private boolean isRenderable(BaseRenderer renderer, HashMap<BaseRenderer, Boolean> crecs) {
        if (renderer instanceof UnsupportedRenderer)
            return false;

        if (crecs.containsKey(renderer)) return crecs.get(renderer);
        
        // The renderer is marked true before recursing, so meeting it again on a cycle ends the
        // recursion instead of looping. The memo entry is then overwritten with the real result.
        crecs.put(renderer, true);
        if (renderer.getChildCount()>0) {
            boolean found = false;
            found = isRenderable(renderer.getChild(0),crecs);
            crecs.put(renderer,found);
        }

        return crecs.get(renderer);
    }
    
    @Override
    public void render(Node parent, ModelElement node,
            VariableSettings settings, Context context,
            RenderOptions options) {
    }

    public void register(String name, NamedBinding b) {
    	// The map is created on the first registration, and a repeated name replaces the earlier
    	// binding.
    	if (registry==null) registry = new HashMap();
    	registry.put(name, b);
    }
    
    public NamedBinding lookup(String name) {
    	// Returns null both when nothing was ever registered and when the name is unknown.
    	if (registry!=null) {
    		return registry.get(name);
    	}
    	return null;
    }
}
