/*
 * Runs one scenario over dictionary types and their entries: inserts with duplicate checks,
 * renames of a type and of an entry through setOldId and the moves these cause, the flat and
 * indented listings, paged type queries, and deletes that are refused while something still
 * depends on the row. The steps share state, so each assertion relies on the ones before it.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.caltevel.entities.admin.Dictionary;
import org.caltevel.entities.admin.DictionaryType;
import org.caltevel.service.admin.DictionaryService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Dictionaries: types and entries with their checks, renames, and the lookups.
 */
class DictionaryServiceTest extends AdminTestBase {

	@Autowired
	private DictionaryService dictionaryService;

	/**
	 * Inserts an entry and fails the test at once if the service rejects it. Content is "c" +
	 * serialNo, e.g. "c110".
	 */
	private Dictionary entry(String type, String id, String upperId, String serialNo) {
		Dictionary dic = new Dictionary();
		dic.setType(type);
		dic.setId(id);
		dic.setUpperId(upperId);
		dic.setSerialNo(serialNo);
		dic.setContent("c" + serialNo);
		assertTrue(dictionaryService.insertDictionary(dic).isSuccess());
		return dic;
	}

	private static List<String> ids(List<Dictionary> dics) {
		return dics.stream().map(Dictionary::getId).collect(Collectors.toList());
	}

	@Test
	void typesAndEntries() {
		// Sets an authenticated user named "creator" on this thread's security context, which the
		// service records as the type's creator, as checked below.
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("creator", null));
		String typeId = uid();
		DictionaryType type = new DictionaryType();
		type.setId(typeId);
		type.setName("name" + typeId);
		assertTrue(dictionaryService.insertDictionaryType(type).isSuccess());
		// A second insert with the same id is refused through the result, not by an exception.
		assertFalse(dictionaryService.insertDictionaryType(type).isSuccess());
		assertEquals("creator", dictionaryService.findByTypeID(typeId).getCreateUser());

		String top = uid(), sub = uid();
		entry(typeId, top, "-1", "100");
		Dictionary child = entry(typeId, sub, top, "110");
		Dictionary dup = new Dictionary();
		dup.setType(typeId);
		dup.setId(top);
		// An entry id already used in the same type is refused.
		assertFalse(dictionaryService.insertDictionary(dup).isSuccess());
		// The same id may stand in another type.
		String otherType = uid();
		entry(otherType, top, "-1", "100");

		// Renaming the type moves its entries to the new id.
		String newTypeId = uid();
		// oldId names the stored row and id its new key, and entries are renamed the same way
		// below.
		type.setOldId(typeId);
		type.setId(newTypeId);
		assertTrue(dictionaryService.updateDictionaryType(type).isSuccess());
		assertEquals(Arrays.asList(top, sub), ids(dictionaryService.getQueryByType(newTypeId)));
		assertTrue(dictionaryService.getQueryByType(typeId).isEmpty());
		assertNull(dictionaryService.findByTypeID(typeId));
		// The type still has entries, so deleting it is refused.
		assertFalse(dictionaryService.deleteDictionaryType(newTypeId).isSuccess());

		// Renaming the top entry moves its child under the new id.
		String newTop = uid();
		Dictionary renamed = dictionaryService.findByTypeID(newTypeId, top);
		renamed.setOldId(top);
		renamed.setId(newTop);
		renamed.setContent("renamed");
		assertTrue(dictionaryService.updateDictionary(renamed).isSuccess());
		assertNull(dictionaryService.findByTypeID(newTypeId, top));
		// sub keeps its row, but its upperId now points at the new top id.
		assertEquals(newTop, dictionaryService.findByTypeID(newTypeId, sub).getUpperId());
		// sub hangs under newTop, so newTop is the only upper entry left.
		assertEquals(Arrays.asList(newTop), ids(dictionaryService.findAllUpperDicsByType(newTypeId)));
		List<Map<String, Object>> maps = dictionaryService.listAllDicsByType(newTypeId);
		assertEquals("renamed", maps.get(0).get("content"));
		// The child's content is prefixed with two ideographic spaces in the indented listing,
		// while the top entry's is not.
		assertEquals("　　c110", maps.get(1).get("content"));

		assertEquals(1, dictionaryService.queryDictionaryTypeResult(0, 10, newTypeId, "").getTotal());
		// The second filter searches names. Since the name is "name" + typeId, a slice of typeId
		// (characters 2 to 19) still matches, so the name filter matches contained text.
		assertEquals(1, dictionaryService.queryDictionaryTypeResult(0, 10, "", typeId.substring(2, 20)).getTotal());
		assertTrue(dictionaryService.findAllDictionaryType().stream().anyMatch(t -> t.getId().equals(newTypeId)));

		// An entry with a child can't be deleted. Once child is gone the entry can be deleted, and
		// then the now empty type.
		assertFalse(dictionaryService.deleteDictionary(newTypeId, newTop).isSuccess());
		assertTrue(dictionaryService.deleteDictionary(newTypeId, child.getId()).isSuccess());
		assertTrue(dictionaryService.deleteDictionary(newTypeId, newTop).isSuccess());
		assertTrue(dictionaryService.deleteDictionaryType(newTypeId).isSuccess());
		// The entry with the same id under otherType was untouched by the rename and the deletes.
		assertEquals(Arrays.asList(top), ids(dictionaryService.getQueryByType(otherType)));
		assertTrue(dictionaryService.deleteDictionary(otherType, top).isSuccess());
		assertNull(dictionaryService.findByTypeID(newTypeId));
	}
}
