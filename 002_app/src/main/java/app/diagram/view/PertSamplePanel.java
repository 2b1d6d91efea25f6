package app.diagram.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;

import app.activity.ModelFileCache;
import app.activity.SamplePanel;
import app.archive.ArchiveSupport;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.i18n.Messages;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.template.SampleTemplate;
import app.template.TemplateEntry;
import app.template.TemplateFlag;
import app.template.TemplateSection;
import app.util.UiScale;

/**
 * Layered pane that shows the hide button above a scrolling sample view.
 */
public class PertSamplePanel extends JLayeredPane {

	private final Diagram diagram;

	private final SamplePanelHost host;

	private final ClickableLabelPanel hideButton;

	private final JScrollPane scrollPane;

	private boolean hidden = false;

	/**
	 * 
	 * @param diagram
	 *            The PERT Diagram that this sample panel is attached to.
	 * @param anchor
	 *            The component whose ancestor is the host.
	 * @param host
	 *            The SamplePanelHost that this panel is attached to.
	 */
	public PertSamplePanel(Diagram diagram, Component anchor,
			final SamplePanelHost host) {
		this.host = host;
		this.diagram = diagram;
		hideButton = new ClickableLabelPanel();
		hideButton.setLabelText(Messages.translate("Hide Sample"));
		hideButton.addActionListener(new HideSampleListener(this));

		ScrollableSampleView sampleView = new ScrollableSampleView(this);
		sampleView.setLayout(new BorderLayout());
		sampleView.setBackground(Color.WHITE);
		// the sample starts below the hide button, which stays over the panel's top right
		sampleView.setBorder(javax.swing.BorderFactory.createEmptyBorder(UiScale.getInstance().scale(16) + hideButton.getPreferredSize().height, 0, 0, 0));

		ModelElement2 sysCov = this.diagram.getModelElement(true);
		// The template's sample is filled in only when every link in this chain exists.
		if (sysCov != null) {
			Revision revision = (Revision) sysCov
					.getModelPropertyAsMetaModelElement("revision");
			if (revision != null) {
				TimerEventRef timerEventRef = revision.getWorkItem();
				if (timerEventRef != null) {
					ChildItem pert = timerEventRef.getChildItem();
					if (pert != null) {
						EAProcessStepModel bp = pert.getProcessStep();
						if (bp != null) {
							Classifier classifier = timerEventRef.getFirstTarget();
							if (classifier != null) {
								ArtifactDocument artifactDocument = classifier.getDeliverable();
								if (artifactDocument != null) {
									TemplateSection file = ModelFileCache.findElementInFile(ArtifactDocument.getArtifactFile(artifactDocument), bp.getActivityId());
									if (file != null) {
										TemplateEntry pertElement = ModelFileCache.findChild(file, pert.getStepId());
										if (pertElement != null) {
											SamplePanel sample = new SamplePanel();
											sample.populate(pertElement.getSample(), 
														bp.getModelRepository(), ArchiveSupport.getArchitectureElement(bp), null);
											sampleView.add(sample, BorderLayout.CENTER);
										}
									}
								}
							}
						}
						if (sampleView.getComponentCount() == 0 && pert.getHasSample()) {
							// No template sample (a work item with no deliverable): the step's own
							// typed sample, built as the step window's View Sample builds it.
							SampleTemplate own = new SampleTemplate("sample", TemplateFlag.Must);
							own.parse(pert.getSample(), null);
							SamplePanel sample = new SamplePanel();
							sample.populate(own, pert.getModelRepository(), null, null);
							sampleView.add(sample, BorderLayout.CENTER);
						}
					}
				}
			}			
		}

		scrollPane = new JScrollPane(sampleView);
		scrollPane.getViewport().setBackground(Color.WHITE);

		// The button is on a higher layer so that it stays above the scroll pane, which covers the
		// whole panel.
		add(hideButton, new Integer(PALETTE_LAYER.intValue() + 400));
		add(scrollPane, new Integer(PALETTE_LAYER.intValue()));
	}

	public Diagram getDiagram() {
		return diagram;
	}

	@Override
	public void doLayout() {
		super.doLayout();

		Dimension hideButtonSize = hideButton.getPreferredSize();
		// Pins the button to the top-right corner, inset by the scaled 17 and 16 pixels.
		hideButton.setBounds(getWidth() - hideButtonSize.width
				- UiScale.getInstance().scale(17), UiScale.getInstance().scale(16), 
				hideButtonSize.width, hideButtonSize.height);

		scrollPane.setBounds(0, 0, getWidth(), getHeight());
	}

	@Override
	public Dimension getPreferredSize() {
		// at most half the host's width: a longer sample wraps and scrolls down
		Dimension size = scrollPane.getPreferredSize();
		if (getParent() != null && getParent().getWidth() > 0) size.width = Math.min(size.width, getParent().getWidth() / 2);
		// a short sample: the panel still holds its hide button whole, inset as doLayout places it
		size.width = Math.max(size.width, hideButton.getPreferredSize().width + 2 * UiScale.getInstance().scale(17));
		return size;
	}

	/**
	 * Detaches this panel from its host; later calls do nothing.
	 */
	public void hideSample() {
		// Guarded so the host is asked to detach the panel only once.
		if (!hidden) {
			host.detachSample(this);
			hidden = true;
		}
	}

	/**
	 * Attaches a sample panel for the given Diagram to the nearest
	 * SamplePanelHost among the ancestors of the Diagram's canvas, if any.
	 * 
	 * @param canvas
	 *            The editor that draws the Diagram (its canvas)
	 */
	public static void installSample(DiagramEditor canvas) {

		Diagram diagram = canvas.getDiagram();
		Component comp = null;
		// Walks up from the canvas to the first SamplePanelHost. If there is none, nothing is
		// attached and no flag is set.
		for (comp = canvas; comp != null
				&& (!(comp instanceof SamplePanelHost)); comp = comp
				.getParent()) {
		}
		if (comp instanceof SamplePanelHost) {
			// The flag is set only when a host is found, before the panel is attached.
			diagram.addFlag("9Wr2DmOv");
			final SamplePanelHost host = (SamplePanelHost) comp;
			PertSamplePanel panel = new PertSamplePanel(diagram, comp,  host);

			host.attachSample(panel);
		}
	}
}
