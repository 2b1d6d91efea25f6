/*
 * Shows a form-based diagram in an internal frame. It picks an editor presenter for the diagram's
 * form element and wraps the presenter's component in a ContentViewPanel. The constructor builds
 * that view, adds a revision toolbar when the platform is enabled, and registers a DiagramHandler.
 * Lifecycle callbacks drive the presenter. Activation refreshes it and the form, subscribes a
 * NicknameChangeListener on the project model and applies any refresh queued by markDirty.
 * Deactivation disposes the presenter, and closing detaches it and drops the subscription.
 */
package app.diagram.view;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.project.Project;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelChangeListener;
import app.diagram.Diagram;
import app.diagram.FormDiagram;
import app.revision.RevisionServiceLocator;
import app.raci.ContentViewPanel;
import app.priromex.DiagramEditor;
import app.priromex.ShapeMover;
import app.priromex.TransformHandler;
import app.priromex.ToolBarPanel;
import app.anim.BaseTransformer;
import app.form.ElementEditorPanel;
import app.form.WorkItemFormEditor;
import app.frame.DiagramFrame;
import app.diagram.DiagramHandler;
import app.platform.Platform;
import app.config.AppConfig;
import app.icons.IconLoader;
import app.util.Logger2;

public class DiagramInternalFrame extends DiagramFrame 
{
	private Project model;
	/**
	 * Package-visible so DiagramFrameContext can hand out its component.
	 */
	BaseTransformer presenter;
	final ContentViewPanel diagramView;
	/**
	 * Set in onActivate; releaseObserver and onFrameClosed clear it after unsubscribing, and their
	 * null check stops a second removal.
	 */
	private ModelRepository observerRegistry;
	private ModelChangeListener nicknameListener;
	/**
	 * Set by markDirty and consumed on the next onActivate, which refreshes the diagram once and
	 * clears it.
	 */
	private boolean needsRefresh = false;

	public DiagramInternalFrame(Diagram diagram, TransformHandler touchMouseHandler, ShapeMover mouseListenerAdapter, boolean includeMinDimension)
	{
		super("", true, true, true, false);
		model = diagram.getProject();
		setDiagram(diagram);
		// The diagram must be a FormDiagram, or this cast throws ClassCastException; any form
		// element that is not a WorkItemDefinition is cast to Questionnaire below.
		FormDiagram warDiagram = (FormDiagram)diagram;
		ModelElement2 modelElement = warDiagram.getFormElement();
		if (modelElement instanceof WorkItemDefinition)
			presenter = new ElementEditorPanel((WorkItemDefinition)modelElement);
		else
			presenter = new WorkItemFormEditor(warDiagram, (Questionnaire)modelElement);

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		cp.add(BorderLayout.CENTER, diagramView = new ContentViewPanel(presenter.getComponent()));

		if (Platform.isEnabled())
		{
			ToolBarPanel qsb = (ToolBarPanel)RevisionServiceLocator.getInstance().getFactory().createComponent(new DiagramFrameContext(this));
			if (qsb != null)
			{
				qsb.setCollapsed(false);
				diagramView.add(BorderLayout.NORTH, qsb);
				registerToolBar(qsb);
			}
		}

		// A failure while creating the handler is logged, and the frame is still built without
		// that handler.
		try{
			addHandler(new DiagramHandler(getDiagram()));
		}
		catch (Exception e) { Logger2.logException(e); }

		if (AppConfig.getInstance().useOpaqueBackground())
			presenter.getComponent().setOpaque(true);
		setBounds(40, 40, 720, 480);
	}

	@Override
	public boolean isCloseable()
	{
		return false;
	}

	@Override
	public final String getDiagramId()
	{
		Diagram di = getDiagram();
		return di != null ? di.getId() : null;
	}

	@Override
	public JComponent getContentComponent()
	{
		return diagramView;
	}

	@Override
	public void restoreContent()
	{
		getContentPane().add(diagramView, BorderLayout.CENTER);
	}

	@Override
	protected DiagramEditor getDiagramElement() {
		return null;
	}

	@Override
	public Icon getFrameIcon() {
		return IconLoader.loadIcon("icons/VPUML/diagram/enterprisearchitecture/EAFormPaper.png");
	}

	final void refreshPresenter()
	{
		presenter.refresh();
	}

	private void disposePresenter()
	{
		presenter.dispose();
	}

	public void startPresenter()
	{
		presenter.start();
	}

	public void stopPresenter()
	{
		presenter.stop();
	}

	private void detachPresenter()
	{
		presenter.detach();
	}

	@Override
	public void markDirty()
	{
		needsRefresh = true;
	}

	@Override
	protected void onDeactivate()
	{
		disposePresenter();
	}

	@Override
	protected void onClose()
	{
		refreshPresenter();
		updateFrame();
	}

	@Override
	public void onDisposeFrame()
	{
		super.onDisposeFrame();
		releaseResources();
	}

	@Override
	public void onActivate()
	{
		refreshPresenter();
		((FormDiagram) getDiagram()).refreshForm();

		observerRegistry = model.getProjectModel();
		// The registry and listener are kept so that releaseObserver or onFrameClosed can remove
		// this same instance.
		observerRegistry.addListener(nicknameListener = new NicknameChangeListener(this));
		if (needsRefresh)
		{
			getDiagram().refresh();
			needsRefresh = false;
		}
	}

	@Override
	public void releaseObserver()
	{
		if (observerRegistry != null)
		{
			observerRegistry.removeListener(nicknameListener);
			observerRegistry = null;
		}
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	public void onFrameClosed()
	{
		// The presenter is detached before the subscription is dropped and before the superclass
		// closes the frame.
		detachPresenter();
		if (observerRegistry != null)
		{
			observerRegistry.removeListener(nicknameListener);
			observerRegistry = null;
		}
		super.onFrameClosed();
	}
}
