/*
 * Writes a workbook through ExcelFile and POI, saves it, and reads it back with ExcelFile's
 * lookups by sheet name and by sheet index. A second test checks that appending goes below the
 * last used row even when a row in between is missing.
 */
package com.melsania.rest.utils.file;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.testng.annotations.Test;

public class ExcelFileTest {

    @Test
    public void writesANewWorkbookAndReadsItBack() throws Exception {
        String path = new File(Files.createTempDirectory("excel").toFile(), "book.xlsx").getAbsolutePath();
        ExcelFile excel = new ExcelFile(path);
        Sheet sheet = excel.createNewSheet("Cases");
        // With no sheet name this writes to the sheet just created, which is why the column read
        // later starts with id.
        excel.writeToLastRow(new String[] {"id", "name"});
        excel.writeToLastRow("Cases", new String[] {"TC-1", "login"});
        excel.writeToLastRow("Cases", new String[] {"TC-2", "logout"});
        // Row 3 is built by hand so its date cell can get a style of its own.
        Row row = sheet.createRow(3);
        row.createCell(0).setCellValue("TC-3");
        Cell date = row.createCell(1);
        // Calendar months count from zero, so 11 is the twelfth month, matching the 12 in the
        // expected strings below.
        date.setCellValue(new GregorianCalendar(2026, 11, 28).getTime());
        CellStyle style = sheet.getWorkbook().createCellStyle();
        style.setDataFormat(sheet.getWorkbook().getCreationHelper().createDataFormat().getFormat("dd/mm/yyyy"));
        date.setCellStyle(style);
        assertTrue(excel.hasSheet("Cases"));
        assertFalse(excel.hasSheet("Runs"));
        excel.writeAndClose();

        ExcelFile read = new ExcelFile(path);
        assertEquals(read.getAllDataInColumn("Cases", 0), Arrays.asList("id", "TC-1", "TC-2", "TC-3"));
        assertEquals(read.getAllDataInColumn(0, 0), Arrays.asList("id", "TC-1", "TC-2", "TC-3"));
        assertEquals(read.getAllDataWithValueInColumn("Cases", 0, "TC-2", 1), Arrays.asList("logout"));
        assertEquals(read.getCell("Cases", "logout").getRowIndex(), 2);
        // Starting at row 1 skips the header. This lookup renders the date cell without
        // separators, while getAllCellsInRow below renders it with dashes; neither uses the cell's
        // own slash pattern, and the test pins both forms.
        assertEquals(read.getDataUntilBlank("Cases", 1, 0),
                new Object[][] {{"TC-1", "login"}, {"TC-2", "logout"}, {"TC-3", "28122026"}});
        read.close();
        // The file is opened again after close for this last read.
        assertEquals(new ExcelFile(path).getAllCellsInRow("Cases", 3), Arrays.asList("TC-3", "28-12-2026"));
    }

    @Test
    public void appendsAfterTheLastRowWhenRowsAreSkipped() throws Exception {
        ExcelFile excel = new ExcelFile(new File(Files.createTempDirectory("excel").toFile(), "gap.xlsx").getAbsolutePath());
        Sheet sheet = excel.createNewSheet("Cases");
        sheet.createRow(0).createCell(0).setCellValue("id");
        sheet.createRow(2).createCell(0).setCellValue("TC-2");
        excel.writeToLastRow("Cases", new String[] {"TC-3"});
        // The row at index 1 was never created, yet TC-3 still lands at index 3, after the last
        // existing row rather than in the gap.
        assertEquals(sheet.getRow(2).getCell(0).getStringCellValue(), "TC-2");
        assertEquals(sheet.getRow(3).getCell(0).getStringCellValue(), "TC-3");
    }
}
