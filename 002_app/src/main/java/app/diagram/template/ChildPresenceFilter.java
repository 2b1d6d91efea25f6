package app.diagram.template;

import java.util.Collection;
import java.util.HashSet;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;

/**
 * Renders its children only when the element's bound child count meets the hasStep condition.
 */
public class ChildPresenceFilter extends BaseRenderer {
	private Boolean hasStep;
	
	public Boolean getHasStep() {
		return hasStep;
	}
	
	public void setHasStep(Boolean hasStep) {
		this.hasStep = hasStep;
	}
	
	@Override
	protected void render(Node painter, ModelTarget query, VariableSettings vsettings, Context context, RenderOptions options) {
		ModelElement2 element = query.element;
		int num = 0;
		if (element != null) {
			// Equal entries are counted once because the count is this HashSet's size.
			Collection set = new HashSet();
			ModelElement2[] refs = element.toChildrenArray();
			int nref = refs == null ? 0 : refs.length;
			for (int i = 0; i < nref; ++i) {
				set.add(refs[i]);
			}
			num = set.size();
		}
		// When hasStep is null or TRUE, rendering needs at least one child. When hasStep is FALSE,
		// it needs none. A target without an element counts as zero children.
		boolean render = this.hasStep != null && !Boolean.TRUE.equals(this.hasStep) ? num == 0 : num > 0;
		if (render) {
			super.render(true, painter, query, vsettings, context, options);
		}
	}
}
