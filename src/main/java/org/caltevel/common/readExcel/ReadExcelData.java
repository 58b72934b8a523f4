package org.caltevel.common.readExcel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads the first sheet of an .xls or .xlsx file with POI. Each row gives one element: its cells'
 * text as shown (a plain number with all its digits), joined with ",".
 */
public class ReadExcelData {

	/**
	 * The rows from row n on (rows before it are headers); blank rows are skipped. type is "xls"
	 * or "xlsx".
	 */
	public static List<ArrayList<String>> gettype(File file, int n, String type) throws IOException {
		List<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		DataFormatter formatter = new DataFormatter();
		try (InputStream in = new FileInputStream(file);
				Workbook workbook = "xls".equals(type) ? new HSSFWorkbook(in) : new XSSFWorkbook(in)) {
			Sheet sheet = workbook.getSheetAt(0);
			for (int i = n; i <= sheet.getLastRowNum(); i++) {
				Row row = sheet.getRow(i);
				if (row == null) {
					continue;
				}
				List<String> cells = new ArrayList<String>();
				for (Cell cell : row) {
					cells.add((cell.getCellType() == CellType.NUMERIC && !DateUtil.isCellDateFormatted(cell)
							? NumberToTextConverter.toText(cell.getNumericCellValue())
							: formatter.formatCellValue(cell)).trim());
				}
				String text = String.join(",", cells);
				if (!text.replace(",", "").isEmpty()) {
					ArrayList<String> line = new ArrayList<String>();
					line.add(text);
					rows.add(line);
				}
			}
		}
		return rows;
	}
}
