/*
 * Non-interactive text cell of a form row that also acts as an element panel view. The constructor
 * picks the text component from the cell's alignment mode, puts it in the center of a BorderLayout
 * and listens to its focus. Side buttons go east or west through addToLayout. The panel's width is
 * a share of its parent's width, and focus requests are sent on to the inner text component.
 * disableElement only sets a flag, and painting then draws a dim overlay.
 */
package app.anim;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

import app.widget.HelpButton;
import app.i18n.Messages;
import app.icon.ArrowIcon;
import app.icon.Direction;
import app.keyaction.ItemNavigator;
import app.table.TableCell;
import app.view.ViewCommand;
import app.layout.BorderFactory2;
import app.swing.HtmlTextArea;

public class TextFieldPanel extends JPanel implements FocusListener, ElementPanelView {
    private final TableCell attribute;
    private final ItemNavigator<FormArtifactGroup, PanelElement> valueMap;
    private final FormArtifactGroup entryKey;
    private final PanelElement entryValue;
    private final JTextComponent textComponent;
    private int widthPermille;

    public TextFieldPanel(String text, TableCell attribute, int widthPermille,
                          ItemNavigator<FormArtifactGroup, PanelElement> valueMap,
                          FormArtifactGroup entryKey, PanelElement entryValue) {
        this.attribute = attribute;
        this.valueMap = valueMap;
        this.entryKey = entryKey;
        this.entryValue = entryValue;
        this.widthPermille = widthPermille;

        // Mode 1 gives a centered field and mode 2 a right-aligned one; both are non-editable and
        // transparent and use the label font. Any other mode gives a focusable HTML text area.
        switch (attribute.getAlignmentMode()) {
            case 1:
                JTextField labelField = new JTextField(text);
                labelField.setHorizontalAlignment(JTextField.CENTER);
                labelField.setEditable(false);
                Font labelFont = UIManager.getFont("Label.font");
                labelField.setFont(labelFont);
                labelField.setBorder(BorderFactory2.createBorder());
                labelField.setOpaque(false);
                this.textComponent = labelField;
                break;
            case 2:
                JTextField numberField = new JTextField(text);
                numberField.setHorizontalAlignment(JTextField.RIGHT);
                numberField.setEditable(false);
                Font numberFont = UIManager.getFont("Label.font");
                numberField.setFont(numberFont);
                numberField.setBorder(BorderFactory2.createBorder());
                numberField.setOpaque(false);
                this.textComponent = numberField;
                break;
            default:
                JTextArea textArea = HtmlTextArea.create(text);
                textArea.setFocusable(true);
                this.textComponent = textArea;
                break;
        }

        setLayout(new BorderLayout());
        add(textComponent, BorderLayout.CENTER);
        // Focus events on the inner component, not on this panel, drive focusGained.
        textComponent.addFocusListener(this);
    }

    public JComponent asComponent() {
        return this;
    }

    public JTextComponent getTextComponent() {
        return textComponent;
    }

    @Override
    public Dimension getPreferredSize() {
        // Reads the parent's width, so the panel must already be inside a container; when the
        // parent is a FormGrid, its label column is subtracted first.
        Component parent = getParent();
        int availableWidth = parent.getWidth();
        if (parent instanceof app.form.FormGrid) {
            availableWidth -= ((app.form.FormGrid) parent).getLabelWidth();
        }

        // widthPermille is the share of the available width in units of 1/10000
        int computedWidth = (int) (availableWidth * widthPermille / 10000.0F);

        // Example: a FormGrid 600 wide with a 100-pixel label column and widthPermille 5000 gives
        // a width of 250. The height is the content height, but never less than one line of the
        // font.
        FontMetrics fm = getFontMetrics(getFont());
        int baseHeight = fm.getHeight();
        int contentHeight = super.getPreferredSize().height;
        int finalHeight = contentHeight < baseHeight ? baseHeight : contentHeight;

        return new Dimension(computedWidth, finalHeight);
    }

    @Override
    public Dimension getMinimumSize() {
        // Uses the layout's own preferred size, not the width share computed above, so the minimum
        // follows the content.
        return super.getPreferredSize();
    }

    public int getSpan() {
        return getSettings().getSpan();
    }

    public String getLabelText() {
        return getSettings().label;
    }

    /**
     * Always false for this panel, whatever the alignment mode.
     */
    public boolean isInteractive() {
        return false;
    }

    public TableCell getSettings() {
        return attribute;
    }

    public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {
        return valueMap;
    }

    public FormArtifactGroup getNode() {
        return entryKey;
    }

    public PanelElement getParentElement() {
        return entryValue;
    }

    /**
     * Set by disableElement and never cleared; it marks the panel as disabled and turns on the dim
     * overlay.
     */
    private boolean highlighted = false;
    private AbstractButton primaryButton;
    private AbstractButton secondaryButton;

    /**
     * Only sets the flag; editability and buttons stay as they are, unlike in ArtifactPanel.
     */
    public void disableElement() {
        highlighted = true;
    }

    public boolean isDisabled() {
        return highlighted;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The overlay is drawn after normal painting, so it covers the content.
        if (highlighted) {
            FormSection.paintDimOverlay(this, g);
        }

    }

    /**
     * Clicks ask the controller's view handler to show the instructions for commandId and item.
     * Because attachButton places the button, it also becomes the extra button.
     */
    public void bind(ArtifactContext controller, ViewCommand commandId, CheckableIcon item) {
        HelpButton btn = new HelpButton(item);
        btn.setToolTipText(Messages.get("Instructions"));
        btn.addActionListener(new ItemActionListener(this, controller, commandId, item));
        attachButton(btn);
    }

    protected final AbstractButton getPrimaryButton() {
        return primaryButton;
    }

    public final AbstractButton getExtraButton() {
        return secondaryButton;
    }

    /**
     * Each call replaces the recorded button, so getExtraButton returns the one attached last.
     */
    protected final void attachButton(AbstractButton button) {
        addToLayout(button, true);
        secondaryButton = button;
    }

    /**
     * The down-arrow button goes at the end and becomes the extra button, like any attached
     * button.
     */
    public final HelpButton createArrowButton() {
        HelpButton button = new HelpButton(new ArrowIcon(16, Direction.Down).setOutline(Color.white));
        attachButton(button);
        return button;
    }

    public final void addToLayout(Component component, boolean atEnd) {
        // atEnd true places the component east, false places it west.
        String constraint = atEnd ? BorderLayout.EAST : BorderLayout.WEST;
        boolean added = false;
        Container parent = this;

        // Prefer a free slot in a visible header panel, otherwise place the component in this panel
        if (parent.getLayout() instanceof BorderLayout) {
            Component northComp = ((BorderLayout) parent.getLayout()).getLayoutComponent(BorderLayout.NORTH);
            if (northComp != null && northComp.isVisible() && northComp instanceof Container) {
                Container headerPanel = (Container) northComp;
                if (headerPanel.getLayout() instanceof BorderLayout) {
                    BorderLayout headerLayout = (BorderLayout) headerPanel.getLayout();
                    if (headerLayout.getLayoutComponent(constraint) == null) {
                        headerPanel.add(component, constraint);
                        added = true;
                    }
                }
            }
        }

        // When no free header slot exists, the component goes into the matching slot of this panel
        // itself.
        if (!added) {
            parent.add(component, constraint);
        }
    }

    public JTextComponent getInnerComponent() {
        return textComponent;
    }

    public void setText(String value) {
        textComponent.setText(value);
    }

    /**
     * Forces the caret and selection to show when the inner component gains focus. This matters
     * for the non-editable fields of modes 1 and 2, where Swing's default caret stays hidden.
     */
    public void focusGained(FocusEvent e) {
        Caret caret = getInnerComponent().getCaret();
        if (caret != null) {
            caret.setVisible(true);
            caret.setSelectionVisible(true);
        }

    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Sends the request to the inner text component and skips it when that component already has
     * focus; isFocusOwner likewise reports the inner component.
     */
    public void requestFocus() {
        if (!isFocusOwner()) {
            textComponent.requestFocus();
        }

    }

    public boolean isFocusOwner() {
        return textComponent.isFocusOwner();
    }
}
