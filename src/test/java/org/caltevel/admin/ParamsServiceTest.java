/*
 * Tests the parameter service: one parameter of type "0" is stored under a guid and one of type
 * "1" under another guid. The test then checks name lookups, update, key lookup, listing, paged
 * search and delete against them. The first parameter is deleted inside the test. The second is
 * removed in the finally block so it is left behind even when an assertion fails.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.caltevel.entities.admin.Params;
import org.caltevel.service.admin.ParamsService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Parameters: writes, lookups by name (cached, cleared on writes), shared ones included.
 */
class ParamsServiceTest extends AdminTestBase {

	@Autowired
	private ParamsService paramsService;

	/**
	 * Builds a Params with a fresh id and inserts it at once, returning the same object so a test
	 * can change a field and pass it to update.
	 */
	private Params param(String guid, String name, String value, String type) {
		Params param = new Params();
		param.setParamId(uid());
		param.setParamName(name);
		param.setParamValue(value);
		param.setParamType(type);
		param.setGuid(guid);
		paramsService.insert(param);
		return param;
	}

	/**
	 * Maps to parameter ids in list order; callers compare with containsAll, so the order does not
	 * matter.
	 */
	private static List<String> ids(List<Params> params) {
		return params.stream().map(Params::getParamId).collect(Collectors.toList());
	}

	@Test
	void writeAndFindParams() {
		String guid = uid(), name = uid();
		Params own = param(guid, name, "v1", "0");
		// Kept under an unrelated guid with type "1"; the later lookups expect it to be found by
		// name from a fresh guid and listed by findAll for the first guid.
		Params shared = param(uid(), "S" + name, "s1", "1");
		try {
			assertEquals("v1", paramsService.getByParamName(guid, name).getParamValue());
			own.setParamValue("v2");
			paramsService.update(own);
			// The name lookup above already returned "v1", so this must see "v2" after the update
			// rather than the earlier result.
			assertEquals("v2", paramsService.findByParamName(guid, name).get(0).getParamValue());
			assertEquals("v2", paramsService.findByPk(own.getParamId()).getParamValue());
			assertEquals("s1", paramsService.getByParamName(uid(), "S" + name).getParamValue());
			assertTrue(ids(paramsService.findAll(guid)).containsAll(ids(java.util.Arrays.asList(own, shared))));
			// name.substring(3, 20) needs uid() values of at least 20 characters; the fragment
			// matches both name and "S" + name, so both parameters count.
			assertEquals(2, paramsService.getParamQueryResult(0, 10, name.substring(3, 20), guid).getTotal());
			assertEquals(1, paramsService.getParamQueryResult(0, 10, "S" + name, uid()).getTotal());

			paramsService.delete(own.getParamId());
			// After the delete, the name lookup must give null rather than the value it returned
			// before.
			assertNull(paramsService.getByParamName(guid, name));
			assertNull(paramsService.findByPk(own.getParamId()));
		} finally {
			paramsService.delete(shared.getParamId());
		}
	}
}
