package org.caltevel.service;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.service.base.BaseService;

/**
 * A flow is keyed by source table and source ID, and each audit adds a detail row under it.
 * Deleting a flow also removes its details. Detail lists come back as column maps, and
 * getNewAuditFlowDetail returns null when the source has no records.
 */
public interface AuditFlowService extends BaseService<AuditFlow>{
	
	/**
	 * 根据业务ID获取业务审核信息
	 * @param sourceTable
	 * @param sourceId
	 * @return
	 */
	AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId);
	
	/**
	 * 获取最近一次业务审核记录
	 * @param sourceTable
	 * @param sourceId
	 * @return
	 */
	Map<String, Object> getNewAuditFlowDetail(String sourceTable, String sourceId);
	
	/**
	 * 根据业务信息获取所有的审核信息
	 * @param sourceTable
	 * @param sourceId
	 * @return
	 */
	List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable, String sourceId);
	
	/**
	 * 根据审核人、业务信息获取相关的审核记录
	 * @param sourceTable
	 * @param sourceId
	 * @param auditorId
	 * @return
	 */
	List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable, String sourceId, String auditorId);
	
	/**
	 * 插入新的审核记录
	 * @param sourceTable
	 * @param sourceId
	 * @param auditorId
	 * @param auditorName
	 * @param auditStatus
	 * @param auditContent
	 * @return
	 */
	ServiceResult<Map<String, Object>> insertNewAuditFlow(String sourceTable,
			String sourceId, String auditorId, String auditorName,
			String auditStatus, String auditContent);
	
	/**
	 * 根据业务信息删除相应的审核记录
	 * @param sourceTable
	 * @param sourceId
	 * @return
	 */
	ServiceResult<Map<String, Object>> deleteAuditFlowBySource(String sourceTable,
			String sourceId);
	
	/**
	 * 根据审核流程ID删除相关的的审核记录
	 * @param flowId
	 * @return
	 */
	ServiceResult<Map<String, Object>> deleteAuditFlowById(String flowId);
	
}
