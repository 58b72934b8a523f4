/*
 * Physically deletes audit detail rows with native SQL, either by one flow id or by the business
 * record (table plus id) whose flows own them.
 */
package org.caltevel.repository.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AuditDetail;
import org.caltevel.repository.AuditDetailDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("AuditDetailDao")
public class AuditDetailDaoImpl extends BaseDaoImpl<AuditDetail> implements AuditDetailDao {
	
	@Override
	@Transactional
	public void deleteAuditDetailBySource(String sourceTable, String sourceId) {
		// Finds the details through audit_flow, so this must run before
		// AuditFlowDao.deleteAuditFlowBySource. Once the flow rows are gone the subquery matches
		// nothing and the details stay.
		String sql = "DELETE FROM audit_detail WHERE flow_id IN ( SELECT id FROM audit_flow WHERE source_table = :sourceTable  AND source_id = :sourceId)";        
        em.createNativeQuery(sql).setParameter("sourceTable", sourceTable).setParameter("sourceId", sourceId).executeUpdate();
        em.flush();
	}

	@Override
	@Transactional
	public void deleteAuditDetailByFlowId(String flowId) {
		String sql = "DELETE FROM audit_detail WHERE flow_id = :flowId";        
        em.createNativeQuery(sql).setParameter("flowId", flowId).executeUpdate();
        em.flush();
		
	}
	
}
