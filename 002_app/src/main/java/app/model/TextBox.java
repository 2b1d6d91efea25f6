package app.model;

/** A text box of a free-style page: its place and size in pixels, and its text (HTML). */
public class TextBox {

    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final String text;

    public TextBox(double x, double y, double width, double height, String text) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }
}
