package app.transform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Stroke;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.icon.SvgIconUtils;
import app.shapes.ReferenceNode;
import app.ui.icon.PlaceholderIcon;
import app.widgets.LinkButton;
import app.selection.SelectionModel;
import app.layout.BorderFactory2;
import app.layout.ConstraintsBuilder;
import app.i18n.Messages;
import app.util.UiScale;
import app.sizing.SizeHint;
import app.project.IconRegistry;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.BaggageModel;
import app.diagram.Diagram;
import app.ui.ClientProperties;

/**
 * A GUI Panel to display the Item Baggage.
 */
public class BaggageItemPanel extends JPanel {
  final BaggageModel model;
  final Diagram context;
  private final JLabel nameLabel;
  private final JLabel typeLabel;
  private final JLabel descriptionLabel;
  private final JComponent detailsButton;
  private final JLabel specifiedLabel;

  /**
   * Default panel size.
   * @return the panel size.
   */
  public static SizeHint defaultSize() {
    // Used as the preferred size when no other hint is given.
    return new SizeHint(230, 90);
  }

  /**
   * Stays null until bindSelection is called. Until then the panel never reports itself as
   * selected.
   */
  private SelectionModel<BaggageItemPanel> selection = null;

  /**
   * Create a panel with the layout such that the name, type, description
   * and buttons are stacked in order.
   * @param model the baggage model.
   * @param context the baggage owner
   */
  public BaggageItemPanel(final BaggageModel model, final Diagram context) {
    this(model, context, defaultSize());
  }

  /**
   * Create a panel with the layout such that the name, type, description
   * and buttons are stacked in order with initial size set with hint.
   * @param model the baggage model.
   * @param context the baggage owner
   * @param hint the size hint (set the preferred size).
   */
  public BaggageItemPanel(final BaggageModel model, final Diagram context,
      final SizeHint hint) {
    this.model = model;
    this.context = context;

    this.setBorder(BorderFactory2.createEmptyBorder(5, 5, 5, 5));
    this.setBackground(backgroundColor());
    this.putClientProperty("OpaqueNotChange",
      ClientProperties.TRUE_VALUE);
    JLabel nameLabel = new JLabel();
    JLabel typeLabel = new JLabel();
    JLabel descriptionLabel = new JLabel(new PlaceholderIcon(),
        JLabel.LEADING);
    JLabel specifiedLabel = new JLabel(Messages
        .get("Specified Elements"));
    JComponent detailsButton = new LinkButton();
    ((LinkButton) detailsButton).setText(Messages.get("Details..."));

    nameLabel.setFont(nameLabel.getFont().deriveFont(Font.BOLD));

    specifiedLabel.setForeground(Color.decode("#00CF00")); // $NON-NLS-1$
    specifiedLabel.setFont(specifiedLabel.getFont().deriveFont(Font.ITALIC));

    detailsButton.setForeground(LinkButton.LINK_COLOR);
    final Component filler = Box.createGlue();

    // Initialize layout.
    final GridBagLayout layout = new GridBagLayout();
    this.setLayout(layout);
    // Builder settings carry over between build() calls. Each change applies to every later
    // component until it is changed again. Type and description share the top inset of 10. The
    // details button and the specified label share one row, with the label anchored east. The
    // filler takes the leftover vertical space.
    final ConstraintsBuilder builder = new ConstraintsBuilder();
    builder.fillHorizontal();
    builder.endRow();
    builder.setWeightX(1.0); // Name.
    builder.insets.setLeft(5);
    builder.insets.setRight(5);
    layout.addLayoutComponent(nameLabel, builder.build());
    builder.insets.setTop(10); // type.
    builder.insets.setLeft(0);
    builder.insets.setRight(0);
    layout.addLayoutComponent(typeLabel, builder.build());
    layout.addLayoutComponent(descriptionLabel, builder.build());

    builder.setGridWidth(1);
    builder.insets.setTop(0);
    layout.addLayoutComponent(detailsButton, builder.build());
    builder.setWeightX(0.0);
    builder.anchorEast();
    layout.addLayoutComponent(specifiedLabel, builder.build());

    builder.setWeightY(1.0);
    builder.endRow();
    layout.addLayoutComponent(filler, builder.build());

    // Adding without constraints keeps the constraints already registered with the layout above.
    this.add(nameLabel);
    this.add(typeLabel);
    this.add(descriptionLabel);
    this.add(filler);
    this.add(detailsButton);
    this.add(specifiedLabel);
    this.nameLabel = nameLabel;
    this.typeLabel = typeLabel;
    this.descriptionLabel = descriptionLabel;
    this.detailsButton = detailsButton;
    this.specifiedLabel = specifiedLabel;

    // Mouse events on the labels are forwarded so that clicks and moves over text reach the
    // panel's own listeners. The details button is left out because it has its own click handling.
    final ForwardMouseListener listener = new ForwardMouseListener(this);
    nameLabel.addMouseListener(listener);
    nameLabel.addMouseMotionListener(listener);
    typeLabel.addMouseListener(listener);
    typeLabel.addMouseMotionListener(listener);
    descriptionLabel.addMouseListener(listener);
    descriptionLabel.addMouseMotionListener(listener);
    specifiedLabel.addMouseListener(listener);
    specifiedLabel.addMouseMotionListener(listener);
    // The labels are filled before the preferred size is fixed. A null hint leaves the computed
    // preferred size in place.
    refresh();
    if (hint != null) {
      this.setPreferredSize(hint.toSize());
    }

    detailsButton.addMouseListener(new EditClickListener(this));
  }

  BaggageModel getModel() {
    return model;
  }

  /**
   * Copies the current model values into the labels. It runs after construction and after each
   * edit.
   */
  final void refresh() {
    BaggageModel model = this.model;
    String name = model.getNickname();
    String type = model.getType();
    String description = model.getStereotype();
    // Transform type 1 works on specified elements, 2 keeps a reference.
    boolean specified = model.getTransformType() == 1;

    String typeDesc;
    Icon typeIcon;
    switch (model.getTransformType()) {
    // Type 2 shows a fixed reference text and icon. Every other type shows the registry name and
    // icon of the element model type.
    case 2:
      typeDesc = "As a Reference";
      typeIcon = SvgIconUtils.wrapDefault(new ReferenceNode());
      break;
    default:
      typeDesc = IconRegistry.getInstance().getDisplayName(type, false);
      typeIcon = IconRegistry.getInstance().getIcon(type);
    }
    nameLabel.setText(name);
    nameLabel.setToolTipText(name);
    typeLabel.setText(typeDesc);
    typeLabel.setIcon(typeIcon);
    descriptionLabel.setText(description);
    // When the description equals null under ArrayUtil.textEquals, the label is hidden rather than
    // shown empty.
    if (!ArrayUtil.textEquals(description, (String) null, true)) {
      descriptionLabel.setToolTipText(description);
      descriptionLabel.setVisible(true);
    } else {
      descriptionLabel.setVisible(false);
    }
    specifiedLabel.setVisible(specified);

    revalidate();
  }

  /**
   * Attach this panel to one selection model.
   * @param newSelection the selection model.
   */
  public void bindSelection(final SelectionModel<BaggageItemPanel> newSelection) {
    selection = newSelection;
    // Colours are recomputed only when a selection event involves this panel or another panel on
    // the same model.
    newSelection.addSelectionListener(new SelectionRefreshListener(this));
  }
  /**
   * Is this panel target of the current selection?
   * @return true if it is selected.
   */
  public boolean isSelected() {
    if (selection == null) {
      return false;
    }
    return this == selection.getSelection();
  }

  /**
   * The panel should display with background color. Subclass can override
   * this method to change background generation.
   * @return a color based on the panel state.
   */
  public Color backgroundColor() {
    // This method is called from the constructor, so an override runs before the subclass's own
    // fields are set. A selected panel gets the strongest tint, and a panel sharing the selected
    // panel's model gets the lighter one.
    if (isSelected()) {
      return Color.decode("#FFFCE0"); // $NON-NLS-1$
    }

    if (selection != null) {
      final BaggageItemPanel selectedItem = selection.getSelection();
      if (selectedItem != null) {
        if (selectedItem.getModel() == this.getModel()) {
          return Color.decode("#FFFDF0"); // $NON-NLS-1$
        }
      }
    }
    return Color.white;
  }

  /**
   * Paints a gray dotted border around the panel.
   * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
   */
  @Override
  protected void paintComponent(final Graphics g) {
    super.paintComponent(g);

    // The border is drawn only with Graphics2D. The colour and stroke are put back so later
    // painting is not affected.
    if (g instanceof Graphics2D) {
      final Graphics2D g2 = (Graphics2D) g;
      final Color color = g2.getColor();
      final Stroke stroke = g2.getStroke();
      g2.setColor(Color.gray);
      float width = UiScale.getInstance().scale(1);
      final float[] dashes = { 1, 3 };
      g2.setStroke(UiScale.getInstance().scaleStroke(new BasicStroke(width,
        BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, dashes, 1.0f)));
      // Subtracting the stroke width keeps the right and bottom edges inside the panel.
      g2.drawRect(0, 0, getWidth() - (int) width,
        getHeight() - (int) width);
      g2.setStroke(stroke);
      g2.setColor(color);
    }
  }
}
