/*
 * Builds one tile in the deliverable grid: a stacked-note icon above a centred, word-wrapped,
 * read-only name for a single ArtifactDocument. The constructor wires the name pane so that mouse
 * events on it are re-dispatched to the tile and focus changes repaint the tile; the tile, not the
 * pane, takes focus. Three visual states are kept apart: keyboard focus draws a thin rectangle in
 * paintComponent, setSelected fills the background, and updateBorder swaps in a dashed border.
 * updateLabel must be called after the nickname changes to refresh the text and the preferred
 * height.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.dnd.DropTarget;

import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.PlacedIcon;
import app.layout.BorderFactory2;
import app.graphics.GraphicsSaver2;
import app.util.UiScale;
import app.workitem.transit.ArtifactDocument;
import app.ui.ClientProperties;

public class DeliverableItem extends LayoutPanel {
    /**
     * The deliverable shown, fixed for the tile's life; a rename changes it in place and then
     * calls updateLabel.
     */
    private final ArtifactDocument deliverable;

    private final JTextPane label;

    /**
     * Both borders are built once in the constructor and swapped by updateBorder; at a UI scale of
     * 1 each totals 5 pixels per side (1 dashed plus 4 empty), so switching does not shift the
     * content.
     */
    private Border normalBorder;

    private Border focusBorder;

    public DeliverableItem(ArtifactDocument deliverable) {
        super(new BorderLayout());
        setOpaque(false);
        putClientProperty("OpaqueNotChange", ClientProperties.ENABLED);
        this.deliverable = deliverable;

        // set icon
        LayeredIcon icon = new LayeredIcon(new PlacedIcon[]{
                new PlacedIcon(new NoteIcon(42).withOutlineColor(Color.gray), 0, 0),
                new PlacedIcon(new NoteIcon(42).withOutlineColor(Color.gray), 1, 1),
                new PlacedIcon(new NoteIcon(42).withOutlineColor(Color.gray), 2, 2),
                new PlacedIcon(LabelIcon.create("Deliverable", 30), 7, 16),
        });

        // set the name
        JTextPane pane = new JTextPane();
        // An inactive DropTarget installed on the pane replaces its default text drop support, so
        // the pane does not accept drops on the name.
        DropTarget target = new DropTarget();
        target.setActive(false);
        target.setComponent(pane);
        // The pane never takes focus or edits, so keyboard focus and key handling stay on the
        // tile, where the navigator's key listener is registered.
        pane.setFocusable(false);
        pane.setFont(UIManager.getFont("Label.font"));
        pane.setOpaque(false);
        pane.setEditable(false);
        // NEVER_UPDATE keeps setText from moving the caret or scrolling the pane when the name is
        // replaced.
        if (pane.getCaret() instanceof DefaultCaret) {
            ((DefaultCaret) pane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        }

        // Paragraph attributes copy a label's colour and font and centre every line; setSelected
        // rebuilds the same set with a different foreground.
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setForeground(set, UIManager.getColor("Label.foreground"));
        StyleConstants.setFontSize(set, UIManager.getFont("Label.font").getSize());
        StyleConstants.setFontFamily(set, UIManager.getFont("Label.font").getFamily());
        StyleConstants.setAlignment(set, StyleConstants.ALIGN_CENTER);
        pane.setParagraphAttributes(set, true);

        label = pane;
        // Runs only after label is assigned because updateLabel reads that field.
        updateLabel();

        add(new JLabel(icon), BorderLayout.NORTH);
        add(label, BorderLayout.SOUTH);

        normalBorder = BorderFactory2.createEmptyBorder(5, 5, 5, 5);
        int scale = UiScale.get().scale(1);
        focusBorder = new CompoundBorder(
                new FocusBorder(this, scale, scale, scale, scale),
                BorderFactory2.createEmptyBorder(4, 4, 4, 4));
        super.setBorder(normalBorder);

        // Without this forwarder, clicks on the name would reach only the pane, and the
        // DeliverableMouseListener that the navigator adds to the tile would miss them.
        ItemMouseForwarder forwarder = new ItemMouseForwarder(this);
        label.addMouseListener(forwarder);
        label.addMouseMotionListener(forwarder);

        // Repaints on focus changes so paintComponent adds or removes the focus rectangle.
        addFocusListener(new ItemFocusListener(this));
    }

    public ArtifactDocument getDeliverable() {
        return deliverable;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The rectangle runs along the outermost pixels; width - 1 and height - 1 keep its right
        // and bottom edges inside the tile.
        if (hasFocus()) {
            Color highlightColor = UIManager.getColor("List.selectionBackground");
            GraphicsSaver2 saver = new GraphicsSaver2(g);
            Color currentColor = g.getColor();
            g.setColor(highlightColor.darker());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(currentColor);
            saver.restore();
        }
    }

    /**
     * Returning the name pane's y lets a baseline-aligning layout line tiles up at the top of
     * their names; the value is 0 until the tile has been laid out.
     */
    @Override
    public int getBaseline(int width, int height) {
        return label.getY();
    }

    /**
     * Sets the text and fixes the pane's preferred size to the wrapped height at a scaled width of
     * 80. Example: at scale 1, with insets of 3 all round and a name that wraps to two 15-pixel
     * lines, the preferred size becomes 86 by 36.
     */
    void updateLabel() {
        label.setText(deliverable.getNickname());
        int width = UiScale.get().scale(80);
        View view = label.getUI().getRootView(label);
        // Giving the root view the fixed width and unbounded height makes its Y span report the
        // height of the wrapped text.
        view.setSize(width, Integer.MAX_VALUE);
        float suggestedHeight = view.getPreferredSpan(View.Y_AXIS);
        Insets insets = label.getInsets();
        label.setPreferredSize(new Dimension(width + insets.left + insets.right,
                (int) suggestedHeight + insets.top + insets.bottom));
    }

    /**
     * Selected tiles become opaque, with the list selection background and foreground text;
     * deselecting turns opacity off so the container's white shows through, and the background
     * colour stays set but unpainted.
     */
    void setSelected(boolean selected) {
        if (selected) {
            UIManager.getColor("List.selectionBackground");
            Color highlightedTextColor = UIManager.getColor("List.selectionForeground");
            setOpaque(true);
            setBackground(UIManager.getColor("List.selectionBackground"));
            SimpleAttributeSet set = new SimpleAttributeSet();
            StyleConstants.setForeground(set, highlightedTextColor);
            StyleConstants.setFontSize(set, UIManager.getFont("Label.font").getSize());
            StyleConstants.setFontFamily(set, UIManager.getFont("Label.font").getFamily());
            StyleConstants.setAlignment(set, StyleConstants.ALIGN_CENTER);
            label.setParagraphAttributes(set, true);
        } else {
            Color textColor = UIManager.getColor("Label.foreground");
            setOpaque(false);
            SimpleAttributeSet attributes = new SimpleAttributeSet();
            StyleConstants.setForeground(attributes, textColor);
            StyleConstants.setFontSize(attributes, UIManager.getFont("Label.font").getSize());
            StyleConstants.setFontFamily(attributes, UIManager.getFont("Label.font").getFamily());
            StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
            label.setParagraphAttributes(attributes, true);
        }
        repaint();
    }

    /**
     * Dashed border for deliverables selected elsewhere, applied by
     * DeliverablePanel.setSelectedDeliverables; it is independent of the selection model and of
     * focus.
     */
    void updateBorder(boolean outsideSelected) {
        if (outsideSelected) {
            super.setBorder(focusBorder);
        } else {
            super.setBorder(normalBorder);
        }
        repaint();
    }
}
