/*
 * Covers three shared services: attachment records, audit flows with their details, and
 * URL-to-method mappings. Each test keys its data by a fresh UUID and writes through the service.
 * It then checks the lists, result codes and messages the service returns, and ends by deleting
 * what it wrote through the service's own delete calls.
 */
package org.caltevel.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class CommonServicesTest {

	@Autowired
	private AffixInfoService affixInfoService;
	@Autowired
	private AuditFlowService auditFlowService;
	@Autowired
	private WebReflectService webReflectService;

	@Test
	void attachmentsAreListedAndSoftDeleted() {
		String infoId = StringUtil.getRandomUUID();
		for (int i = 0; i < 2; i++) {
			AffixInfo affix = new AffixInfo();
			affix.setId(IdWorker.getInstance().nextId());
			affix.setCheckStatus("0");
			affix.setInfoType("附件");
			affix.setInfoTable("expert_info");
			affix.setInfoId(infoId);
			// update is used to create the rows; each affix has a new id, and the listing below
			// expects both to be stored.
			affixInfoService.update(affix);
		}
		assertEquals(2, affixInfoService.listAffixInfo("", "expert_info", infoId).size());
		// With all three filters empty the service returns null, not an empty list.
		assertNull(affixInfoService.listAffixInfo("", "", ""));

		// The empty info type leaves that filter out, so both attachments are removed and the
		// message reports the count of 2.
		ServiceResult<Map<String, Object>> deleted = affixInfoService.deleteAffixInfo("", "expert_info", infoId);
		assertTrue(deleted.isSuccess());
		assertEquals("操作成功,删除附件信息2条！", deleted.getMessage());
		// Deleted attachments are no longer listed, even with the type filter set.
		assertTrue(affixInfoService.listAffixInfo("附件", "expert_info", infoId).isEmpty());
		assertEquals("PARAM_ERROR", affixInfoService.deleteAffixInfo("", "", "").getCode());
	}

	@Test
	void auditFlowKeepsEveryDetail() throws InterruptedException {
		String sourceId = StringUtil.getRandomUUID();
		assertTrue(auditFlowService.insertNewAuditFlow("expert_info", sourceId, "u1", "张三", "10", "通过").isSuccess());
		// The short pause keeps the second detail's time strictly after the first.
		Thread.sleep(5);
		assertTrue(auditFlowService.insertNewAuditFlow("expert_info", sourceId, "u2", "李四", "20", "驳回").isSuccess());
		// An empty auditor id and name are refused with PARAM_ERROR.
		assertEquals("PARAM_ERROR", auditFlowService.insertNewAuditFlow("expert_info", sourceId, "", "", "20", "驳回").getCode());

		// The flow takes its final result "20" from the latest detail but keeps u1, the first
		// auditor, as its current auditor.
		AuditFlow flow = auditFlowService.getAuditFlowByInfoId("expert_info", sourceId);
		assertEquals("20", flow.getFinalResult());
		assertEquals("u1", flow.getCurrAuditor());
		assertEquals("20", auditFlowService.getNewAuditFlowDetail("expert_info", sourceId).get("status"));
		assertEquals(2, auditFlowService.listAllAuditFlowDetail("expert_info", sourceId).size());
		// Only u2's own detail is returned, with its rejection comment.
		List<Map<String, Object>> mine = auditFlowService.listUserAuditFlowDetail("expert_info", sourceId, "u2");
		assertEquals("驳回", mine.get(0).get("content"));
		assertEquals(1, mine.size());

		// Deleting by source removes the flow and all of its details.
		assertTrue(auditFlowService.deleteAuditFlowBySource("expert_info", sourceId).isSuccess());
		assertNull(auditFlowService.getAuditFlowByInfoId("expert_info", sourceId));
		assertTrue(auditFlowService.listAllAuditFlowDetail("expert_info", sourceId).isEmpty());

		// A second flow under another table name, used to test deleting by flow id.
		auditFlowService.insertNewAuditFlow("team_user", sourceId, "u1", "张三", "10", "通过");
		String flowId = auditFlowService.getAuditFlowByInfoId("team_user", sourceId).getId();
		assertTrue(auditFlowService.deleteAuditFlowById(flowId).isSuccess());
		assertNull(auditFlowService.findByPk(AuditFlow.class, flowId));
		assertTrue(auditFlowService.listAllAuditFlowDetail("team_user", sourceId).isEmpty());
		assertFalse(auditFlowService.deleteAuditFlowById("").isSuccess());
	}

	@Test
	void urlMapIsFoundByEitherKeyPartAndDeleted() {
		WebReflect reflect = new WebReflect();
		reflect.setRequestUrl("/test/" + StringUtil.getRandomUUID());
		reflect.setRequestMethod("POST");
		webReflectService.insert(reflect);

		WebReflectPK pk = new WebReflectPK();
		pk.setRequestUrl(reflect.getRequestUrl());
		// With an empty method the lookup matches on the URL alone.
		pk.setRequestMethod("");
		assertEquals("POST", webReflectService.findByPK(pk).getRequestMethod());
		pk.setRequestMethod("GET");
		// A method that differs from the stored one gives null.
		assertNull(webReflectService.findByPK(pk));

		pk.setRequestMethod("POST");
		webReflectService.delete(pk);
		assertNull(webReflectService.findByPK(pk));
	}
}
