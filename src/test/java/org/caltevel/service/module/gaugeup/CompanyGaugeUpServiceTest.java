/*
 * Imports company lists from spreadsheet files in a temporary directory. It checks that each
 * import replaces the whole list, that paging and filters work on the imported rows, and that
 * every successful import is kept as a record. Files are written with Apache POI in both .xlsx and
 * .xls form, and the import runs with a user in the security context. Wrong file types and paths
 * outside the root are refused without touching the list.
 */
package org.caltevel.service.module.gaugeup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.module.gaugeup.CompanyGaugeUp;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

@SpringBootTest
class CompanyGaugeUpServiceTest {

	@Autowired
	private CompanyGaugeUpService companyGaugeUpService;

	/**
	 * JUnit creates this directory for the test and deletes it afterwards.
	 */
	@TempDir
	Path root;

	@AfterEach
	void logout() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Writes a header row whose single cell holds both column titles, then one row per
	 * "name,number" string. The workbook is saved as name under root and closed.
	 */
	private void write(Workbook wb, String name, String... rows) throws Exception {
		Sheet sheet = wb.createSheet();
		sheet.createRow(0).createCell(0).setCellValue("企业名称,工商注册号码");
		for (int i = 0; i < rows.length; i++) {
			Row row = sheet.createRow(i + 1);
			String[] cells = rows[i].split(",");
			row.createCell(0).setCellValue(cells[0]);
			// The licence is written as a numeric cell, so "320900000012345" is stored as a
			// double; the query at the end of the second import expects that exact digit string
			// back.
			row.createCell(1).setCellValue(Double.parseDouble(cells[1]));
		}
		try (OutputStream out = new FileOutputStream(root.resolve(name).toFile())) {
			wb.write(out);
		}
		wb.close();
	}

	@Test
	void importQueryAndRecords() throws Exception {
		String user = StringUtil.getRandomUUID();
		// The principal becomes the imported rows' creator, as checked after the second import.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null));
		String tag = StringUtil.getRandomUUID();
		write(new XSSFWorkbook(), "a.xlsx", "甲" + tag + ",123", "乙" + tag + ",456");
		write(new HSSFWorkbook(), "b.xls", "丙" + tag + ",320900000012345");
		String base = root.toString();

		assertTrue(companyGaugeUpService.saveExcel(base, "f1", "a.xlsx", "100", "xlsx", "/a.xlsx").isSuccess());
		QueryResult<CompanyGaugeUp> q = companyGaugeUpService.queryCompanyGaugeUpResult(1, 10, tag, "");
		assertEquals(2, q.getTotal());
		// Page 2 of size 1 holds the second of two rows, so the first argument is a 1-based page
		// number.
		assertEquals(1, companyGaugeUpService.queryCompanyGaugeUpResult(2, 1, tag, "").getRows().size());
		// The second filter matches a fragment of the licence number.
		assertEquals("乙" + tag, companyGaugeUpService.queryCompanyGaugeUpResult(1, 10, tag, "456").getRows().get(0).getCompName());

		// a second import replaces the list
		assertTrue(companyGaugeUpService.saveExcel(base, "f2", "b.xls", "50", "xls", "/b.xls").isSuccess());
		q = companyGaugeUpService.queryCompanyGaugeUpResult(1, 10, tag, "");
		assertEquals(1, q.getTotal());
		assertEquals("320900000012345", q.getRows().get(0).getCompLicence());
		assertEquals(user, q.getRows().get(0).getCreateUser());

		List<AffixInfo> records = companyGaugeUpService.companyGaugeUpRecord();
		// Two successful imports give two records; the refused imports below come later.
		assertEquals(2, records.size());
		// The first record's infoId holds a fixed name rather than the importing user's id.
		assertEquals("系统管理员", records.get(0).getInfoId());

		// a wrong extension or a file outside the root is refused and keeps the list
		Files.writeString(root.resolve("c.csv"), "x,1");
		assertEquals("TYPE", companyGaugeUpService.saveExcel(base, "f3", "c.csv", "3", "csv", "/c.csv").getCode());
		// Created in the system temp directory, outside root, and removed in the finally block.
		Path outside = Files.createTempFile("gauge", ".xlsx");
		try {
			Files.copy(root.resolve("a.xlsx"), outside, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			assertEquals("PARAM_ERROR", companyGaugeUpService
					.saveExcel(base, "f4", "a.xlsx", "100", "xlsx", "/../" + outside.getFileName()).getCode());
		} finally {
			Files.delete(outside);
		}
		// Still one row: neither refusal changed the list.
		assertEquals(1, companyGaugeUpService.queryCompanyGaugeUpResult(1, 10, tag, "").getTotal());
	}
}
