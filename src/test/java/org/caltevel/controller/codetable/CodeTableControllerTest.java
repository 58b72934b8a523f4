/*
 * Drives the code-table web endpoints through MockMvc against the real database. Each test creates
 * a table named "dic_t" plus eight random characters through /codetable/addtype, and the AfterEach
 * step drops it. The tests cover the catalogue (add, edit and drop), entry paging, the cache
 * behind findall, pinyin filling, printing and xls export, and the region and level lookups. The
 * region test also creates the fixed table dic_native_place and drops it itself.
 */
package org.caltevel.controller.codetable;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayInputStream;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import jxl.Sheet;
import jxl.Workbook;

@SpringBootTest
@AutoConfigureMockMvc
class CodeTableControllerTest {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * JUnit 5 makes a new instance for each test method by default, so each test gets its own
	 * table name; SQL quotes it in backticks.
	 */
	private final String table = "dic_t" + StringUtil.getRandomUUID().substring(0, 8);

	@AfterEach
	void dropTable() {
		jdbcTemplate.execute("DROP TABLE IF EXISTS `" + table + "`");
	}

	/**
	 * Arguments come in name/value pairs, so an odd count fails with an index out of bounds.
	 */
	private ResultActions postForm(String url, String... params) throws Exception {
		var request = post(url);
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request);
	}

	/**
	 * Reads the table's comment in the current schema; the catalogue keeps the display name there.
	 */
	private String comment() {
		return jdbcTemplate.queryForObject("SELECT table_comment FROM information_schema.tables WHERE table_schema = database() AND table_name = ?",
				String.class, table);
	}

	@Test
	void catalogueAddsEditsAndDropsCodeTables() throws Exception {
		postForm("/codetable/addtype", "id", table, "name", "测试码表").andExpect(redirectedUrl("preview"));
		mvc.perform(get("/codetable/preview")).andExpect(content().string(containsString(table)));

		// A duplicate id renders the add form again with the existing-table message, and empty
		// fields fill errorList.
		postForm("/codetable/addtype", "id", table, "name", "重复").andExpect(view().name("/codetable/CodeTableTypeAdd.html"))
				.andExpect(content().string(containsString("当前码表已存在")));
		postForm("/codetable/addtype", "id", "", "name", "").andExpect(view().name("/codetable/CodeTableTypeAdd.html"))
				.andExpect(model().attributeExists("errorList"));

		mvc.perform(get("/codetable/edittype/" + table)).andExpect(content().string(containsString("测试码表")));
		// The redirect is relative to /codetable/edittype/{id}, so "../preview" points back to the
		// list.
		postForm("/codetable/edittype/" + table, "id", table, "name", "改名").andExpect(redirectedUrl("../preview"));
		assertEquals("改名", comment());

		postForm("/codetable/deltype", "id", table, "name", "改名").andExpect(jsonPath("$.success").value(true))
				.andExpect(jsonPath("$.message").value("删除成功"));
		// MAX over no rows still returns one null row, so queryForObject gives null rather than
		// throwing for an empty result.
		assertNull(jdbcTemplate.queryForObject("SELECT MAX(table_name) FROM information_schema.tables WHERE table_schema = database() AND table_name = ?",
				String.class, table));
	}

	@Test
	void entriesAreManagedPagedCachedAndExported() throws Exception {
		postForm("/codetable/addtype", "id", table, "name", "测试码表");
		// Eleven entries with ids "10" to "110", names with suffix 0 to 10, and pxh equal to i.
		for (int i = 0; i < 11; i++) {
			postForm("/codetable/" + table + "/add", "id", "1" + i, "name", "北京" + i, "pym", "", "pxh", String.valueOf(i))
					.andExpect(redirectedUrl("management"));
		}
		@SuppressWarnings("unchecked")
		QueryResult<Object> page = (QueryResult<Object>) mvc.perform(get("/codetable/" + table + "/management")).andExpect(content().string(containsString("北京0")))
				.andReturn().getModelAndView().getModel().get("queryResult");
		// Ten rows per page: the eleven entries fill ten rows and make two pages.
		assertEquals(10, page.getRows().size());
		assertEquals(2, page.getPageCount());
		mvc.perform(get("/codetable/" + table + "/management").param("pageNo", "2")).andExpect(model().attribute("queryResult",
				hasProperty("pageIndex", is(2))));
		// All eleven entries match the filters; with one row per page, page 2 holds one row and
		// the total is still 11.
		postForm("/codetable/" + table + "/query", "page", "2", "rows", "1", "id", "1", "name", "北京").andExpect(jsonPath("$.total").value(11))
				.andExpect(jsonPath("$.pageIndex").value(2)).andExpect(jsonPath("$.rows.length()").value(1));

		postForm("/codetable/" + table + "/findall").andExpect(jsonPath("$.length()").value(11));
		// This row goes straight into the database, so findall still returning 11 shows it serves
		// a cached list.
		jdbcTemplate.update("INSERT INTO `" + table + "` (id, name, pxh) VALUES ('99', '上海', 9)");
		postForm("/codetable/" + table + "/findall").andExpect(jsonPath("$.length()").value(11));
		// The path suffix "10" is the id of the first entry, the one named with suffix 0.
		mvc.perform(get("/codetable/" + table + "/edit-10")).andExpect(content().string(containsString("北京0")));
		// After the edit through the controller, findall returns 12 rows, including the direct
		// insert.
		postForm("/codetable/" + table + "/edit-10", "id", "10", "name", "天津", "pym", "", "pxh", "0").andExpect(redirectedUrl("management"));
		postForm("/codetable/" + table + "/findall").andExpect(jsonPath("$.length()").value(12))
				.andExpect(jsonPath("$[?(@.id == '10')].name", contains("天津")));
		postForm("/codetable/" + table + "/del", "id", "99").andExpect(jsonPath("$.success").value(true));
		postForm("/codetable/" + table + "/findall").andExpect(jsonPath("$.length()").value(11));

		// Recomputes pym for every entry from its name; the expected values keep the trailing
		// digit of the name.
		postForm("/codetable/" + table + "/pymAction");
		postForm("/codetable/" + table + "/findall").andExpect(jsonPath("$[?(@.id == '10')].pym", contains("TJ")))
				.andExpect(jsonPath("$[?(@.id == '11')].pym", contains("BJ1")));
		// Entry "10" was renamed above, so ten entries still match the name filter.
		postForm("/codetable/" + table + "/print", "id", "", "name", "北京").andExpect(model().attribute("dataList", hasSize(10)))
				.andExpect(content().string(containsString("北京9")));

		// The export is an xls sheet: row 0 has the table name in column 1, row 1 the header, then
		// one row per match, which makes 3 rows here.
		byte[] xls = postForm("/codetable/" + table + "/export", "id", "", "name", "天津").andReturn().getResponse().getContentAsByteArray();
		Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(xls)).getSheet(0);
		assertEquals(table, sheet.getCell(1, 0).getContents());
		assertEquals("名称", sheet.getCell(1, 1).getContents());
		assertEquals("天津", sheet.getCell(1, 2).getContents());
		assertEquals(3, sheet.getRows());
	}

	@Test
	void regionAndLevelLookups() throws Exception {
		// The fixed name is not covered by the AfterEach drop, so any earlier copy is dropped here
		// and the table is dropped again at the end.
		jdbcTemplate.execute("DROP TABLE IF EXISTS dic_native_place");
		postForm("/codetable/addtype", "id", "dic_native_place", "name", "行政区划");
		postForm("/codetable/addtype", "id", table, "name", "层级");
		String[][] rows = { { "dic_native_place", "110000" }, { "dic_native_place", "130000" }, { "dic_native_place", "131000" },
				{ "dic_native_place", "131002" }, { "dic_native_place", "131100" }, { table, "01" }, { table, "02" }, { table, "0101" },
				{ table, "010101" } };
		for (String[] row : rows) {
			postForm("/codetable/" + row[0] + "/add", "id", row[1], "name", "地" + row[1], "pym", "", "pxh", "1");
		}
		// The province query returns the two codes that end in "0000".
		postForm("/codetable/province/query").andExpect(jsonPath("$[*].id", containsInAnyOrder("110000", "130000")));
		// Prefix "13" gives the two codes ending in "00" under 13, but not 130000 or 131002;
		// prefix "130" gives none.
		postForm("/codetable/city/13/query").andExpect(jsonPath("$[*].id", containsInAnyOrder("131000", "131100")));
		postForm("/codetable/city/130/query").andExpect(jsonPath("$.length()").value(0));
		postForm("/codetable/region/1310/query").andExpect(jsonPath("$[*].id", contains("131002")));
		// Level 2 under "13" gives two codes, level 3 under "1310" gives one, and level 4 gives
		// none.
		postForm("/codetable/dic_native_place/2/13/query").andExpect(jsonPath("$.length()").value(2));
		postForm("/codetable/dic_native_place/3/1310/query").andExpect(jsonPath("$[*].id", contains("131002")));
		postForm("/codetable/dic_native_place/4/13/query").andExpect(jsonPath("$.length()").value(0));
		// On the level table, "1/2/0" returns the two two-digit codes, and "3/2/01" returns only
		// the six-digit code under "01".
		postForm("/codetable/" + table + "/1/2/0/query").andExpect(jsonPath("$[*].id", containsInAnyOrder("01", "02")));
		postForm("/codetable/" + table + "/3/2/01/query").andExpect(jsonPath("$[*].id", contains("010101")));
		jdbcTemplate.execute("DROP TABLE dic_native_place");
	}

}
