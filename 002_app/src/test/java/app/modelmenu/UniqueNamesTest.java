/*
 * Writes a real .xls workbook through UniqueNames.createSheet and reads it back with jxl. Two
 * sheets ask for the same name with illegal characters, and a third asks for a name that is too
 * long. The test checks the resulting sheet names, that a cell survives the round trip, and how
 * uniqueName numbers its copies.
 */
package app.modelmenu;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

class UniqueNamesTest {

    /** The matrix export's sheets: each name made usable and distinct, written to .xls and read back with the served reader. */
    @Test
    void sheetsGetUsableDistinctNamesInTheWrittenWorkbook(@TempDir Path dir) throws Exception {
        File file = dir.resolve("matrix.xls").toFile();
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        // Both '/' and '?' become '_'. The sheet returned is the live one, so the label added to
        // it must still be there after reading.
        WritableSheet first = UniqueNames.createSheet(workbook, "Actors/Use cases?", 0);
        first.addCell(new Label(1, 2, "Y"));
        // The cleaned name already exists, so the suffix 2 is appended.
        UniqueNames.createSheet(workbook, "Actors/Use cases?", 1);
        // The name is cut to its first 31 characters.
        UniqueNames.createSheet(workbook, "A matrix with a name longer than thirty-one characters", 2);
        workbook.write();
        workbook.close();

        Workbook read = Workbook.getWorkbook(file);
        assertArrayEquals(new String[] { "Actors_Use cases_", "Actors_Use cases_2", "A matrix with a name longer tha" }, read.getSheetNames());
        assertEquals("Y", read.getSheet(0).getCell(1, 2).getContents());
        read.close();
        // Data and Data2 are both taken, so the counter moves on to 3.
        assertEquals("Data3", UniqueNames.uniqueName(new String[] { "Data", "Data2" }, "Data"));
    }
}
