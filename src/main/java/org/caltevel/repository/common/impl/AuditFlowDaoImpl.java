/*
 * Reads and removes audit flow rows tied to a document through a source table name and source ID,
 * and lists the audit detail rows under those flows. The single-flow lookup uses HQL through the
 * inherited findByHQL, the detail listings use native SQL through findBySQLToMap and give each row
 * as a column-to-value map, and the delete runs a native statement on the inherited entity
 * manager.
 */
package org.caltevel.repository.common.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.AuditFlowDao;

/**
 * description: 审批流程主表接口实现层
 *
 */
// Not a bean of its own: 004's org.caltevel.repository.impl.AuditFlowDaoImpl is bean AuditFlowDao.
public class AuditFlowDaoImpl extends BaseDaoImpl<AuditFlow> implements AuditFlowDao {

    /**
     * description: 查询审批流水
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * 
     */
    public AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId) {
        String hql = "FROM AuditFlow WHERE sourceTable = ?0 AND sourceId = ?1";
        List<AuditFlow> list = this.findByHQL(hql, new Object[] {sourceTable, sourceId});
        // When several flows share one source, only the first row returned is used; null comes
        // back when none match.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * description: 查询审批记录
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * 
     */
    public List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable, String sourceId) {
        // Details of every flow matching the source are included, newest create_time first; the
        // derived table T2 narrows the join to those flow IDs.
        String sql = " SELECT T1.* "
                + "FROM audit_detail T1, "
                + " ( SELECT id FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId) T2 "
                + "WHERE T1.flow_id = T2.id  "
                + "ORDER BY T1.create_time DESC ";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceTable", sourceTable);
        params.put("sourceId", sourceId);
        return this.findBySQLToMap(0, 0, sql, params);
    }

    /**
     * description: 根据用户查询审批记录
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * @param auditorId ：审批人ID
     * 
     */
    public List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable, String sourceId, String auditorId) {
        // Same join as listAllAuditFlowDetail, further limited to rows whose auditor_id equals
        // auditorId.
        String sql = " SELECT T1.* "
                + "FROM audit_detail T1, "
                + " ( SELECT id FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId) T2 "
                + "WHERE T1.flow_id = T2.id AND T1.auditor_id = :auditorId "
                + "ORDER BY T1.create_time DESC ";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceTable", sourceTable);
        params.put("sourceId", sourceId);
        params.put("auditorId", auditorId);
        return this.findBySQLToMap(0, 0, sql, params);
    }

    /**
     * description: 删除单据对应的审批记录
     * @param sourceTable ：审批表
     * @param sourceId ：对应source_table中某条数据的主键
     * 
     */
    @Transactional
    public void deleteAuditFlowBySource(String sourceTable, String sourceId) {
        // Only flow rows are removed here. AuditDetailDao.deleteAuditDetailBySource finds details
        // through audit_flow by the same source, so it must run before this delete or it matches
        // nothing.
        String sql = "DELETE FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId";
        em.createNativeQuery(sql).setParameter("sourceTable", sourceTable).setParameter("sourceId", sourceId).executeUpdate();
        // Flushing sends pending entity changes to the database inside this transaction.
        em.flush();
    }

}
