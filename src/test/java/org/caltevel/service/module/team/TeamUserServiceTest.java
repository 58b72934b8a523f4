package org.caltevel.service.module.team;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.caltevel.common.enums.ApproveStatusEnum;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.service.AuditFlowService;
import org.caltevel.service.admin.UserBaseService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class TeamUserServiceTest {

	@Autowired
	private TeamUserService teamUserService;
	@Autowired
	private AuditFlowService auditFlowService;
	@Autowired
	private UserBaseService userBaseService;

	private String user(String nickName) {
		UserBase userBase = new UserBase();
		userBase.setUserId(StringUtil.getRandomUUID());
		userBase.setNickName(nickName);
		userBaseService.insert(userBase);
		return userBase.getUserId();
	}

	@Test
	void membershipAndAudit() {
		String team = StringUtil.getRandomUUID();
		String manager = user("组长");
		String member = user("组员");
		assertTrue(teamUserService.insertManageTeamUser(team, manager).isSuccess());
		assertTrue(teamUserService.insertMemberTeamUser(team, member).isSuccess());
		assertEquals("DATA_EXCEPTION", teamUserService.insertMemberTeamUser(team, manager).getCode());
		assertEquals("10", teamUserService.getTeamUser(team, manager).getStatus());

		QueryResult<Map<String, Object>> q = teamUserService.queryTeamUserResult(0, 10, team, "Member", "");
		assertEquals(1, q.getTotal());
		assertEquals("组员", q.getRows().get(0).get("nick_name"));
		assertEquals(2, teamUserService.queryTeamUserResult(0, 10, team, "", "").getTotal());

		AuditMessageDto audit = new AuditMessageDto();
		audit.setAuditStatus(ApproveStatusEnum.UNPASS.getValue());
		audit.setAuditUser(manager);
		assertEquals("PARAM_ERROR", teamUserService.auditTeamUser(team, member, audit).getCode());
		audit.setAuditContent("不认识");
		assertTrue(teamUserService.auditTeamUser(team, member, audit).isSuccess());
		String id = teamUserService.getTeamUser(team, member).getId().toString();
		assertEquals(ApproveStatusEnum.UNPASS.getValue(), teamUserService.getTeamUser(team, member).getStatus());
		assertEquals(ApproveStatusEnum.UNPASS.getValue(), auditFlowService.getAuditFlowByInfoId("team_user", id).getFinalResult());
	}
}
