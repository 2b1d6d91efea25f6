/*
 * Builds one card for a process step: an icon chosen by the step kind on top and the step's
 * nickname below in a centered, wrapped, read-only text pane. The pane's preferred height is
 * computed up front from a fixed scaled width, so the card sizes itself to its text. A
 * CardMouseForwarder hands mouse events on the pane to the card. A CardFocusListener repaints on
 * focus change so paintComponent can draw or clear the focus outline. setSelectedStyle swaps the
 * card's background and text colours for selection.
 */
package app.export;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.dnd.DropTarget;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.DefaultCaret;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;

import app.icon.LabelIcon;
import app.icon.LayeredIcon;
import app.icon.NoteIcon;
import app.icon.Palette;
import app.icon.PlacedIcon;
import app.icon.SvgIconUtils;
import app.layout.BorderFactory2;
import app.graphics.GraphicsSaver2;
import app.util.UiScale;
import app.workitem.transit.EAProcessStepModel;
import app.ui.ClientProperties;

public class ActivityCard extends LayoutPanel {
    /**
     * The step shown by this card, fixed at construction and read back through getWorkItem, for
     * example by the prefix search on its nickname.
     */
    private final EAProcessStepModel workItem;
    private final JTextPane nicknamePane;

    public ActivityCard(EAProcessStepModel workItem) {
        super(new BorderLayout());
        setOpaque(false);
        this.putClientProperty("OpaqueNotChange",
                ClientProperties.OPAQUE_NOT_CHANGE_VALUE);
        this.workItem = workItem;
        Icon typeIcon;
        Palette palette = new Palette();
        // Kind 1 draws a green note labelled "Work" and kind 2 a light green note labelled "Form",
        // each 42 high with the label placed at 7, 13. Any other kind uses the shared cached icon.
        switch (workItem.getProcessStepKind()) {
            case 1:
                typeIcon = new LayeredIcon(new PlacedIcon[]{
                        new PlacedIcon(new NoteIcon(42).withFillColor(
                                palette.colorGreen).withOutlineColor(Color.gray),
                                0, 0),
                        new PlacedIcon(LabelIcon.create("Work", 30).withColor(Color.white), 7,
                                13),

                });
                break;
            case 2:
                typeIcon = new LayeredIcon(new PlacedIcon[]{
                        new PlacedIcon(new NoteIcon(42).withFillColor(
                                palette.colorLightGreen).withOutlineColor(Color.gray),
                                0, 0),
                        new PlacedIcon(LabelIcon.create("Form", 30).withColor(Color.white), 7,
                                13),
                });
                break;
            default:
                typeIcon = SvgIconUtils.getCachedIcon42();
                break;
        }
        final JTextPane textPane = new JTextPane();
        // Setting the component installs this inactive drop target on the pane, so the pane does
        // not accept drops itself.
        DropTarget dropTarget = new DropTarget();
        dropTarget.setActive(false);
        dropTarget.setComponent(textPane);
        textPane.setFocusable(false);
        textPane.setFont(UIManager.getFont("Label.font"));
        textPane.setOpaque(false);
        textPane.setEditable(false);
        // NEVER_UPDATE keeps the caret from moving or scrolling when setText replaces the content.
        if (textPane.getCaret() instanceof DefaultCaret) {
            ((DefaultCaret) textPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        }
        // The paragraph attributes copy the Label font, size and colour, so the nickname looks
        // like a label but can still wrap and be centered.
        SimpleAttributeSet attributeSet = new SimpleAttributeSet();
        StyleConstants.setForeground(attributeSet, UIManager.getColor("Label.foreground"));
        StyleConstants.setFontSize(attributeSet, UIManager.getFont("Label.font").getSize());
        StyleConstants
                .setFontFamily(attributeSet, UIManager.getFont("Label.font").getFamily());
        StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
        textPane.setParagraphAttributes(attributeSet, true);
        textPane.setText(workItem.getNickname());

        // Laying out the root view at a fixed width and unbounded height gives the wrapped text
        // height. For example, a span of 32.6 with insets of 3 on each side gives a preferred size
        // of width + 6 by 32 + 6 = 38.
        int width = UiScale.getInstance().scale(80);
        View view = textPane.getUI().getRootView(textPane);
        view.setSize(width, Integer.MAX_VALUE);
        float height = view.getPreferredSpan(View.Y_AXIS);
        Insets insets = textPane.getInsets();
        textPane.setPreferredSize(new Dimension(width + insets.left + insets.right,
                (int) height + insets.top + insets.bottom));

        this.nicknamePane = textPane;
        add(new JLabel(typeIcon), BorderLayout.NORTH);
        add(nicknamePane, BorderLayout.SOUTH);
        super.setBorder(BorderFactory2.createPadding(5, 5, 5, 5));

        // Without forwarding, presses and drags over the text would reach only the pane and never
        // the listeners attached to the card.
        CardMouseForwarder mouseHandler = new CardMouseForwarder(this);
        nicknamePane.addMouseListener(mouseHandler);
        nicknamePane.addMouseMotionListener(mouseHandler);

        addFocusListener(new CardFocusListener(this));
    }

    public EAProcessStepModel getWorkItem() {
        return workItem;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (hasFocus()) {
            Color borderColor = UIManager.getColor("List.selectionBackground");
            GraphicsSaver2 gs = new GraphicsSaver2(g);
            Color oldColor = g.getColor();
            g.setColor(borderColor.darker());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
            g.setColor(oldColor);
            gs.restore();
        }
    }

    @Override
    public int getBaseline(int width, int height) {
        return nicknamePane.getY();
    }

    /**
     * A selected card turns opaque, with the list selection background and selection text colour.
     * An unselected card goes transparent, so its old background is no longer painted, and returns
     * to label colours. The new attributes replace the previous paragraph style, and the card
     * repaints either way.
     */
    void setSelectedStyle(boolean selected) {
        if (selected) {
            Color background = UIManager.getColor("List.selectionBackground");
            Color foreground = UIManager.getColor("List.selectionForeground");
            setOpaque(true);
            setBackground(background);
            SimpleAttributeSet attributeSet = new SimpleAttributeSet();
            StyleConstants.setForeground(attributeSet, foreground);
            StyleConstants.setFontSize(attributeSet, UIManager.getFont("Label.font").getSize());
            StyleConstants.setFontFamily(attributeSet, UIManager.getFont("Label.font").getFamily());
            StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
            nicknamePane.setParagraphAttributes(attributeSet, true);
        } else {
            Color foreground = UIManager.getColor("Label.foreground");
            setOpaque(false);
            SimpleAttributeSet attributeSet = new SimpleAttributeSet();
            StyleConstants.setForeground(attributeSet, foreground);
            StyleConstants.setFontSize(attributeSet, UIManager.getFont("Label.font").getSize());
            StyleConstants.setFontFamily(attributeSet, UIManager.getFont("Label.font").getFamily());
            StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
            nicknamePane.setParagraphAttributes(attributeSet, true);
        }
        repaint();
    }
}
