/*
 * Tests three common services: the manager check driven by the global MANAGE_DEFAULT_ROLE
 * parameter, attachment order numbers with their status updates and date-range deletion, and the
 * overwrite and delete of verification codes. Each test makes its own rows and removes them. The
 * parameter test removes its parameter in a finally block, so a failed assertion does not leave it
 * behind.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.common.AffixUpload;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.service.admin.ParamsService;
import org.caltevel.service.common.AffixUploadService;
import org.caltevel.service.common.CommonService;
import org.caltevel.service.common.VerifyTmpService;
import org.caltevel.core.util.IdWorker;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The manager check, attachment uploads and verification codes.
 */
class CommonServicesTest extends AdminTestBase {

	@Autowired
	private CommonService commonService;
	@Autowired
	private ParamsService paramsService;
	@Autowired
	private AffixUploadService affixUploadService;
	@Autowired
	private VerifyTmpService verifyTmpService;

	@Test
	void managerCheck() throws Exception {
		String guid = uid(), code = uid();
		// Removes every global (empty guid) MANAGE_DEFAULT_ROLE row first, so the parameter the
		// assertions rely on has exactly the value inserted below.
		for (Params old : paramsService.findByParamName("", "MANAGE_DEFAULT_ROLE")) {
			paramsService.delete(old.getParamId());
		}
		Params param = new Params();
		param.setParamId(uid());
		param.setParamName("MANAGE_DEFAULT_ROLE");
		param.setParamValue(code);
		param.setGuid("");
		paramsService.insert(param);
		try {
			Roles manager = role(guid, uid(), code);
			Roles other = role(guid, uid(), "SUPER" + code);
			// boss holds the role whose code equals the parameter. other's code only ends with it
			// ("SUPER" + code), so the clerk's false result shows the check needs the exact code.
			String boss = user(uid(), new String[] { manager.getRoleId(), other.getRoleId() }, null, guid).getUserId();
			String clerk = user(uid(), new String[] { other.getRoleId() }, null, guid).getUserId();
			assertTrue(commonService.checkManage(boss, guid));
			assertFalse(commonService.checkManage(clerk, guid));
			// A user id that does not exist yields false, not an error.
			assertFalse(commonService.checkManage(uid(), guid));
		} finally {
			paramsService.delete(param.getParamId());
		}
	}

	private AffixUpload affix(long id, String status, int orderNo, Date created) {
		AffixUpload affix = new AffixUpload();
		affix.setId(id);
		affix.setStatus(status);
		affix.setOrderNo(orderNo);
		affix.setCreateTime(created);
		affixUploadService.insert(affix);
		return affix;
	}

	@Test
	void attachmentUploads() {
		int next = affixUploadService.getNewOrderNo();
		// A random day 3650 to 7299 days (86400000 ms each) after the epoch, so the range delete
		// at the end is unlikely to catch rows that are not this test's.
		Date day = new Date(86400000L * (3650 + (int) (Math.random() * 3650)));
		AffixUpload a = affix(IdWorker.getInstance().nextId(), "0", next + 5, day);
		AffixUpload b = affix(IdWorker.getInstance().nextId(), "0", next, day);
		// part's id is a's id without its first digit, e.g. 1234567 gives 234567, so its text is a
		// suffix of a's. Its status staying "1" after the update by id list shows that the ids are
		// matched exactly, not as contained text.
		AffixUpload part = affix(Long.parseLong(String.valueOf(a.getId()).substring(1)), "1", next, day);
		// a holds the highest order number, next + 5, so next + 6 shows the service returns the
		// maximum plus one.
		assertEquals(next + 6, affixUploadService.getNewOrderNo());

		// Updates fail for an unknown id and for setting the status a row already has ("0" to
		// "0").
		assertFalse(affixUploadService.updateAffixUploadStatus(-1L, "1").isSuccess());
		assertFalse(affixUploadService.updateAffixUploadStatus(a.getId(), "0").isSuccess());
		assertTrue(affixUploadService.updateAffixUploadStatus(a.getId(), "1").isSuccess());
		assertEquals("1", affixUploadService.findByPk(AffixUpload.class, a.getId()).getStatus());
		// Both listed ids are updated, and the message counts them: 2.
		assertEquals("更新成功，本次更新数据2条！",
				affixUploadService.updateAffixStatusByAffixIds(a.getId() + "," + b.getId(), "0").getMessage());
		assertEquals("1", affixUploadService.findByPk(AffixUpload.class, part.getId()).getStatus());
		affixUploadService.delete(AffixUpload.class, part.getId());

		// A one-second window starting at day. Given with its ends reversed, the delete fails;
		// given in order, it removes a and b.
		Date after = new Date(day.getTime() + 1000);
		assertFalse(affixUploadService.deleteAffixUpload(after, day).isSuccess());
		assertTrue(affixUploadService.deleteAffixUpload(day, after).isSuccess());
		assertNull(affixUploadService.findByPk(AffixUpload.class, a.getId()));
		assertNull(affixUploadService.findByPk(AffixUpload.class, b.getId()));
	}

	@Test
	void verificationCodes() {
		// Both updates use the same object and type "2", so the second overwrites the first code
		// instead of adding a row.
		VerifyTmpPK key = new VerifyTmpPK(uid(), "2");
		verifyTmpService.updateVerifyTmp(new VerifyTmp(key.getVerifyObject(), "2", "111111", new Date()));
		verifyTmpService.updateVerifyTmp(new VerifyTmp(key.getVerifyObject(), "2", "222222", new Date()));
		assertEquals("222222", verifyTmpService.findByPK(key).getVerifyCode());
		verifyTmpService.deleteVerifyTmp(key);
		assertNull(verifyTmpService.findByPK(key));
	}
}
