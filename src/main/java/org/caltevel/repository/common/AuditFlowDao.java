package org.caltevel.repository.common;

import java.util.List;
import java.util.Map;

import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.base.BaseDao;

/**
 * description: 审批流程主表接口层
 *
 */
public interface AuditFlowDao extends BaseDao<AuditFlow> {

    /**
     * description: 查询审批流水
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * 
     */
    public AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId);

    /**
     * description: 查询审批记录
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * 
     */
    public List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable, String sourceId);

    /**
     * description: 根据用户查询审批记录
     * @param sourceTable ：单据关联表
     * @param sourceId ：单据主键
     * @param auditorId ：审批人ID
     * 
     */
    public List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable, String sourceId, String auditorId);

    /**
     * description: 删除单据对应的审批记录
     * @param sourceTable ：审批表
     * @param sourceId ：对应source_table中某条数据的主键
     * 
     */
    public void deleteAuditFlowBySource(String sourceTable, String sourceId);
}
