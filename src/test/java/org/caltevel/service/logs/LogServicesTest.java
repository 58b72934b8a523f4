/*
 * Records a login event and an operation log through their services. It then tests each query
 * filter both ways: the matching value finds the record and a different value excludes it. The
 * time window fields are fixed one minute on either side of the moment the test instance was
 * created, and they bound the recorded times.
 */
package org.caltevel.service.logs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Date;

import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.logs.SysLoginInfo;
import org.caltevel.entities.logs.SysOperLog;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class LogServicesTest {

	@Autowired
	private SysLoginInfoService sysLoginInfoService;
	@Autowired
	private SysOperLogService sysOperLogService;

	/**
	 * JUnit creates a new instance per test method by default, so these windows are recomputed for
	 * each test.
	 */
	private final Date before = new Date(System.currentTimeMillis() - 60000);
	private final Date after = new Date(System.currentTimeMillis() + 60000);
	private final Date longAgo = new Date(0);

	@Test
	void loginIsRecordedAndFoundByItsFilters() {
		String user = StringUtil.getRandomUUID();
		SysLoginInfo login = new SysLoginInfo();
		// The preset id of 1 is replaced on insert, as checked just below.
		login.setInfoId(1L);
		login.setUserName("u" + user);
		login.setStatus("0");
		login.setIpaddr("127.0.0.7");
		sysLoginInfoService.insertLoginInfo(login);
		// A null record is accepted without throwing.
		sysLoginInfoService.insertLoginInfo(null);
		assertNotEquals(1L, login.getInfoId());
		// The login time is filled in by the service, not by the test.
		assertNotNull(sysLoginInfoService.findByPk(SysLoginInfo.class, login.getInfoId()).getLoginTime());

		assertEquals(1, sysLoginInfoService.queryLoginInfoResult(0, 10, user, "0", "0.0.7", before, after).getTotal());
		// Null and empty filters do not narrow the result, so the record is the first row.
		assertEquals(login.getInfoId(), sysLoginInfoService.queryLoginInfoResult(0, 10, user, null, "", null, null).getRows().get(0).getInfoId());
		assertEquals(0, sysLoginInfoService.queryLoginInfoResult(0, 10, user, "1", null, null, null).getTotal());
		assertEquals(0, sysLoginInfoService.queryLoginInfoResult(0, 10, user, null, "127.0.0.8", null, null).getTotal());
		assertEquals(0, sysLoginInfoService.queryLoginInfoResult(0, 10, user, null, null, longAgo, before).getTotal());
		// A window that starts a minute in the future excludes the record.
		assertEquals(0, sysLoginInfoService.queryLoginInfoResult(0, 10, user, null, null, after, null).getTotal());
	}

	@Test
	void operationIsRecordedAndFoundByItsFilters() {
		String title = StringUtil.getRandomUUID();
		SysOperLog oper = new SysOperLog();
		oper.setTitle("t" + title);
		oper.setBusinessType(2);
		oper.setOperatorType(1);
		oper.setOperIp("127.0.3.4");
		oper.setOperName("管理员");
		oper.setStatus(0);
		sysOperLogService.insertOperLog(oper);
		// The operation id is assigned on insert.
		assertNotNull(oper.getOperId());
		assertNotNull(sysOperLogService.findByPk(SysOperLog.class, oper.getOperId()).getOperTime());

		// Every filter set at once: title fragment, business and operator type, IP fragment "0.3",
		// operator-name fragment "管理", status and time window.
		assertEquals(1, sysOperLogService.queryOperLogResult(0, 10, title, 2, 1, "0.3", "管理", 0, before, after).getTotal());
		assertEquals(1, sysOperLogService.queryOperLogResult(0, 10, title, null, null, "", null, null, null, null).getTotal());
		// Each query from here on changes a single filter from the matching call above and expects
		// zero rows.
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, 3, null, null, null, null, null, null).getTotal());
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, null, 2, null, null, null, null, null).getTotal());
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, null, null, "0.9", null, null, null, null).getTotal());
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, null, null, null, "张", null, null, null).getTotal());
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, null, null, null, null, 1, null, null).getTotal());
		assertEquals(0, sysOperLogService.queryOperLogResult(0, 10, title, null, null, null, null, null, longAgo, before).getTotal());
	}
}
