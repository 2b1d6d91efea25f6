/*
 * Places a transparent overlay near a diagram's top-right corner with two clickable labels, Show
 * Sample and Open Reference, each wired to its action class. updateVisibility decides from the
 * diagram model which labels show, and hides the whole panel when neither does. getPreferredSize
 * and doLayout stack the visible labels vertically with a scaled gap. reposition anchors the
 * result to the editor's visible rectangle. A static helper also renames tagged values and relinks
 * shapes after copy/paste on one named diagram template.
 */
package app.diagram.view;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JPanel;

import app.i18n.Messages;
import app.util.UiScale;
import app.project.Project;
import app.project.RelationUtil;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.Viewpoint;
import app.diagram.Diagram;
import app.diagram.ExtendedDiagram;
import app.priromex.DiagramEditor;
import app.priromex.CopyPasteContext;
import app.priromex.SelectedShape;
import app.archive.ArtifactMenuBuilder;

public class SampleReferencePanel extends JPanel 
{
	/**
	 * Package-visible so OpenReferenceAction and ShowSampleAction read the current editor when
	 * clicked.
	 */
	DiagramEditor diagram;
	private ClickableLabelPanel showSampleButton;
	ClickableLabelPanel referenceButton;
	/**
	 * Computed once when the class loads, so a later change of UI scale does not update it.
	 */
	private static final int gap = UiScale.getInstance().scale(2);

	public SampleReferencePanel(DiagramEditor aDiagram)
	{
		this.addMouseListener(new PanelMouseAdapter(this));

		diagram = aDiagram;
		showSampleButton = new ClickableLabelPanel();
		showSampleButton.setLabelText(Messages.translate("Show Sample"));
		showSampleButton.addActionListener(new ShowSampleAction(this));

		referenceButton = new ClickableLabelPanel();
		referenceButton.setLabelText(Messages.translate("Open Reference"));
		referenceButton.addActionListener(new OpenReferenceAction(this));

		add(showSampleButton);
		add(referenceButton);

		this.setOpaque(false);
		// Visibility is worked out here once and changes later only through further calls.
		updateVisibility();
	}

	public ClickableLabelPanel getShowSampleButton()
	{
		return showSampleButton;
	}

	public ClickableLabelPanel getReferenceButton()
	{
		return referenceButton;
	}
	public void updateVisibility()
	{
		ClickableLabelPanel sampleButton = getShowSampleButton();
		ClickableLabelPanel referenceBtn = getReferenceButton();
		boolean sampleVisible = false;
		boolean refVisible = false;

		// A null diagram leaves both flags false, which hides both labels and the panel itself.
		Diagram dw = diagram.getDiagram();
		if (dw != null)
		{
			sampleVisible = isReferenceAvailable(dw);
			refVisible = ArtifactMenuBuilder.hasRevisionElements(dw);
		}

		sampleButton.setVisible(sampleVisible);
		referenceBtn.setVisible(refVisible);
		this.setVisible(sampleVisible || refVisible);
	}

	/**
	 * Follows model element, then its definition and revision properties, then the work item, then
	 * the child item, and returns that item's sample flag; any missing link, including a null
	 * definition, gives false.
	 */
	public static boolean isReferenceAvailable(Diagram dw) 
	{
		ModelElement2 me2 = dw.getModelElement(true);
		if (me2 != null)
		{
			ModelElement2 definition = me2.getModelPropertyAsMetaModelElement("definition");
			// Assumes the revision property, when present, holds a Revision; anything else throws
			// ClassCastException.
			Revision revision = (Revision)me2.getModelPropertyAsMetaModelElement("revision");
			if (definition != null && revision != null)
			{
				TimerEventRef eventRef = revision.getWorkItem();
				if (eventRef != null)
				{
					ChildItem s = eventRef.getChildItem();
					if (s != null)
						return s.getHasSample();
				}
			}
		}
		return false;
	}

	/**
	 * Acts only when the diagram's definition name equals that exact template name, and otherwise
	 * does nothing. It walks the copy/paste mapping twice: first the values get their tagged
	 * values renamed, then each key/value shape pair is linked.
	 */
	public static void syncBusinessConstraints(DiagramEditor aDiagram, CopyPasteContext copypaste) 
	{
		String defName = ArtifactMenuBuilder.getDefinitionName(aDiagram.getDiagram());
		if ("DiagramWithDetailArtifact_BusinessConstraintsForImplementation_DiagramTemplate".equals(defName))
		{			
			Hashtable items = copypaste.getMapping();

			// first, make a map of the destination taggedvalues
			Viewpoint targetTT = ArtifactMenuBuilder.findTaggedType(aDiagram.getProject(), "ELSATRA - Business Constraints for Implementation");
			if (targetTT != null)
			{
				// Maps tag names to attributes of the target type; "Color Legend Description"
				// shares the Description attribute. If none of the three tags exists the map stays
				// empty, but the values are still passed to renameTaggedValues.
				HashMap tvr = new HashMap();

				ViewpointAttribute descAttr = ArtifactMenuBuilder.findTagByName(targetTT, "Description");
				ViewpointAttribute riskAttr = ArtifactMenuBuilder.findTagByName(targetTT, "Risk");
				ViewpointAttribute mitigationStrategy = ArtifactMenuBuilder.findTagByName(targetTT, "Mitigation Strategy");
				if (descAttr != null || riskAttr != null || mitigationStrategy != null)
				{
					if (descAttr != null)
						tvr.put("Description", descAttr);
					if (riskAttr != null)
						tvr.put("Risk", riskAttr);
					if (mitigationStrategy != null)
						tvr.put("Mitigation Strategy", mitigationStrategy);
					if (descAttr != null)
						tvr.put("Color Legend Description", descAttr);
				}
				// Only the mapping's values, which the second loop treats as destinations, are
				// renamed; entries that are not SelectedShape or lack a model element are skipped.
				for (Object o : items.values()) 
				{
					if (o instanceof SelectedShape )
					{
						SelectedShape rct = (SelectedShape) o;
						ModelElement2 refElem = rct.getModelElement();
						if (refElem != null)
							ArtifactMenuBuilder.renameTaggedValues(refElem, tvr);
					}
				}
			}

			//Copy/Paste means that the connectors should be reconnected
			for (Object o : items.keySet()) 
			{
				if (o instanceof SelectedShape)
				{
					SelectedShape srct = (SelectedShape) o;
					ModelElement2 srcElem = srct.getModelElement();
					if (srcElem != null)
					{
						// Example: an entry A to A' with distinct model elements links A's element
						// and child to those of A'; an entry whose two shapes share one element is
						// skipped, so nothing links to itself.
						Object destO = items.get(srct);
						if (destO instanceof SelectedShape)
						{
							SelectedShape destct = (SelectedShape) destO;
							ModelElement2 destElem = destct.getModelElement();

							if (destElem != null && srcElem != destElem)
								RelationUtil.link(srcElem, srct.getChildElement(), destElem, destct.getChildElement(), false);
						}
					}
				}
			}
		}
	}

	public void refresh()
	{
	}

	/**
	 * Example: visible labels 80x20 and 100x24 with a gap of 2 give 100x46; one visible label
	 * gives its own size with no gap, and none gives 0x0.
	 */
	public Dimension getPreferredSize()
	{
		Dimension pref = new Dimension(0, 0);

		// first get the sizes of the individual components
		ClickableLabelPanel sampleButton = getShowSampleButton();
		ClickableLabelPanel referenceBtn = getReferenceButton();

		if (sampleButton.isVisible())
		{
			Dimension sz = sampleButton.getPreferredSize();
			pref.width = Math.max(pref.width, sz.width);
			pref.height += sz.height;
		}
		if (referenceBtn.isVisible())
		{
			Dimension sz = referenceBtn.getPreferredSize();
			pref.width = Math.max(pref.width, sz.width);
			pref.height += sz.height;
		}
		if (sampleButton.isVisible() && referenceBtn.isVisible())
			pref.height += gap;

		return pref;
	}

	/**
	 * Each visible label is stretched to the panel's full width at its preferred height; the gap
	 * added after the last label is not used, which matches getPreferredSize counting only the gap
	 * between two labels.
	 */
	public void doLayout()
	{
		ClickableLabelPanel sampleButton = getShowSampleButton();
		ClickableLabelPanel referenceBtn = getReferenceButton();
		int top = 0;
		if (sampleButton.isVisible())
		{
			Dimension sz = sampleButton.getPreferredSize();
			sampleButton.setBounds(0, top, getWidth(), sz.height);
			top += sz.height + gap;
		}
		if (referenceBtn.isVisible())
		{
			Dimension sz = referenceBtn.getPreferredSize();
			referenceBtn.setBounds(0, top, getWidth(), sz.height);
			top += sz.height + gap;
		}
	}

	/**
	 * Anchors the panel's right edge 15 scaled pixels in from the visible rectangle's right edge
	 * and its top 15 down, or 35 more to the left for an ExtendedDiagram whose project has file
	 * support. The size is set first because the left edge is the anchor minus the new width.
	 * Example at scale 1: rect x 0, width 800, panel width 100 gives anchor 785 and location 685.
	 */
	public void reposition()
	{
		if (isVisible())
		{
			Rectangle rect = diagram.getVisibleRect();
			int x = rect.x + rect.width - UiScale.getInstance().scale(15),
				y = rect.y + UiScale.getInstance().scale(15);
			// leave extra room on the right when the project has file support
			if (diagram.getDiagram() instanceof ExtendedDiagram)
			{
				Project us = diagram.getProject();
				if (us != null && us.hasFileSupport())
					x -= UiScale.getInstance().scale(35);
			}
			this.setSize(getPreferredSize());
			this.setLocation(x - getWidth(), y);
		}
	}
}
