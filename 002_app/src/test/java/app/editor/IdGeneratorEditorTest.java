/*
 * Each test makes a DBColumn in a DBTable of a fresh Project, takes the Key Generation
 * PropertySheet from TermCreator and drives IdGeneratorEditor's combo on the event thread. It then
 * checks which field components are visible, what validate reports and what ends up on the column.
 * One test changes the project's database option and writes the old value back in finally. Another
 * puts the sheet in a real frame so the combo's popup can show and fill popupModel.
 */
package app.editor;

import static app.chooser.Components.find;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import app.framework.ValidationResult;
import app.project.Project;
import app.properties.PropertySheet;
import app.ui.TermCreator;
import app.workitem.transit.DBColumn;

/** The rules of a column's Key Generation page: which settings a generator shows, what is refused. */
class IdGeneratorEditorTest {

    /**
     * The page is built without any window; the test that needs a shown popup adds it to a frame
     * itself.
     */
    private static PropertySheet page(DBColumn column) {
        return (PropertySheet) TermCreator.getInstance().createFor(column, null).getEditor().getPanel("Key Generation");
    }

    /**
     * primaryKey is set directly as a model property, so the page opens on a column that already
     * is, or is not, a primary key.
     */
    private static DBColumn column(boolean primaryKey) {
        DBColumn column = (DBColumn) new Project().getProjectModel().createElement("DBTable", "Orders").createChild("DBColumn", "id");
        column.setModelPropertyAsBoolean("primaryKey", primaryKey);
        return column;
    }

    @Test
    void identityShowsSeedAndIncrementAndSequenceItsAllocationSize() throws Exception {
        DBColumn column = column(true);
        onEdt(() -> {
            PropertySheet sheet = page(column);
            IdGeneratorEditor generator = find(sheet, IdGeneratorEditor.class);
            // Choosing identity shows the seed and increment fields and hides the allocation size;
            // choosing sequence does the reverse.
            generator.generatorCombo.setSelectedItem("identity");
            assertTrue(find(sheet, IdentitySeedField.class).isVisible());
            assertTrue(find(sheet, IdentityIncrementField.class).isVisible());
            assertFalse(find(sheet, AllocationSizeField.class).isVisible());
            generator.generatorCombo.setSelectedItem("sequence");
            assertFalse(find(sheet, IdentitySeedField.class).isVisible());
            assertTrue(find(sheet, AllocationSizeField.class).isVisible());
            return null;
        });
    }

    @Test
    void aDatabaseWithoutIdentitySettingsShowsNeitherSeedNorIncrement() throws Exception {
        // The current database is kept and written back in finally, so later tests see the setting
        // they started with even if an assertion fails.
        app.project.options.ProjectGeneralOptions options = new app.project.options.ProjectGeneralOptions();
        String database = options.getDatabase();
        options.setDatabase("MySQL");
        try {
            DBColumn column = column(true);
            onEdt(() -> {
                PropertySheet sheet = page(column);
                // With the database set above, identity must show neither the seed field nor the
                // increment field.
                find(sheet, IdGeneratorEditor.class).generatorCombo.setSelectedItem("identity");
                assertFalse(find(sheet, IdentitySeedField.class).isVisible());
                assertFalse(find(sheet, IdentityIncrementField.class).isVisible());
                return null;
            });
        } finally {
            options.setDatabase(database);
        }
    }

    @Test
    void aSettingThatIsNoIntegerIsRefusedAndNotSaved() throws Exception {
        DBColumn column = column(true);
        onEdt(() -> {
            PropertySheet sheet = page(column);
            IdGeneratorEditor generator = find(sheet, IdGeneratorEditor.class);
            generator.generatorCombo.setSelectedItem("sequence");
            // "many" is not an integer, so validate must refuse it and report the message checked
            // below.
            find(find(sheet, AllocationSizeField.class), JTextField.class).setText("many");
            ValidationResult result = new ValidationResult();
            assertFalse(generator.validate(result));
            assertEquals("Allocation size must be an integer", result.getProblems().get(0).getMessage());
            return null;
        });
        // Nothing was applied, so the column keeps -1 as its allocation size and has no
        // idGenerator selection.
        assertEquals(-1, column.getAllocationSize());
        assertEquals(null, column.getModelPropertyAsStringSelection("idGenerator"));
    }

    @Test
    void aPrimaryKeysNullableIsHiddenAndItsGeneratorDefaultsToNative() throws Exception {
        DBColumn column = column(true);
        onEdt(() -> {
            PropertySheet sheet = page(column);
            PrimaryKeyHidingPanel nullable = find(sheet, PrimaryKeyHidingPanel.class);
            // The sheet is in no window, so addNotify is called directly before the panel's
            // visibility is checked.
            sheet.addNotify();
            assertFalse(nullable.isVisible());
            // Ticking the hidden box must not count as a change to save.
            nullable.getCheckBox().setSelected(true);
            assertFalse(nullable.hasChanges(), "a hidden panel has nothing to save");
            // With no generator set on the primary key, the editor reports native.
            assertEquals("native", find(sheet, IdGeneratorEditor.class).getGeneratorName());
            return null;
        });
    }

    @Test
    void theClassesStereotypedOrmIdGeneratorAreOfferedAsGenerators() throws Exception {
        DBColumn column = column(true);
        app.workitem.transit.ModelRepository model = column.getModelRepository();
        ((app.workitem.transit.StereotypeContainer) model.createElement("Class", "SnowflakeGenerator")
                .getModelPropertyAsMetaModelElementCollection("stereotypes", true)).ensureHasStereotype("ORM ID Generator", model);
        // A class without the stereotype, which must not be offered.
        model.createElement("Class", "Order");
        java.util.List<Object> offered = onEdt(() -> {
            // A real frame is needed for showPopup to show anything; it is disposed in finally
            // even if a lookup fails.
            javax.swing.JFrame frame = new javax.swing.JFrame();
            try {
                PropertySheet sheet = page(column);
                frame.getContentPane().add(sheet);
                frame.pack();
                frame.setVisible(true);
                IdGeneratorEditor generator = find(sheet, IdGeneratorEditor.class);
                generator.generatorCombo.showPopup();
                java.util.List<Object> names = new java.util.ArrayList<>();
                // The offered names are read from popupModel after the popup has been shown.
                for (int i = 0; i < generator.popupModel.getSize(); i++) {
                    names.add(generator.popupModel.getElementAt(i));
                }
                return names;
            } finally {
                frame.dispose();
            }
        });
        // The stereotyped class is offered next to the built-in native generator, and the plain
        // class is left out.
        assertTrue(offered.contains("SnowflakeGenerator"));
        assertFalse(offered.contains("Order"));
        assertTrue(offered.contains("native"));
    }
}
