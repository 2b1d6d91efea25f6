/*
 * Parses the cell's value into quality reasons and builds one translated line per reason. The
 * lines are joined by semicolons for the cell text and by HTML breaks for the tool tip, and the
 * owning grid decides whether the cell looks enabled.
 */
package app.filter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import app.htmlutil.HtmlUtils;
import app.i18n.Translator;
import app.quality.QualityParser;
import app.quality.QualityReason;

/**
 * Draws a grid's quality reason cells: the reasons of the row's element, each its translated code
 * and description, a line each; the cell's tool tip shows them all.
 */
public class QualityReasonCellRenderer extends DefaultTableCellRenderer {

    private final GridPanel owner;

    public QualityReasonCellRenderer(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value is handed to the parser as null; the loop below only runs over whatever
        // reasons the parser returns.
        String text = value == null ? null : value.toString();
        QualityReason[] reasons = QualityParser.parse(text);
        Translator translator = Translator.getInstance();
        StringBuilder html = new StringBuilder();
        StringBuilder plain = new StringBuilder();
        for (QualityReason reason : reasons) {
            // An empty description leaves the code alone: code C with description D shows as "C -
            // D" (each translated), but C with "" shows as just "C".
            String line = translator.translate(reason.getCode()) + (reason.getDescription().isEmpty() ? "" : " - " + translator.translate(reason.getDescription()));
            // Each line is escaped before it goes into the HTML, so markup characters in a reason
            // show as text; the break comes only between lines.
            html.append(html.length() == 0 ? "" : "<br>").append(HtmlUtils.escape(line));
            plain.append(plain.length() == 0 ? "" : "; ").append(line);
        }
        // The superclass call sets the plain text and the selection colors first; the tool tip and
        // enabled state are set on the same component afterwards.
        super.getTableCellRendererComponent(table, plain.toString(), isSelected, hasFocus, row, column);
        // With no reasons the tool tip is removed rather than left as an empty HTML body.
        setToolTipText(reasons.length == 0 ? null : "<html>" + html + "</html>");
        setEnabled(owner.isEditable());
        return this;
    }
}
