/*
 * Walks a code table through its life. It creates the type, rejects a duplicate, finds the type by
 * a fragment of its name, renames it, and adds, edits, pages and deletes entries. The finally
 * block drops the type even when an assertion fails. Re-creating the type afterwards must start
 * with no entries.
 */
package org.caltevel.service.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.codetable.CodeTable;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class CodeTableServiceTest {

	@Autowired
	private CodeTableService codeTableService;

	@Test
	void catalogueFilteredByNameAndEntries() throws Exception {
		// Eight UUID characters make the table name unique and double as the search fragment.
		String part = StringUtil.getRandomUUID().substring(0, 8);
		CodeTable type = new CodeTable();
		type.setId("dic_" + part);
		type.setName("测试码表");
		assertTrue(codeTableService.insertCodeTableType(type).isSuccess());
		try {
			// Creating the same type twice gives DATA_EXCEPTION.
			assertEquals("DATA_EXCEPTION", codeTableService.insertCodeTableType(type).getCode());
			assertEquals("dic_" + part, codeTableService.listAllCodeTable(part).get(0).get("table_name"));
			assertEquals(1, codeTableService.listAllCodeTable(part).size());
			// Appending "x" matches nothing, so the search is by a fragment of the table name.
			assertTrue(codeTableService.listAllCodeTable(part + "x").isEmpty());

			type.setName("改名");
			assertTrue(codeTableService.updateCodeTableType(type).isSuccess());
			// The lookup takes the table id and returns the new name as the table comment.
			assertEquals("改名", codeTableService.getCodeTableByName(type.getId()).get("table_comment"));

			codeTableService.insert(type.getId(), "01", "北京", "BJ", 1);
			codeTableService.insert(type.getId(), "02", "上海", "SH", 12);
			assertEquals(2, codeTableService.findAll(type.getId()).size());
			codeTableService.update(type.getId(), "02", "天津", "TJ", 12);
			// Only the third filter, a name fragment, is set; it matches the renamed entry.
			assertEquals("天津", codeTableService.findAll(type.getId(), "", "天", "").get(0).getName());
			assertEquals(2, codeTableService.getQueryResult(type.getId(), 1, 1, "", "", "").getPageIndex());
			codeTableService.delete(type.getId(), "01");
			assertEquals(1, codeTableService.findAll(type.getId()).size());
		} finally {
			assertEquals("删除成功", codeTableService.deleteCodeTableType(type.getId()).getMessage());
		}
		// After the drop the type is gone, and re-creating it yields an empty table, so dropping
		// also removed the entries.
		assertNull(codeTableService.getCodeTableByName(type.getId()));
		assertTrue(codeTableService.insertCodeTableType(type).isSuccess());
		assertTrue(codeTableService.findAll(type.getId()).isEmpty());
		codeTableService.deleteCodeTableType(type.getId());
		assertEquals("PARAM_ERROR", codeTableService.deleteCodeTableType("").getCode());
	}
}
