package app.buttons;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.style.ButtonBarStyle;
import app.util.UiScale;

/**
 * A right-aligned row of dialog buttons (OK, Cancel ...), sized to one width by a
 * {@link ButtonBarStyle}. Buttons placed elsewhere may be registered to share that width.
 */
public class ButtonBar extends JPanel {

    private final List<JComponent> buttons = new ArrayList<JComponent>();
    private ButtonBarStyle style = ButtonBarStyle.DEFAULT;
    private int minWidth = -1;

    public ButtonBar() {
        super(new FlowLayout(FlowLayout.RIGHT, UiScale.getInstance().scale(5), 0));
        setOpaque(false);
    }

    public void addButton(JButton button) {
        buttons.add(button);
        add(button);
        layoutButtons();
    }

    /** Sizes the button with this bar's buttons without placing it in the bar. */
    public void register(JButton button) {
        buttons.add(button);
    }

    /** Sizes these components to one width, wherever they are placed (the bar does not take them in). */
    public void setComponents(JComponent[] components) {
        buttons.clear();
        for (JComponent c : components) {
            buttons.add(c);
        }
        layoutButtons();
    }

    public void setMinWidth(int width) {
        this.minWidth = width;
        layoutButtons();
    }

    /** The least width of the buttons, in base pixels. */
    public void setButtonWidth(int width) {
        setMinWidth(width);
    }

    public void setGap(int gap) {
        ((FlowLayout) getLayout()).setHgap(UiScale.getInstance().scale(gap));
        revalidate();
    }

    public void applyStyle(ButtonBarStyle style) {
        this.style = style;
        layoutButtons();
    }

    public void setStyle(ButtonBarStyle style) {
        applyStyle(style);
    }

    private void layoutButtons() {
        ButtonBarStyle s = minWidth >= 0 ? new ButtonBarStyle(minWidth) : style;
        ButtonBarStyle.equalize(s, buttons);
        revalidate();
    }
}
