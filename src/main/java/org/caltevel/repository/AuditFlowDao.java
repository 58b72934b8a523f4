package org.caltevel.repository;

import java.util.List;
import java.util.Map;

import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.base.BaseDao;

/**
 * getAuditFlowByInfoId returns the first flow found, or null if there is none. Detail listings are
 * newest first. Clear the details before calling deleteAuditFlowBySource.
 */
public interface AuditFlowDao extends BaseDao<AuditFlow>{
	
	/**
	 * 根据业务数据ID获取审批流程实体
	 * 
	 * @param sourceTable 业务数据表名
	 * @param sourceId 业务数据ID
	 * @return AuditFlow 审批流程实体
	 */
	public AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId);
	
	/**
	 * 获取全部审批意见
	 * 
	 * @param sourceTable 业务数据表名
	 * @param sourceId 业务数据表主键
	 * @return List<Map<String, Object>> 审批意见列表
	 */

	public List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable, String sourceId);

	/**
	 * 获取个人审批意见
	 * 
	 * @param sourceTable 业务数据表名
	 * @param sourceId 业务数据表主键
	 * @param auditorId 审批人的USERID
	 * @return List<Map<String, Object>> 审批意见列表
	 */

	public List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable, String sourceId, String auditorId);

	/**
	 * 根据数据来源表的ID清除审批流程表的数据
	 * 
	 * @param sourceTable 业务数据表名
	 * @param sourceId 业务数据ID
	 */
	public void deleteAuditFlowBySource(String sourceTable, String sourceId);
}
