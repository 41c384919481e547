/*
 * Wraps one Apache POI XSSF workbook bound to a file path: the constructor loads the file if it
 * exists, otherwise it starts an empty workbook, and every read and write acts on that in-memory
 * book. Appends go through writeToLastRow, which creates a row after the last one and fills cells
 * left to right, but nothing reaches disk until writeAndClose. Most readers switch the cells they
 * visit to string type in place, so reading also changes the book. After writeAndClose or close
 * the workbook is closed.
 */
package com.melsania.rest.utils.file;

import com.melsania.rest.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelFile {

    private final static Logger log = Logger.getLogger(ExcelFile.class);

    private Workbook book;
    private File input;

    /**
     * A missing file yields a workbook with no sheets, so sheets must be made with createNewSheet
     * before name-based calls; the file itself appears only on writeAndClose.
     */
    public ExcelFile(String absolutePath) throws IOException {
        input = new File(absolutePath);
        if (!input.exists()) {
            book = new XSSFWorkbook();
        } else {
            book = getWorkbook(input);
        }
    }

    /**
     * Expects the row to exist already, as writeToLastRow creates it first; createCell replaces
     * any cell already at that column.
     */
    private void writeToCell(String sheet, int row, int column, String data) throws IOException {
        book.getSheet(sheet).getRow(row).createCell(column).setCellValue(data);
    }

    /**
     * Unlike the name-based overload, createRow here starts a fresh row, which replaces any
     * existing row at that index along with its cells.
     */
    private void writeToCell(int sheetIndex, int row, int column, String data) throws IOException {
        book.getSheetAt(sheetIndex).createRow(row).createCell(column).setCellValue(data);
    }

    /**
     * Example: with rows 0 to 4 present, the values go into row 5, one per cell from column 0.
     */
    public void writeToLastRow(String sheetName, String... datas) throws IOException {
        Sheet sheet = book.getSheet(sheetName);
        // The next free row follows the last one, skipped rows included; getLastRowNum is also 0
        // for an empty sheet, which starts at row 0.
        int row = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
        int column = 0;
        book.getSheet(sheetName).createRow(row);
        for (String data : datas) {
            writeToCell(sheetName, row, column, data);
            column++;
        }
        // Newlines are stripped only from the logged text, not from the stored cell values.
        log.info("Write to " + input.getName() + " sheet " + sheet.getSheetName() + ": "
                + Arrays.toString(datas).replace("\n", ""));
    }

    /**
     * Targets the first sheet, so the book needs at least one sheet.
     */
    public void writeToLastRow(String... datas) throws IOException {
        Sheet sheet = book.getSheetAt(0);
        String sheetName = sheet.getSheetName();
        writeToLastRow(sheetName, datas);
    }

    /**
     * A duplicate name is only logged here; POI's createSheet then rejects it with
     * IllegalArgumentException.
     */
    public Sheet createNewSheet(String sheetName) {
        if (hasSheet(sheetName)) {
            log.warn("Sheet " + sheetName + " already exist.");
        }
        return book.createSheet(sheetName);
    }

    /**
     * Reads rows 0 to the physical row count minus one, so it expects rows with no gaps from row 0
     * and a text cell at columnIndex in each.
     */
    public List<String> getAllDataInColumn(String sheetName, int columnIndex) {
        Sheet sheet = book.getSheet(sheetName);
        int numRow = sheet.getPhysicalNumberOfRows();
        List<String> allInColumn = new ArrayList<>();
        Row row;
        for (int i = 0; i < numRow; i++) {
            row = sheet.getRow(i);
            allInColumn.add(row.getCell(columnIndex).getStringCellValue());
        }
        return allInColumn;
    }

    /**
     * Covers columns 0 up to getLastCellNum minus one, filling gaps with blank cells that read as
     * empty strings; date-formatted numbers become dd-MM-yyyy text and every other cell is retyped
     * to string.
     */
    public List<String> getAllCellsInRow(String sheetName, int rowIndex) {
        Sheet sheet = book.getSheet(sheetName);
        Row row = sheet.getRow(rowIndex);
        int colNum = row.getLastCellNum();
        List<String> allCol = new ArrayList<>();
        Cell cell;
        for (int i = 0; i < colNum; i++) {
            cell = row.getCell(i, Row.CREATE_NULL_AS_BLANK);
            if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && DateUtil.isCellDateFormatted(cell)) {
                String date = Utils.getSimpleDateFormat(cell.getDateCellValue(), "dd-MM-yyyy");
                cell.setCellType(Cell.CELL_TYPE_STRING);
                cell.setCellValue(date);
            } else {
                cell.setCellType(Cell.CELL_TYPE_STRING);
            }
            allCol.add(cell.getStringCellValue());
        }
        return allCol;
    }

    public List<String> getAllDataInColumn(int i, int columnIndex) {
        return getAllDataInColumn(book.getSheetAt(i).getSheetName(), columnIndex);
    }

    /**
     * Returns, in row order, the returnColumnIndex text of each row whose columnIndex text equals
     * value exactly; no match gives an empty list, and rows are read as in getAllDataInColumn.
     */
    public List<String> getAllDataWithValueInColumn(String sheetname, int columnIndex, String value, int returnColumnIndex) {
        Sheet sheet = book.getSheet(sheetname);
        int numRow = sheet.getPhysicalNumberOfRows();
        List<String> allInColumnWithValue = new ArrayList<>();
        Row row;
        for (int i = 0; i < numRow; i++) {
            row = sheet.getRow(i);
            if (row.getCell(columnIndex).getStringCellValue().equals(value)) {
                allInColumnWithValue.add(row.getCell(returnColumnIndex).getStringCellValue());
            }
        }
        return allInColumnWithValue;
    }

    /**
     * Overwrites the file at the original path, and the finally block closes the workbook even if
     * writing fails.
     */
    public void writeAndClose() throws IOException {
        try (FileOutputStream out = new FileOutputStream(input)) {
            book.write(out);
        } finally {
            book.close();
        }
    }

    /**
     * Closes without writing, so changes since loading are not saved.
     */
    public void close() throws IOException {
        book.close();
    }

    /**
     * The stream can be closed on return because the XSSFWorkbook constructor reads the whole file
     * into memory.
     */
    private Workbook getWorkbook(File file) throws IOException {
        try (FileInputStream input = new FileInputStream(file)) {
            Workbook inbook = new XSSFWorkbook(input);
            return inbook;
        }
    }

    public boolean hasSheet(String sheet) {
        if (book.getSheet(sheet) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the first cell, scanning row by row then left to right, whose text equals value, or
     * null; the scan creates empty rows where rows are missing and retypes every visited cell to
     * string.
     */
    public Cell getCell(String sheet, String value) {
        Sheet s = book.getSheet(sheet);
        int row = s.getLastRowNum() + 1;
        for (int i = 0; i < row; i++) {
            Row r = (s.getRow(i) != null) ? s.getRow(i) : s.createRow(i);
            int column = r.getLastCellNum();
            for (int j = 0; j < column; j++) {
                Cell cell = r.getCell(j, Row.CREATE_NULL_AS_BLANK);
                cell.setCellType(Cell.CELL_TYPE_STRING);
                if (cell.getStringCellValue().equals(value)) {
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Counts consecutive existing rows from startRow; e.g. rows 2, 3 and 4 present and row 5
     * missing with startRow 2 gives 3.
     */
    private int countRowCountFrom(String sheet, int startRow) {
        int rowCount = 0;
        Sheet s = book.getSheet(sheet);
        Row r = s.getRow(startRow);
        while (r != null) {
            rowCount++;
            r = s.getRow(startRow + rowCount);
        }
        return rowCount;
    }

    /**
     * Builds a table from startRow down to the row before the first missing row, with width taken
     * from startRow's getLastCellNum minus startCol; e.g. cells 0 to 4 and startCol 1 give 4
     * columns, and later rows are cut or padded with empty strings to that width.
     */
    public Object[][] getDataUntilBlank(String sheet, int startRow, int startCol) {
        Sheet s = book.getSheet(sheet);
        Row r = s.getRow(startRow);
        int col = r.getLastCellNum();
        Object[][] datas = new Object[countRowCountFrom(sheet, startRow)][col - startCol];
        Cell cell;
        int i = 0;
        while (r != null) {
            for (int j = 0; j + startCol < col; j++) {
                cell = r.getCell(j + startCol, Row.CREATE_NULL_AS_BLANK);
                if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC && DateUtil.isCellDateFormatted(cell)) {
                    // Dates become ddMMyyyy text, unlike the dashed form used by getAllCellsInRow.
                    String date = Utils.getSimpleDateFormat(cell.getDateCellValue(), "ddMMyyyy");
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                    cell.setCellValue(date);
                } else {
                    cell.setCellType(Cell.CELL_TYPE_STRING);
                }
                datas[i][j] = cell.getStringCellValue();
            }
            i++;
            r = s.getRow(i + startRow);
        }
        return datas;
    }
}
