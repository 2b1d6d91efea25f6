/*
 * Builds Swing borders from widths given in base pixels: each width goes through the shared
 * UiScale before it reaches javax.swing.BorderFactory. The short-named methods pass their
 * arguments straight on to createEmptyBorder or defaultBorder. Lines default to gray.
 */
package app.layout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.util.UiScale;

/**
 * Borders with their widths given in base pixels and scaled to the screen.
 */
public final class BorderFactory2 {

    private static final Color LINE = Color.GRAY;

    private BorderFactory2() {
    }

    /**
     * Every width here goes through this, so a border takes the scale in effect when it is built
     * and does not follow later scale changes.
     */
    private static int s(int v) {
        return UiScale.getInstance().scale(v);
    }

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(s(top), s(left), s(bottom), s(right));
    }

    public static Border emptyBorder(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public static Border empty(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public static Border create(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public static Border createBorder(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public static Border padding(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }
    public static Border createPadding(int top, int left, int bottom, int right) { return createEmptyBorder(top, left, bottom, right); }

    /** A line of the given widths on each side, in the line colour. */
    public static Border createLineBorder(int top, int left, int bottom, int right) {
        return createColoredLineBorder(top, left, bottom, right, LINE);
    }

    public static Border createColoredLineBorder(int top, int left, int bottom, int right, Color color) {
        return BorderFactory.createMatteBorder(s(top), s(left), s(bottom), s(right), color);
    }

    public static Border createLineBorder(Color color) {
        // The width is held at one pixel or more, so the line stays visible where scaling would
        // turn 1 into 0.
        return BorderFactory.createLineBorder(color, Math.max(1, s(1)));
    }

    public static Border createLine(Color color, int width) {
        return BorderFactory.createLineBorder(color, s(width));
    }

    /** The border of an input field. */
    public static Border defaultBorder() {
        Border b = UIManager.getBorder("TextField.border");
        // Without a look-and-feel text-field border, this falls back to a one-pixel gray line with
        // 2 base pixels of space inside it.
        return b != null ? b : BorderFactory.createCompoundBorder(createLineBorder(LINE), createEmptyBorder(2, 2, 2, 2));
    }

    public static Border createDefaultBorder() { return defaultBorder(); }
    public static Border createDefault() { return defaultBorder(); }
    public static Border createBorder() { return defaultBorder(); }

    /** A line above, setting a part apart from the one before it. */
    public static Border separatorBorder() {
        // The outer border is a line on the top side only, and the inner one adds 4 base pixels of
        // space under that line.
        return BorderFactory.createCompoundBorder(createColoredLineBorder(1, 0, 0, 0, LINE), createEmptyBorder(4, 0, 0, 0));
    }
}
