package app.filter;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.util.Logger2;
import app.workitem.transit.ModelRepository;
import jxl.Sheet;
import jxl.Workbook;

/**
 * The grid tool bar's Import from Excel: reads the first sheet of a chosen .xls file, whose first
 * row names the columns, and creates an element of the grid's model type for each further row
 * whose Name cell (the first column where no column is called Name) is not empty. The grid is
 * then read again.
 */
class ImportExcelAction extends AbstractAction {

    private final GridPanel owner;

    ImportExcelAction(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String[] types = owner.getModelTypes();
        if (types == null || types.length == 0) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            importFile(chooser.getSelectedFile(), owner.getProject().getProjectModel(), types[0]);
            owner.refresh();
        } catch (Exception ex) {
            Logger2.error(ex);
            JOptionPane.showMessageDialog(owner, ex.getMessage(), Translator.getInstance().translate("Import from Excel"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Returns the number of elements created. */
    static int importFile(File file, ModelRepository repository, String modelType) throws Exception {
        Workbook workbook = Workbook.getWorkbook(file);
        try {
            Sheet sheet = workbook.getSheet(0);
            int nameColumn = 0;
            for (int column = 0; column < sheet.getColumns(); column++) {
                if ("name".equalsIgnoreCase(sheet.getCell(column, 0).getContents().trim())) {
                    nameColumn = column;
                    break;
                }
            }
            int created = 0;
            for (int row = 1; row < sheet.getRows(); row++) {
                String name = nameColumn < sheet.getColumns() ? sheet.getCell(nameColumn, row).getContents().trim() : "";
                if (!name.isEmpty()) {
                    repository.createModelElement(modelType, name);
                    created++;
                }
            }
            return created;
        } finally {
            workbook.close();
        }
    }
}
