package org.caltevel.repository.common;

import org.caltevel.entities.common.AuditDetail;
import org.caltevel.repository.base.BaseDao;

/**
 * description: 审批记录明细接口层
 *
 */
public interface AuditDetailDao extends BaseDao<AuditDetail> {

    /**
     * description: 删除单据对应的审批记录
     * @param sourceTable ：审批表
     * @param sourceId ：对应source_table中某条数据的主键
     * 
     */
    public void deleteAuditDetailBySource(String sourceTable, String sourceId);

    /**
     * description: 删除指定审批流程下的审批记录
     * @param flowId ：审批流程ID
     * 
     */
    public void deleteAuditDetailByFlowId(String flowId);
}
