package org.caltevel.repository.common.impl;

import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AuditDetail;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.AuditDetailDao;

/**
 * description: 审批记录明细接口实现层
 *
 */
// Not a bean of its own: 004's org.caltevel.repository.impl.AuditDetailDaoImpl is bean AuditDetailDao.
public class AuditDetailDaoImpl extends BaseDaoImpl<AuditDetail> implements AuditDetailDao {

    /**
     * description: 删除单据对应的审批记录
     * @param sourceTable ：审批表
     * @param sourceId ：对应source_table中某条数据的主键
     * 
     */
    @Transactional
    public void deleteAuditDetailBySource(String sourceTable, String sourceId) {
        // Finds the details through audit_flow, so this must run before deleteAuditFlowBySource.
        // Once the flow rows are gone, the subquery matches nothing and the details stay.
        String sql = "DELETE FROM audit_detail WHERE flow_id IN ( SELECT id FROM audit_flow WHERE source_table = :sourceTable  AND source_id = :sourceId)";
        em.createNativeQuery(sql).setParameter("sourceTable", sourceTable).setParameter("sourceId", sourceId).executeUpdate();
        em.flush();
    }

    /**
     * description: 删除指定审批流程下的审批记录
     * @param flowId ：审批流程ID
     * 
     */
    @Transactional
    public void deleteAuditDetailByFlowId(String flowId) {
        String sql = "DELETE FROM audit_detail WHERE flow_id = :flowId";
        em.createNativeQuery(sql).setParameter("flowId", flowId).executeUpdate();
        em.flush();
    }
}
