/*
 * Renders the artifacts of a work item into the document. It first picks the item: the generator's
 * current settings item, or a detail step of its owner found by name. It then copies that item's
 * artifact definitions. Each definition is sent by runtime type to a type-specific renderer, and
 * all of them write into one shared RenderBuilder, whose result is returned. With no artifacts,
 * the placeholder paragraph is removed or an empty result is returned.
 */
package app.dataview;

import java.util.ArrayList;
import java.util.Collection;

import app.workitem.ArtifactDefinition;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TransitNodeLink;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import docx.generate.FieldCode;
import app.util.Logger2;
import app.settings.VariableSettings;
import v.query.CaptionInserter;
import app.parser.ParserContext;

public class CustomizedArtifactsRenderer implements Generator {

	/**
	 * Passed unchanged to every artifact renderer call.
	 */
	private final CaptionInserter inserter;

	public CustomizedArtifactsRenderer(CaptionInserter inserter) {
		this.inserter = inserter;
	}

	public RenderResult render(Element element, ListTagItem rendering,
			FieldCode doc, int removeBegin, int removeEnd, DocxGenerator gen,
			ParserContext ps) throws Exception {
		CustomizedArtifactsTag tag = (CustomizedArtifactsTag) element;
		Collection<ArtifactDefinition> collection = new ArrayList<ArtifactDefinition>();
		ChildItem item = gen.getSettings();
		// The search covers the owner's detail steps and the first child with an equal name wins.
		// If none match, item stays the current settings item.
		if (item != null && tag.stepName != null) {
			ChildList childList = item.getOwnerItem().getDetailSteps();
			if (childList != null && childList.metaModelElementCount() > 0) {
				for (ChildItem child : childList.getItems()) {
					if (tag.stepName.equals(child.getName())) {
						item = child;
						break;
					}
				}
			}
		}
		// This happens only when gen.getSettings() returned null; the error is logged and the
		// collection stays empty.
		if (item == null) {
			Logger2.error("Step Not Found when generating customized artifacts");
		} else {
			ArtifactDefinition[] artifactDefinitions = item.getArtifacts();
			for (ArtifactDefinition def : artifactDefinitions) {
				collection.add(def);
			}
		}
		// When the collection is empty but the incoming node is already a placeholder, this branch
		// is skipped and normal rendering runs with an empty loop.
		if (collection.size() == 0 && !RenderBuilder.isPlaceholder(doc.getNode())) {
			RenderBuilder docx = new RenderBuilder(doc, removeBegin, removeEnd,
					gen.getStylesPart());
			if (RenderBuilder.isPlaceholder(docx.getNode())) {
				docx.toResult();
				// remove the placeholder paragraph when there are no artifacts
				docx.getNode().getParent().removeChild(docx.getNode());
			} else {
				return docx.toResult();
			}
			// Null is returned after the placeholder is removed, so callers get no RenderResult in
			// that case.
			return null;
		}
		RenderBuilder docx = new RenderBuilder(doc, removeBegin, removeEnd,
				gen.getStylesPart());
		docx.begin();
		// The text is read after begin() and passed only to the HTML text renderer.
		String text = docx.getText();
		// Stays null for every call in the loop.
		Long workItemId = null;
		VariableSettings vs = VariableSettings.fromContext(gen.getDesignContext());
		// Unmatched types are logged and skipped, so one unknown artifact does not stop the others
		// from rendering.
		for (ArtifactDefinition def : collection) {
			if (def instanceof TransitNodeLink) {
				MappingUtil.render((TransitNodeLink) def, ps, vs, gen, docx,
						workItemId, inserter);
			} else if (def instanceof DiagramNodeLink) {
				MappingUtil.render((DiagramNodeLink) def, ps, vs, gen, docx,
						workItemId, inserter);
			} else if (def instanceof RevisionNodeLink) {
				TextGenerator.renderRevisionNode((RevisionNodeLink) def, gen, docx,
						workItemId, inserter);
			} else if (def instanceof HtmlTextArtifact) {
				TextGenerator.renderHtmlText((HtmlTextArtifact) def, gen, docx,
						text, workItemId, inserter);
			} else if (def instanceof ArtifactElementR) {
				FileElementGenerator.renderFileArtifact((ArtifactElementR) def,
						gen, docx, workItemId, inserter);
			} 
			else {
				Logger2.error("Unknown Artifact when generating ${CUSTOMIZED_ARTIFACTS}. May be artifact name duplicated: "
						+ def.getName());
			}
		}
		return docx.toResult();
	}
}
