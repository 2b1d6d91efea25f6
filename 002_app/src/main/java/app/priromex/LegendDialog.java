/*
 * Swing dialog for creating or editing a shape legend's type, name, colours and line style. The
 * provider answers for defaults, labels and editability, and receives the final values through
 * applyStyle. Fields are filled by resetFields, or by syncFromSelection when the type combo is
 * enabled. Apply and OK both go through commitChoices, and only OK closes the dialog after it
 * succeeds. The static entry points create the matching provider and open the dialog inside an
 * undo transaction. The static colour and stroke helpers are used by the legend graphics wrappers.
 */
package app.priromex;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import app.box.Dialogs;
import app.buttons.ButtonBar;
import app.list.ComboItem;
import app.list.ComboItemRenderer;
import app.context.ApplicationContext;
import app.project.IconRegistry;
import app.project.Project;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.figure.FigureSupport;
import app.i18n.Messages;
import app.layout.GridBagHelper;
import app.workitem.transit.DiagramAddressHolder;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.PriroMexModel;
import app.colors.ColorChooser;
import app.palette.ColorPalettes;
import app.renderers.LineStyleRenderer;
import app.settings.ProjectStyle;
import app.text.ListParser;
import app.tree.StrokeChoices;
import app.util.UiScale;
import app.undo.UndoTransaction;

/**
 * Dialog to select a shape and assign colours to it.
 */
public class LegendDialog extends DialogBase {

    /**
     * Provider for shape legend details.
     */
    AbstractPriroMex provider;

    /**
     * Buttons map to provider values as foreground = fill, background = line colour,
     * lineColorChooser = text colour; syncFromSelection, resetFields and commitChoices all keep
     * this pairing.
     */
    private JComboBox typeCombo;
    private JTextField nameField;
    private ColorChooser foregroundButton;
    private ColorChooser backgroundButton;
    private JComboBox lineStyleCombo;
    private ColorChooser lineColorChooser;

    /**
     * Instantiates the dialog.
     * @param allowedTypes the allowed types to choose from.
     */
    public LegendDialog(final String allowedTypes, final AbstractPriroMex cmd) {

        // The provider must be set first, because the layout below reads its description,
        // editability and label.
        this.provider = cmd;

        // This shape-choosing panel is placed in the layout only when the provider is editable.
        final JPanel panel1 = new JPanel();
        panel1.setBorder(
            new CompoundBorder(
                new TitledBorder("Choose Existing Shape from Active Diagram"),
                new EmptyBorder(UiScale.getInstance().scale(10), UiScale.getInstance().scale(10),
                        UiScale.getInstance().scale(10), UiScale.getInstance().scale(10))
            )
        );
        panel1.setLayout(new BorderLayout(0, 0));

        JButton selectShapeButton = new JButton("Select Shape");
        selectShapeButton.addActionListener(new SelectShapeListener(this));
        panel1.add(selectShapeButton, BorderLayout.WEST);

        this.typeCombo = new JComboBox();
        this.typeCombo.setRenderer(new ComboItemRenderer(true));
        // A null type list means edit mode: the combo stays empty and disabled, and resetFields
        // fills it from the legend itself.
        if (allowedTypes != null) {
            for (final String aType : ListParser.parse(allowedTypes)) {
                this.typeCombo.addItem(createItem(aType));
            }
            // The listener is added after the items so that filling the combo triggers no sync;
            // resetFields at the end of the constructor does the first fill.
            this.typeCombo.addItemListener(new TypeChangeListener(this));
        } else {
            // resetFields uses the combo's enabled state to tell add mode from edit mode.
            this.typeCombo.setEnabled(false);
        }

        this.nameField = new JTextField();
        this.foregroundButton = new ColorChooser(ColorPalettes.getText());
        this.backgroundButton = new ColorChooser(ColorPalettes.getDefault());
        this.lineStyleCombo = new JComboBox(StrokeChoices.STROKES);
        this.lineColorChooser = new ColorChooser(ColorPalettes.getDefault());

        final JPanel panel2 = new JPanel();

        final JLabel label1 = new JLabel(Messages.get("Type:"));
        final Component c1 = this.typeCombo;
        final JLabel label2 = new JLabel(Messages.get("Name:"));
        final Component c2 = this.nameField;
        final JLabel label3 = new JLabel(Messages.get("Foreground:"));
        final Component c3 = this.foregroundButton;
        final JLabel label4 = new JLabel(Messages.get("Background:"));
        final Component c4 = this.backgroundButton;
        final JLabel label5 = new JLabel(Messages.get("Line Style:"));
        final Component c5 = this.lineStyleCombo;
        final JLabel label6 = new JLabel(Messages.get("Line Color:"));
        final Component c6 = this.lineColorChooser;
        // w ends as the widest preferred label width; for example, widths 40, 55 and 82 give 82,
        // so every label column lines up.
        int w = 0;
        w = (int) Math.max(w, label1.getPreferredSize().getWidth());
        w = (int) Math.max(w, label2.getPreferredSize().getWidth());
        w = (int) Math.max(w, label3.getPreferredSize().getWidth());
        w = (int) Math.max(w, label4.getPreferredSize().getWidth());
        w = (int) Math.max(w, label5.getPreferredSize().getWidth());
        w = (int) Math.max(w, label6.getPreferredSize().getWidth());

        label1.setDisplayedMnemonic('t');
        label1.setLabelFor(c1);
        // Each label keeps its own height but takes the shared width w.
        label1.setPreferredSize(new Dimension(w, (int) label1.getPreferredSize().getHeight()));

        label2.setDisplayedMnemonic('n');
        label2.setLabelFor(c2);
        label2.setPreferredSize(new Dimension(w, (int) label2.getPreferredSize().getHeight()));

        label3.setDisplayedMnemonic('f');
        label3.setLabelFor(c3);
        label3.setPreferredSize(new Dimension(w, (int) label3.getPreferredSize().getHeight()));

        label4.setDisplayedMnemonic('b');
        label4.setLabelFor(c4);
        label4.setPreferredSize(new Dimension(w, (int) label4.getPreferredSize().getHeight()));

        label5.setDisplayedMnemonic('s');
        label5.setLabelFor(c5);
        label5.setPreferredSize(new Dimension(w, (int) label5.getPreferredSize().getHeight()));

        // Entries in this combo come from StrokeChoices.STROKES, and commitChoices casts the
        // selected entry back to BasicStroke.
        this.lineStyleCombo.setRenderer(new LineStyleRenderer());

        label6.setDisplayedMnemonic('l');
        label6.setLabelFor(c6);
        label6.setPreferredSize(new Dimension(w, (int) label6.getPreferredSize().getHeight()));

        final Container c = new Container();
        c.setLayout(new GridBagLayout());

        final int top = UiScale.getInstance().scale(2);
        final int left = UiScale.getInstance().scale(2);
        final int bottom = UiScale.getInstance().scale(2);
        final int right = UiScale.getInstance().scale(2);
        // row starts at -1 and is incremented before each pair, so the six label and field pairs
        // sit in grid rows 0 to 5.
        int row = -1;
        // GridBagHelper is given its insets before any component is added, so all six rows use the
        // same 2-pixel scaled padding.
        GridBagHelper.setInsets(top, left, bottom, right);
        row++;
        GridBagHelper.addAnchored(c, label1, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c1, 1, row, true, false);
        row++;
        GridBagHelper.addAnchored(c, label2, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c2, 1, row, true, false);
        row++;
        GridBagHelper.addAnchored(c, label3, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c3, 1, row, true, false);
        row++;
        GridBagHelper.addAnchored(c, label4, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c4, 1, row, true, false);
        row++;
        GridBagHelper.addAnchored(c, label5, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c5, 1, row, true, false);
        row++;
        GridBagHelper.addAnchored(c, label6, 0, row, GridBagConstraints.WEST);
        GridBagHelper.addFilled(c, c6, 1, row, true, false);

        // The section title comes from the provider, so add and edit modes show different
        // headings.
        panel2.setBorder(
                new CompoundBorder(
                    new TitledBorder(this.provider.getDescription()),
                    new EmptyBorder(UiScale.getInstance().scale(10), UiScale.getInstance().scale(10),
                            UiScale.getInstance().scale(10), UiScale.getInstance().scale(10))
                )
            );
        panel2.setLayout(new BorderLayout());
        panel2.add(c, BorderLayout.CENTER);

        final JPanel panelNW = new JPanel();
        final Container c2a = new Container();
        c2a.setLayout(new GridBagLayout());

        final int top2 = UiScale.getInstance().scale(2);
        final int left2 = UiScale.getInstance().scale(2);
        final int bottom2 = UiScale.getInstance().scale(2);
        final int right2 = UiScale.getInstance().scale(2);
        int row2 = -1;
        // The insets are set again before this second grid is built.
        GridBagHelper.setInsets(top2, left2, bottom2, right2);
        // When the shape panel is skipped, the settings panel takes row 0 rather than row 1.
        if (this.provider.isEditable()) {
            row2++;
            GridBagHelper.addFilled(c2a, panel1, 0, row2, true, false);
        }
        row2++;
        GridBagHelper.addFilled(c2a, panel2, 0, row2, true, false);

        panelNW.setLayout(new BorderLayout());
        panelNW.add(c2a, BorderLayout.CENTER);

        // Reset reloads the provider values, OK commits and closes, Cancel closes, and Apply
        // commits without closing.
        final JButton resetButton = new JButton(Messages.get("Reset"));
        resetButton.addActionListener(new ResetListener(this));
        final JButton okButton = new JButton(Messages.get("OK"));
        setDefaultButton(okButton);
        okButton.addActionListener(new OkListener(this));
        final JButton cancelButton = new JButton(Messages.get("Cancel"));
        setCancelButton(cancelButton);
        cancelButton.addActionListener(new CancelListener(this));
        final JButton applyButton = new JButton(Messages.get("Apply"));
        applyButton.addActionListener(new ApplyListener(this));
        final ButtonBar buttonBar = new ButtonBar();
        buttonBar.addButton(resetButton);
        buttonBar.addButton(okButton);
        buttonBar.addButton(cancelButton);
        buttonBar.addButton(applyButton);
        buttonBar.setButtonWidth(UiScale.getInstance().scale(75));

        // Reset sits on the left; OK, Cancel and Apply are right-aligned in the centre region.
        final Container c3a = new Container();
        c3a.setLayout(new FlowLayout(FlowLayout.LEFT, UiScale.getInstance().scale(5), UiScale.getInstance().scale(5)));
        c3a.add(resetButton);
        final Container c4a = new Container();
        c4a.setLayout(new FlowLayout(FlowLayout.RIGHT, UiScale.getInstance().scale(5), UiScale.getInstance().scale(5)));
        c4a.add(okButton);
        c4a.add(cancelButton);
        c4a.add(applyButton);
        final Container c5a = new Container();
        c5a.setLayout(new BorderLayout());
        c5a.add(c3a, BorderLayout.WEST);
        c5a.add(c4a, BorderLayout.CENTER);

        this.setLayout(new BorderLayout(0, 0));
        this.add(panelNW, BorderLayout.NORTH);
        this.add(c5a, BorderLayout.SOUTH);

        setDialogTitle(this.provider.getLabel());
        // The editable layout is taller because it includes the extra shape-choosing panel.
        if (this.provider.isEditable()) {
            setDialogSize(640, 380);
        } else {
            setDialogSize(640, 300);
        }
        // The fields are filled once the layout is complete, so the dialog never opens with empty
        // fields.
        resetFields();

    }

    /**
     * The label is looked up from the resolved name, or from the raw type when resolveName returns
     * null. The icon uses the raw type, and the raw type is always the item's value.
     */
    private ComboItem createItem(final String aType) {
        final LegendTypeRegistry cell = LegendTypeRegistry.getInstance();
        final IconRegistry ir = IconRegistry.getInstance();
        String itemVal = cell.resolveName(aType);
        if (itemVal == null) {
            itemVal = aType;
        }
        final String itemLab = ir.getLabel(itemVal);
        final Icon itemIcon = ir.getIcon(aType);
        return new ComboItem(itemLab, itemIcon, aType);
    }

    /**
     * Resets every field to the provider's defaults for the type selected in the combo. Nothing
     * changes when no item is selected.
     */
    final void syncFromSelection() {
        final ComboItem item = (ComboItem) this.typeCombo.getSelectedItem();
        if (item != null) {
            final String type = (String) item.getValue();
            this.nameField.setText(this.provider.translate(type));
            this.foregroundButton.setColor(this.provider.getFillColor(type));
            this.backgroundButton.setColor(this.provider.getLineColor(type));
            BasicStroke stroke = this.provider.getStroke(type);
            if (stroke != null) {
                // The width is forced to 1 and cap, join, miter limit and dash are kept, so a
                // dashed stroke of width 3 is looked up by its width-1 form.
                if (stroke.getLineWidth() != 1.0F) {
                    stroke = new BasicStroke(
                        1.0F,
                        stroke.getEndCap(),
                        stroke.getLineJoin(),
                        stroke.getMiterLimit(),
                        stroke.getDashArray(),
                        stroke.getDashPhase()
                    );
                }
                final int ndx = StrokeChoices.indexOf(stroke);
                this.lineStyleCombo.setSelectedIndex(ndx);
            } else {
                // With no default stroke, the first line-style entry is selected.
                this.lineStyleCombo.setSelectedIndex(0);
            }
            this.lineColorChooser.setColor(this.provider.getTextColor(type));
        }
    }

    /**
     * Returns false and leaves the provider untouched when validation fails; OkListener depends on
     * this to keep the dialog open.
     */
    final boolean commitChoices() {
        String type = null;
        final ComboItem item = (ComboItem) this.typeCombo.getSelectedItem();
        if (item != null) {
            type = (String) item.getValue();
        }
        final String name = this.nameField.getText();
        final Color fill = this.foregroundButton.getColor();
        final Color line = this.backgroundButton.getColor();
        final BasicStroke stroke = (BasicStroke) this.lineStyleCombo.getSelectedItem();
        final Color text = this.lineColorChooser.getColor();
        // The type is checked before the name, and focus moves to the first field that fails.
        if (type == null) {
            Dialogs.showError(this.typeCombo, Messages.get("Please select type."));
            this.typeCombo.requestFocus();
            return false;
        } else if (name.trim().length() == 0) {
            Dialogs.showError(this.nameField, Messages.get("Name cannot be empty."));
            this.nameField.requestFocus();
            return false;
        }
        this.provider.applyStyle(type, name, fill, line, text, stroke);
        return true;
    }

    /**
     * In add mode, fields follow the combo's current type. In edit mode, they come from the
     * provider's existing legend values.
     */
    final void resetFields() {
        if (this.typeCombo.isEnabled()) {
            syncFromSelection();
        } else {
            final String type = this.provider.getLegendName();
            if (type != null) {
                ComboItem item = null;
                // Looks for a combo item whose value equals the legend's type name.
                for (int i = 0; i < this.typeCombo.getItemCount(); i++) {
                    final ComboItem current = (ComboItem) this.typeCombo.getItemAt(i);
                    if (type.equals(current.getValue())) {
                        item = current;
                        break;
                    }
                }
                // A type not yet in the combo is added, so the disabled combo can still display
                // it.
                if (item == null) {
                    item = createItem(type);
                    this.typeCombo.addItem(item);
                }
                this.typeCombo.setSelectedItem(item);
            }
            // The name and colours are filled even when the legend has no type name.
            this.nameField.setText(this.provider.getDisplayName());
            this.foregroundButton.setColor(this.provider.getDefaultFillColor());
            this.backgroundButton.setColor(this.provider.getDefaultLineColor());
            // The stroke is normalised to width 1 before lookup, in the same way as
            // syncFromSelection.
            BasicStroke stroke = this.provider.getDefaultStroke();
            if (stroke != null) {
                if (stroke.getLineWidth() != 1.0F) {
                    stroke = new BasicStroke(
                        1.0F,
                        stroke.getEndCap(),
                        stroke.getLineJoin(),
                        stroke.getMiterLimit(),
                        stroke.getDashArray(),
                        stroke.getDashPhase()
                    );
                }
                final int ndx = StrokeChoices.indexOf(stroke);
                this.lineStyleCombo.setSelectedIndex(ndx);
            } else {
                this.lineStyleCombo.setSelectedIndex(0);
            }
            this.lineColorChooser.setColor(this.provider.getDefaultTextColor());
        }
    }

    /**
     * Adds a shape legend.
     * @param gui the GUI component.
     * @param status the status bar.
     * @param de the active <code>DiagramEditor</code>.
     */
    public static void addPriroMex(final Component gui, final Callout status, final DiagramEditor de) {
        // The diagram's own legend types become the allowed list, so the type combo is enabled.
        final app.diagram.Diagram diagram = de.getDiagram();
        final Project context = diagram.getProject();
        final AddLegendHandler action = new AddLegendHandler(context, de, status, diagram);
        showLegendDialog(gui, diagram.getLegendTypes(), action);
    }

    /**
     * Edits a shape legend.
     * @param gui the GUI component.
     * @param legend the shape legend.
     */
    public static void editPriroMex(final Component gui, final PriroMexModel legend) {
        // A null type list disables the combo, and the dialog edits the given legend.
        final Project context = legend.tryGetProject();
        final AbstractPriroMex cmd = new EditLegendHandler(context);
        cmd.setPriroMex(legend);
        showLegendDialog(gui, null, cmd);
    }

    private static void showLegendDialog(
            final Component gui,
            final String allowedTypes,
            final AbstractPriroMex cmd) {
        // Every change made while the dialog is built and shown falls inside one undo transaction.
        final UndoTransaction undoTransaction = new UndoTransaction();
        try {
            undoTransaction.begin();
            final DialogBuilder builder = DialogBuilder.create(gui, true, DialogBuilder.OK_CANCEL);
            final LegendDialog dialog = new LegendDialog(allowedTypes, cmd);
            builder.setContent(dialog);
            builder.showDialog();
        } finally {
            // end runs in finally, so the transaction is closed even if the dialog throws.
            undoTransaction.end();
        }
    }

    /**
     * Removes a shape legend.
     * @param legend the shape legend.
     */
    public static void removeLegend(final PriroMexModel legend) {
        final UndoTransaction undoTransaction = new UndoTransaction();
        try {
            undoTransaction.begin();
            // A figure attached through the address holder is detached before the model is
            // deleted.
            final DiagramAddressHolder addr = legend.getAddressHolder();
            if (addr != null) {
                FigureSupport.detach(addr, true);
            }
            final ApplicationContext context = ApplicationContext.getInstance();
            // With no application context, the removal is not recorded. The delete is recorded
            // whole, so that undo puts the legend back into its holder's list too.
            if (context != null) {
                // The delete is recorded before it happens, so undo has the legend's state from
                // before the removal.
                legend.rememberUndoDelete();
            }
            legend.delete(null);
        } finally {
            undoTransaction.end();
        }
    }

    /**
     * Returns the foreground colour for the given shape legend.
     * @param diagram the shape legend (may be null).
     * @param style the project style to use as default.
     * @return the foreground colour.
     */
    public static Color foregroundColor(
            final PriroMexModel diagram,
            final Project style) {

        // A legend attached to a figure takes its foreground from that figure. A null legend, or
        // one with no address holder, falls back to the project style.
        DiagramAddressHolder addr;
        if (diagram != null) {
            addr = diagram.getAddressHolder();
            if (addr != null) {
                return FigureSupport.getForeground(addr);
            }
        }
        return ProjectStyle.getLegendForeground(style);

    }

    /**
     * Returns the background colour for the given shape legend.
     * @param diagram the shape legend (may be null).
     * @param style the project style to use as default.
     * @return the background colour.
     */
    public static Color backgroundColor(
            final PriroMexModel diagram,
            final Project style) {

        // Same lookup order as foregroundColor: first the figure's background, then the project
        // style.
        DiagramAddressHolder addr;
        if (diagram != null) {
            addr = diagram.getAddressHolder();
            if (addr != null) {
                return FigureSupport.getBackground(addr);
            }
        }
        return ProjectStyle.getLegendBackground(style);
    }

    /**
     * Returns the line colour for the given shape legend.
     * @param diagram the shape legend (may be null).
     * @param style the project style to use as default.
     * @return the line colour.
     */
    public static Color lineColor(
            final PriroMexModel diagram,
            final Project style) {

        // Same lookup order as foregroundColor: first the figure's line colour, then the project
        // style.
        DiagramAddressHolder addr;
        if (diagram != null) {
            addr = diagram.getAddressHolder();
            if (addr != null) {
                return FigureSupport.getLineColor(addr);
            }
        }
        return ProjectStyle.getLegendLineColor(style);
    }

    /**
     * Returns the line style for the given shape legend.
     * @param diagram the shape legend (may be null).
     * @param style the project style to use as default.
     * @return the line style.
     */
    public static BasicStroke lineStroke(
            final PriroMexModel diagram,
            final Project style) {

        // The figure's stroke is used when one is attached. Otherwise the stroke is built from the
        // project style's width and dash, or null when the style hides the line.
        DiagramAddressHolder addr;
        if (diagram != null) {
            addr = diagram.getAddressHolder();
            if (addr != null) {
                return FigureSupport.getStroke(addr);
            }
        }
        final boolean noLine = ProjectStyle.isLegendLineHidden(style);
        final float[] lineDash = ProjectStyle.getLegendLineDash(style);
        // An empty dash array is passed as null, so the factory gets either a real pattern or
        // none; {} becomes null, and {4, 2} is passed unchanged.
        final float[] safeDash = (lineDash != null && lineDash.length == 0) ? null : lineDash;
        return noLine ? null : app.viewpoint.StrokeFactory.createDashedStroke(ProjectStyle.getLegendLineWidth(style), safeDash);
    }
}
