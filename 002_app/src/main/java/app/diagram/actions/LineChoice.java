/*
 * Shows a modal OK/Cancel dialog with a colour button, a width spinner and a dash style list. It
 * returns a LineChoice with the edited values only when OK is pressed and something differs from
 * the values passed in. The colour is stored on the choice object while the chooser runs; width
 * and style are read from their fields only after OK.
 */
package app.diagram.actions;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import app.i18n.Translator;

/**
 * Asks for a line: its colour (Color... opens the colour chooser), width (1 to 20) and dash style
 * (Solid, Dash, Dot, Dash Dot: app.diagram.LineFormat's 0 to 3).
 */
final class LineChoice {

    Color color;
    int width;
    int style;

    private LineChoice(Color color, int width, int style) {
        this.color = color;
        this.width = width;
        this.style = style;
    }

    /** The line chosen from the given one; null when the user cancels or changes nothing. */
    static LineChoice ask(Component parent, String title, Color color, int width, int style) {
        Translator translator = Translator.getInstance();
        // Starts with the given values so the colour button's listener can replace the colour on
        // this object, which the lambda can reach.
        LineChoice choice = new LineChoice(color, width, style);
        JButton colorButton = new JButton(translator.translate("Color..."));
        colorButton.setForeground(color);
        colorButton.addActionListener(e -> {
            Color chosen = JColorChooser.showDialog(colorButton, translator.translate("Line Color"), choice.color);
            if (chosen != null) {
                choice.color = chosen;
                colorButton.setForeground(chosen);
            }
        });
        // A width outside 1 to 20 is clamped only to start the spinner: 0 shows 1 and 35 shows 20,
        // so pressing OK without edits still counts as a change.
        JSpinner widthField = new JSpinner(new SpinnerNumberModel(Math.max(1, Math.min(20, width)), 1, 20, 1));
        JComboBox<String> styleField = new JComboBox<>(new String[] {translator.translate("Solid"),
            translator.translate("Dash"), translator.translate("Dot"), translator.translate("Dash Dot")});
        // A style outside 0 to 3 preselects Solid.
        styleField.setSelectedIndex(style >= 0 && style < 4 ? style : 0);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(colorButton);
        panel.add(widthField);
        panel.add(styleField);
        if (JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        choice.width = (Integer) widthField.getValue();
        choice.style = styleField.getSelectedIndex();
        // Compares against the arguments as given, not against the clamped starting values.
        boolean changed = !choice.color.equals(color) || choice.width != width || choice.style != style;
        return changed ? choice : null;
    }
}
