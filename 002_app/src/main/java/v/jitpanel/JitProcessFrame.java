/*
 * Hosts a JitPanel for a JIT diagram inside a diagram frame and passes each frame lifecycle
 * callback straight to the panel. createContent builds the panel, so it must run before any
 * lifecycle callback, since those callbacks use the panel field.
 */
package v.jitpanel;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.diagram.Diagram;
import v.diagram.JitDiagram;
import v.frame.DiagramFrame;
import app.icons.IconLoader;
import v.priromex.LegendSettings;
import app.priromex.TransformHandler;

public class JitProcessFrame extends DiagramFrame
{
	private final static Icon paperIcon = IconLoader.load( "icons/VPUML/diagram/jitprocess/JITProcessPaper.png");

	private JitPanel panel;

	public static Icon getPaperIcon()
	{
		return paperIcon;
	}

	public JitProcessFrame( Diagram diagram, TransformHandler transformHandler, LegendSettings settings,
		boolean includeSectionAttributeRules)
	{
		super( diagram, transformHandler, settings, includeSectionAttributeRules);
	}

	@Override
	public Icon getFrameIcon()
	{
		return paperIcon;
	}

	@Override
	protected JComponent createContent()
	{
		// The cast requires the frame's diagram to be a JitDiagram.
		panel = new JitPanel( (JitDiagram) getDiagram());
		setLayout( new BorderLayout());
		add( BorderLayout.CENTER, panel);
		return panel;
	}

	@Override
	protected void onOpen()
	{
		panel.onOpen();
	}

	@Override
	public void onActivate()
	{
		panel.onActivate();
	}

	@Override
	public void onDeactivate()
	{
		panel.onDeactivate();
	}

	@Override
	protected void onSuspend()
	{
		panel.onSuspend();
	}

	@Override
	protected void onClose()
	{
		panel.onClose();
	}
}
