/*
 * Looks up audit flows by the business record they belong to (source table plus source id). It
 * also lists that record's audit details newest first, either for all auditors or for one. The
 * detail queries join audit_detail to the flow ids of the record, so each flow of that record
 * contributes its details.
 */
package org.caltevel.repository.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.AuditFlowDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("AuditFlowDao")
public class AuditFlowDaoImpl extends BaseDaoImpl<AuditFlow> implements AuditFlowDao {

	@Override
	public AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId) {
		String hql="FROM AuditFlow WHERE sourceTable = ?0 AND sourceId = ?1";
		List<AuditFlow> list= findByHQL(hql,new Object[] {sourceTable,sourceId});
		// Several flows may share a source, and the query has no ordering, so whichever row comes
		// first is returned. Null means no flow exists.
		if(list!=null && list.size()>0) {
			return list.get(0);
		}
		else {
			return null;
		}
	}

	@Override
	public List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable, String sourceId) {
		// The derived table T2 holds the ids of all flows for the record. Joining on flow_id keeps
		// only their details, sorted by create_time descending.
		String sql = " SELECT T1.* FROM audit_detail T1,  ( SELECT id FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId) T2 WHERE T1.flow_id = T2.id  ORDER BY T1.create_time DESC ";
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceTable", sourceTable);
        params.put("sourceId", sourceId);
        return findBySQLToMap(0, 0, sql, params);
	}

	@Override
	public List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable, String sourceId, String auditorId) {
		// Same join as the full listing, with an extra filter that keeps only the rows written by
		// the given auditor.
		String sql = " SELECT T1.* FROM audit_detail T1,  ( SELECT id FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId) T2 WHERE T1.flow_id = T2.id AND T1.auditor_id = :auditorId ORDER BY T1.create_time DESC ";
		Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceTable", sourceTable);
        params.put("sourceId", sourceId);
        params.put("auditorId", auditorId);
        return findBySQLToMap(0, 0, sql, params);
	}

	@Override
	@Transactional
	public void deleteAuditFlowBySource(String sourceTable, String sourceId) {
		// Deletes only the flow rows. Remove their details first with
		// AuditDetailDao.deleteAuditDetailBySource, which finds them through this table.
		String sql = "DELETE FROM audit_flow WHERE source_table = :sourceTable AND source_id = :sourceId";        
        em.createNativeQuery(sql).setParameter("sourceTable", sourceTable).setParameter("sourceId", sourceId).executeUpdate();
        em.flush();
	}

}
