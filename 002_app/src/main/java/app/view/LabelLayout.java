package app.view;

import java.awt.Rectangle;

/**
 * Where a figure's caption goes inside the figure: the insets kept free around it (room for the
 * figure's icon) and an optional size hint for the caption's width. It is a component, so a
 * figure may put its caption area where it lies (in itself or in its owner).
 */
public class LabelLayout extends javax.swing.JComponent {
    private int topInset;
    private int leftInset;
    private int bottomInset;
    private int rightInset;
    private Integer sizeHint;

    public void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    public void setLeftInset(int leftInset) {
        this.leftInset = leftInset;
    }

    public void setBottomInset(int bottomInset) {
        this.bottomInset = bottomInset;
    }

    public void setRightInset(int rightInset) {
        this.rightInset = rightInset;
    }

    public void setSizeHint(Integer sizeHint) {
        this.sizeHint = sizeHint;
    }

    /** The caption's area in a figure of the given size, the insets scaled by zoom. */
    public Rectangle layout(int width, int height, double zoom) {
        int top = (int) Math.round(topInset * zoom);
        int left = (int) Math.round(leftInset * zoom);
        int w = Math.max(0, width - left - (int) Math.round(rightInset * zoom));
        if (sizeHint != null) {
            w = Math.min(w, (int) Math.round(sizeHint * zoom));
        }
        int h = Math.max(0, height - top - (int) Math.round(bottomInset * zoom));
        return new Rectangle(left, top, w, h);
    }
}
