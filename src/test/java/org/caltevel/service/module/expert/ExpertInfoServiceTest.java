/*
 * Follows an expert record through registration, a duplicate refusal, update, lookup, paged query
 * and audit. Columns read raw with JdbcTemplate show that mobile, email and address are stored
 * differently from what was given, while the service's reads return the original values. Audit
 * results are checked both on the expert's status and in the audit flow service.
 */
package org.caltevel.service.module.expert;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.caltevel.common.enums.AuditStatusEnum;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.entities.module.expert.ExpertInfo;
import org.caltevel.service.AuditFlowService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class ExpertInfoServiceTest {

	@Autowired
	private ExpertInfoService expertInfoService;
	@Autowired
	private AuditFlowService auditFlowService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Builds an unsaved expert with a fixed address, trade T1, area 3201 and work status 1; the
	 * phone may be null.
	 */
	private static ExpertInfo expert(String userId, String mobile, String phone, String email, String name) {
		ExpertInfo e = new ExpertInfo();
		e.setUserId(userId);
		e.setUserName(name);
		e.setMobile(mobile);
		e.setPhone(phone);
		e.setEmail(email);
		e.setAddress("南京市鼓楼区");
		e.setTradeCode("T1");
		e.setAreaCode("3201");
		e.setWorkStatus("1");
		return e;
	}

	private static AffixInfo affix(String name) {
		AffixInfo a = new AffixInfo();
		a.setAffixName(name);
		return a;
	}

	@SuppressWarnings("unchecked")
	@Test
	void registerUpdateFindQueryAndAudit() {
		String id = StringUtil.getRandomUUID();
		// "1" plus ten UUID characters makes an 11-character mobile that is unique to this run.
		String mobile = "1" + id.substring(0, 10);
		String email = id + "@x.org";
		String name = "专家" + id;
		String phone = "025-" + id;
		ServiceResult<Map<String, Object>> r = expertInfoService.insertExpertInfo(expert(id, mobile, null, email, name),
				List.of(affix("cv.pdf")));
		assertTrue(r.isSuccess(), r.getMessage());
		// Reads the stored columns directly, bypassing the service's conversions.
		Map<String, Object> row = jdbcTemplate.queryForMap("SELECT mobile, phone, email, address, status FROM expert_info WHERE user_id = ?", id);
		assertNotEquals(mobile, row.get("mobile"));
		assertNotEquals(email, row.get("email"));
		assertNotEquals("南京市鼓楼区", row.get("address"));
		// A new registration starts in the auditing status.
		assertEquals(AuditStatusEnum.auditing.getValue(), row.get("status"));

		// the same mobile, with no phone on either side, is refused
		r = expertInfoService.insertExpertInfo(expert(StringUtil.getRandomUUID(), mobile, null, "o" + email, name), null);
		assertEquals("当前手机号码已存在", r.getMessage());
		assertFalse(r.isSuccess());

		// update: its own mobile is no conflict, the attachments are replaced
		ExpertInfo changed = expert(id, mobile, phone, email, name);
		r = expertInfoService.updateExpertInfo(changed, List.of(affix("new.pdf")));
		assertTrue(r.isSuccess(), r.getMessage());
		// The lookup returns a map holding the expert under "expertInfo" and its attachments under
		// "affixInfoList".
		Map<String, Object> found = expertInfoService.getExpertInfoById(id);
		ExpertInfo info = (ExpertInfo) found.get("expertInfo");
		assertEquals(mobile, info.getMobile());
		assertEquals(phone, info.getPhone());
		assertEquals("南京市鼓楼区", info.getAddress());
		List<AffixInfo> affixes = (List<AffixInfo>) found.get("affixInfoList");
		assertEquals(1, affixes.size());
		assertEquals("new.pdf", affixes.get(0).getAffixName());
		assertEquals(email, expertInfoService.findById(id).getEmail());
		// An unknown id yields null instead of a map.
		assertNull(expertInfoService.getExpertInfoById(StringUtil.getRandomUUID()));

		// Filters the query with the plain values; it finds the row and returns its mobile as
		// given.
		QueryResult<ExpertInfo> q = expertInfoService.queryExpertInfoResult(0, 10, name, mobile, email, "T1", "3201", "1",
				AuditStatusEnum.auditing.getValue());
		assertEquals(1, q.getTotal());
		assertEquals(mobile, q.getRows().get(0).getMobile());

		// a rejection needs a comment; with one, status and audit flow are written
		AuditMessageDto audit = new AuditMessageDto();
		audit.setAuditStatus("2");
		audit.setAuditUser("auditor");
		assertEquals("PARAM_ERROR", expertInfoService.auditExpertInfo(changed, audit).getCode());
		audit.setAuditContent("资料不全");
		r = expertInfoService.auditExpertInfo(changed, audit);
		assertTrue(r.isSuccess(), r.getMessage());
		// The rejection sets status "2" on the expert and as the flow's final result.
		assertEquals("2", expertInfoService.findById(id).getStatus());
		assertEquals("2", auditFlowService.getAuditFlowByInfoId("expert_info", id).getFinalResult());
		// a pass needs no comment, and its audit is written too
		audit.setAuditStatus(AuditStatusEnum.pass.getValue());
		audit.setAuditContent("");
		assertTrue(expertInfoService.auditExpertInfo(changed, audit).isSuccess());
		// One detail for each of the two audits.
		assertEquals(2, auditFlowService.listAllAuditFlowDetail("expert_info", id).size());
	}
}
