package org.caltevel.repository;

import org.caltevel.entities.common.AuditDetail;
import org.caltevel.repository.base.BaseDao;

/**
 * deleteAuditDetailBySource finds details through audit_flow, so it must run before the matching
 * flow rows are deleted.
 */
public interface AuditDetailDao extends BaseDao<AuditDetail> {
	
	/**
	 * 通过业务数据ID清除审批明细表的数据
	 * 
	 * @param sourceTable 业务数据表名
	 * @param sourceId 业务数据ID
	 */
	void deleteAuditDetailBySource(String sourceTable, String sourceId);
	
	/**
	 * 通过审批流程ID清除审批明细表的数据
	 * 
	 * @param flowId 审批流程ID
	 */
	void deleteAuditDetailByFlowId(String flowId);
}
