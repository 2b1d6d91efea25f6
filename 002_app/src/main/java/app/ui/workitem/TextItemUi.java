package app.ui.workitem;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

import app.dashboard.TextItem;
import app.dashboard.ThumbnailSaver;

/** The view of a text item: a label of its text, bold or italic, its font following the scale. */
public class TextItemUi extends ItemUi {

    @Override
    protected JComponent[] createComponents(double parentWidth, ThumbnailSaver saver) {
        TextItem item = (TextItem) getItem();
        ScaledText label = new ScaledText(item.getText());
        int style = (item.isBold() ? Font.BOLD : 0) | (item.isItalic() ? Font.ITALIC : 0);
        label.setBaseFont(label.getFont().deriveFont(style));
        if (item.getColor() != null) {
            label.setForeground(item.getColor());
        }
        label.setScale(getScale());
        return new JComponent[] {label};
    }

    /** A label whose font is its base font times the scale. */
    static class ScaledText extends JLabel implements Scalable {
        private Font baseFont;

        ScaledText(String text) {
            super(text);
            baseFont = getFont();
        }

        void setBaseFont(Font font) {
            baseFont = font;
            setFont(font);
        }

        @Override
        public void setScale(double scale) {
            setFont(baseFont.deriveFont((float) (baseFont.getSize2D() * scale)));
            revalidate();
            repaint();
        }
    }
}
