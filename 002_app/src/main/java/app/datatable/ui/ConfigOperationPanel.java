/*
 * Hosts a diagram part's data table in two card-layout views: an options panel for configuring and
 * a table panel for operating. A pair of radio buttons in a top bar switches between them, beside
 * a transformation button. The constructor selects the mode stored for the diagram's id, or
 * Operating when none is stored, then fills and shows only that view. Between addNotify and
 * removeNotify the panel listens to the repository, repopulating the operating view when its rows
 * go stale, and to the part's model events, which can force configuring mode.
 */
package app.datatable.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.actionicon.TransformIcon;
import app.diagram.Diagram;
import app.diagram.DiagramPart;
import app.i18n.Messages;
import app.icon.LabelIcon;
import app.icon.SvgIconUtils;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.widget.HelpButton;
import app.controls.RadioButton;
import app.workitem.transit.DataTable;

public class ConfigOperationPanel extends app.table.FittedView {

	final DataTableOptionsPanel configPanel;
	final DataTablePanel operationPanel;
	final RadioButton configRadio;
	private final RadioButton operationRadio;
	/**
	 * Static, so it is shared by every panel and keeps a diagram's mode after that diagram's panel
	 * is gone; the keys are diagram part ids.
	 */
	static Map<String, ViewMode> lastModeById = new HashMap<String, ViewMode>();
	/** Rebuilds the operating view, while it is chosen, once the table's rows are not those it shows. */
	private final app.workitem.transit.RepositoryListener rowsFollower;
	private final app.workitem.transit.ModelRepository repository;
	private final DiagramPart part;
	private final ModeChangeListener modeListener;
	
	public ConfigOperationPanel(Diagram diagram) {
		DiagramPart diagramPart = (DiagramPart)diagram;
		DataTable table = diagramPart.findPart(true, diagramPart.getModelRepository());
		part = diagramPart;
		modeListener = new ModeChangeListener(this, diagramPart);
		repository = diagramPart.getModelRepository();
		
		configPanel = new DataTableOptionsPanel(diagramPart.getProject());
		operationPanel = new DataTablePanel();
			
		JPanel cardPanel = new JPanel(new CardLayout());
		cardPanel.add(configPanel.getComponent(), ViewMode.Configuration.toString());
		cardPanel.add(operationPanel.getScrollPane(), ViewMode.Operation.toString());

		RadioButton controlConfiguring = new RadioButton(new LabelIcon(Messages.get("Configuring")));
		RadioButton controlOperating = new RadioButton(new LabelIcon(Messages.get("Operating")));
		configRadio = controlConfiguring;
		operationRadio = controlOperating;
		// Repopulation is posted with invokeLater so it runs on the Swing event thread whatever
		// thread reports the change. The mode and staleness check runs inside that task, so it
		// sees the state at the time the task executes.
		rowsFollower = changed -> javax.swing.SwingUtilities.invokeLater(() -> {
			if (operationRadio.isSelected() && operationPanel.isOutdated()) {
				operationPanel.populate(diagramPart);
			}
		});
		ButtonGroup modeRadios = new ButtonGroup();
		modeRadios.add(controlConfiguring);
		modeRadios.add(controlOperating);
		// restore the mode last chosen for this diagram
		if (lastModeById.containsKey(diagramPart.getId())) {
			// Any stored mode other than Configuration, as well as no stored mode at all, selects
			// Operating.
			switch (lastModeById.get(diagramPart.getId())) {
			case Configuration:
				controlConfiguring.setSelected(true);
				break;
			default:
				controlOperating.setSelected(true);
				break;
			}
		} else {
			controlOperating.setSelected(true);
		}
		
		HelpButton buttonTransforms = new HelpButton(SvgIconUtils.wrapDefault(new TransformIcon()));
		buttonTransforms.setToolTipText(Messages.get("Transformation..."));
		
		JPanel switcher = new JPanel();
		{
			JComponent separator = new JLabel("|");
			separator.setBorder(BorderFactory2.separatorBorder());
			separator.setForeground(Color.lightGray);
			Component gap = Box.createGlue();
			GridBagLayout layout = new GridBagLayout();
			switcher.setLayout(layout);			
			ConstraintsBuilder builder = new ConstraintsBuilder();
			// Constraints are registered on the layout before the components are added. The
			// separator's constraints are built before any insets are set, and the glue's weightX
			// of 1.0 makes it take the spare width.
			builder.startColumn();
			layout.setConstraints(separator, builder.build());			
			builder.insets.top(5);
			builder.insets.bottom(5);
			builder.insets.left(5);
			layout.setConstraints(controlConfiguring, builder.build());
			builder.insets.right(5);
			builder.insets.left(0);
			layout.setConstraints(controlOperating, builder.build());			
			builder.insets.left(5);
			layout.setConstraints(buttonTransforms, builder.build());			
			builder.weightX(1.0);
			layout.setConstraints(gap, builder.build());		
			switcher.add(controlConfiguring);
			switcher.add(separator);
			switcher.add(controlOperating);
			switcher.add(gap);
			switcher.add(buttonTransforms);
		}
		
		setLayout(new BorderLayout());
		add(switcher, BorderLayout.NORTH);
		add(cardPanel, BorderLayout.CENTER);

		// The item listeners are added only after the initial setSelected calls, so restoring the
		// mode does not fire them.
		controlConfiguring.addItemListener(new ConfigurationModeListener(this, table, cardPanel, diagramPart));
		controlOperating.addItemListener(new OperationModeListener(this, diagramPart, cardPanel));

		// Only the view that starts visible is filled here. The card shown is named by the mode's
		// toString, matching the names used when the cards were added.
		ViewMode current;
		if (configRadio.isSelected()) {
			current = ViewMode.Configuration;
			configPanel.setModel(table);
		} else {
			current = ViewMode.Operation;
			operationPanel.populate(diagramPart);
		}			
        CardLayout mainLayout = (CardLayout)cardPanel.getLayout();
		mainLayout.show(cardPanel, current.toString());
		buttonTransforms.addActionListener(new ColumnActionListener(this, cardPanel, diagramPart));
		// For a part that cannot be modified both radios are hidden, so the user cannot switch
		// modes from this bar.
		if (!diagramPart.canModify()) {
			configRadio.setVisible(false);
			operationRadio.setVisible(false);
		}
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		// Registered only while the panel is in a displayed hierarchy, and removeNotify undoes
		// both registrations. Without that, a detached panel would still be reached and refreshed
		// through the repository and the part.
		repository.addListener(rowsFollower);
		part.addModelEventListener(modeListener);
	}

	@Override
	public void removeNotify() {
		repository.removeListener(rowsFollower);
		part.removeModelEventListener(modeListener);
		super.removeNotify();
	}

	public void onConfigurationStart() {
	}
	
	public void refreshOperation() {
		operationPanel.refresh();
	}
	
	public void onShow() {
	}

	public void onHide() {
	}
	
	public void onSave() {
	}

	public void onReset() {
	}

}
