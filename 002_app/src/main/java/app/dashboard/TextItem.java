package app.dashboard;

import java.awt.Color;

/** A run of text of a dashboard: bold or italic, in its colour (null: the view's own). */
public class TextItem extends BaseTransformer {
    private final String text;
    private final boolean bold;
    private final boolean italic;
    private final Color color;

    public TextItem(String name, String text, boolean bold, boolean italic, Color color) {
        super(name);
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public Color getColor() {
        return color;
    }
}
