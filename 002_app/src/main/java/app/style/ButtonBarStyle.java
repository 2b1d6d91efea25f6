package app.style;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.util.UiScale;

/**
 * Gives a row of buttons one width: the widest button's preferred width, at least the style's
 * button width (in base pixels, scaled to the screen).
 */
public class ButtonBarStyle {

    public static final int DEFAULT_WIDTH = 75;
    public static final ButtonBarStyle DEFAULT = new ButtonBarStyle(DEFAULT_WIDTH);
    public static final ButtonBarStyle STANDARD = new ButtonBarStyle(DEFAULT_WIDTH);

    private final List<JComponent> buttons = new ArrayList<JComponent>();
    private int buttonWidth;

    public ButtonBarStyle() {
        this(DEFAULT_WIDTH);
    }

    public ButtonBarStyle(int buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    public int getButtonWidth() {
        return buttonWidth;
    }

    public void setButtonWidth(int width) {
        this.buttonWidth = width;
    }

    public void add(JComponent button) {
        buttons.add(button);
    }

    public void addButton(JComponent button) {
        buttons.add(button);
    }

    public void setButtons(JComponent[] list) {
        buttons.clear();
        for (JComponent b : list) {
            buttons.add(b);
        }
    }

    public void apply() {
        applyWidth(buttonWidth);
    }

    public void apply(ButtonBarStyle style) {
        applyWidth(style.buttonWidth);
    }

    /** Sizes every button to the widest preferred width, at least minWidth base pixels. */
    public void applyWidth(int minWidth) {
        equalize(buttons, minWidth);
    }

    static void equalize(List<? extends JComponent> buttons, int minWidth) {
        int width = UiScale.getInstance().scale(minWidth);
        int height = 0;
        for (JComponent b : buttons) {
            b.setPreferredSize(null);
            Dimension d = b.getPreferredSize();
            width = Math.max(width, d.width);
            height = Math.max(height, d.height);
        }
        Dimension size = new Dimension(width, height);
        for (JComponent b : buttons) {
            b.setPreferredSize(size);
            b.setMinimumSize(size);
        }
    }

    /** Sizes the buttons as this style does. */
    public static void equalize(ButtonBarStyle style, List<? extends JComponent> buttons) {
        equalize(buttons, style.buttonWidth);
    }
}
