package app.chooser;

import javax.swing.JOptionPane;

import app.i18n.Translator;

/**
 * A menu command that writes in a format the user chooses when it runs: an Excel workbook (.xls)
 * or the text format it is made with ({@link QueryManager#FORMAT_CSV}); the choice offered first
 * is Excel where the command says so.
 */
abstract class FormatAction extends ComponentAction {

    private final EditorRuntime runtime;

    private final boolean excelAsDefault;

    private final int subFormat;

    FormatAction(EditorRuntime runtime, boolean excelAsDefault, int subFormat) {
        this.runtime = runtime;
        this.excelAsDefault = excelAsDefault;
        this.subFormat = subFormat;
    }

    /** Asks for the format over the workbench's window: QueryManager's FORMAT_EXCEL or the text format; -1 when the question is closed. */
    int getFormat() {
        Translator dictionary = Translator.getInstance();
        String excel = dictionary.translate("Excel (.xls)");
        String text = dictionary.translate(QueryManager.getFormatName(subFormat));
        Object[] choices = {excel, text};
        int chosen = JOptionPane.showOptionDialog(runtime.getParentComponent(), dictionary.translate("Write the result as"),
            dictionary.translate("Format"), JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices,
            excelAsDefault ? excel : text);
        return chosen == 0 ? QueryManager.FORMAT_EXCEL : chosen == 1 ? subFormat : -1;
    }
}
