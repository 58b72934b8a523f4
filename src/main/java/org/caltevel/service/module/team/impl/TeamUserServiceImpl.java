/*
 * Manages the rows that map users to teams. It can create a manager or member mapping, record an
 * audit decision on an existing mapping, and pass lookups and paged queries through to the DAO.
 * Both insert methods validate the two ids, refuse a team and user pair that already exists, and
 * then insert a row with a generated id. Auditing copies the audit status onto the row and writes
 * an audit-flow record in the same transaction. Validation and lookup failures are reported in the
 * returned ServiceResult rather than thrown.
 */
package org.caltevel.service.module.team.impl;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.enums.ApproveStatusEnum;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.entities.module.team.TeamUser;
import org.caltevel.repository.module.team.TeamUserDao;
import org.caltevel.service.AuditFlowService;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.team.TeamUserService;

@Service("teamUserService")
public class TeamUserServiceImpl extends BaseServiceImpl<TeamUser> implements TeamUserService {
	
	/**
	 * The DAO is injected by bean name and serves pair lookups, inserts, updates and paged
	 * queries.
	 */
	@Resource(name="TeamUserDao")
	private TeamUserDao teamUserDao;
	@Autowired
	private AuditFlowService auditFlowService;
	
	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> insertManageTeamUser(String teamId, String userId) {
		ServiceResult<Map<String, Object>> serviceResult= new ServiceResult<Map<String, Object>>();
		// An empty team or user id returns a parameter error before any database access.
		if(StringUtil.isEmpty(teamId)||StringUtil.isEmpty(userId)){
			serviceResult.setParamError();
			return serviceResult;
		}
		// Looks up the existing pair so a user is not mapped twice to the same team.
		TeamUser teamUser= teamUserDao.getTeamUser(teamId, userId);
		if(teamUser!=null){
			serviceResult.setDataError("当前用户映射已存在！");
			return serviceResult;
		}
		teamUser= new TeamUser();
		teamUser.setId(IdWorker.getInstance().nextId());
		teamUser.setTeamId(teamId);
		teamUser.setUserId(userId);
		// Manager rows start with status "10", while member rows start with "00".
		teamUser.setStatus("10");
		teamUser.setIdentity("Manage");
		teamUser.setCreateTime(DateUtil.getSystemDate());
		teamUserDao.insert(teamUser);
		serviceResult.setMessage("保存成功！");
		return serviceResult;
	}

	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> insertMemberTeamUser(String teamId, String userId) {
		ServiceResult<Map<String, Object>> serviceResult= new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(teamId)||StringUtil.isEmpty(userId)){
			serviceResult.setParamError();
			return serviceResult;
		}
		TeamUser teamUser= teamUserDao.getTeamUser(teamId, userId);
		if(teamUser!=null){
			serviceResult.setDataError("当前用户映射已存在！");
			return serviceResult;
		}
		teamUser= new TeamUser();
		teamUser.setId(IdWorker.getInstance().nextId());
		teamUser.setTeamId(teamId);
		teamUser.setUserId(userId);
		// This initial status is later overwritten with the audit outcome by auditTeamUser.
		teamUser.setStatus("00");
		teamUser.setIdentity("Member");
		teamUser.setCreateTime(DateUtil.getSystemDate());
		teamUserDao.insert(teamUser);
		serviceResult.setMessage("保存成功！");
		return serviceResult;
	}
	
	@Transactional
	public ServiceResult<Map<String, Object>> auditTeamUser(String teamId, String userId,
			AuditMessageDto auditMessageDto) {
		ServiceResult<Map<String, Object>> serviceResult =new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(teamId)||StringUtil.isEmpty(userId)||auditMessageDto==null){
			serviceResult.setParamError();
			return serviceResult;
		}
		// A rejection (UNPASS) must carry a reason, while any other status may have empty content.
		if(ApproveStatusEnum.UNPASS.getValue().equals(auditMessageDto.getAuditStatus())&&StringUtil.isEmpty(auditMessageDto.getAuditContent())){
			serviceResult.setParamError("核准不通过，请填写不通过原因！");
			return serviceResult;
		}
		
		TeamUser teamUser= teamUserDao.getTeamUser(teamId, userId);
		if(teamUser==null){
			serviceResult.setDataError("用户申请绑定信息获取失败");
			return serviceResult;
		}
		// The audit status value is stored as-is in the row's status field.
		teamUser.setStatus(auditMessageDto.getAuditStatus());
		teamUser.setModifyTime(DateUtil.getSystemDate());
		teamUserDao.update(teamUser);
		// The audit-flow entry is keyed by the table name and the row id. It runs inside the same
		// transaction, so an unchecked exception here also rolls back the status update.
		auditFlowService.insertNewAuditFlow("team_user", teamUser.getId().toString(),
				auditMessageDto.getAuditUser(), auditMessageDto.getAuditUserName(),
				auditMessageDto.getAuditStatus(), auditMessageDto.getAuditContent());
		serviceResult.setMessage("核准完成");
		return serviceResult;
	}

	/**
	 * Returns the DAO result directly; the methods above treat a null result as "no mapping".
	 */
	public TeamUser getTeamUser(String teamId, String userId) {
		return teamUserDao.getTeamUser(teamId, userId);
	}

	/**
	 * Paging and filter arguments are passed to the DAO without any checks.
	 */
	public QueryResult<Map<String, Object>> queryTeamUserResult(int start, int limit, String teamId, String identity,
			String status) {
		return teamUserDao.queryTeamUserResult(start, limit, teamId, identity, status);
	}

}
