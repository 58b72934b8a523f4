/*
 * Soft-deletes and lists attachment records by type, table and id. Deleting sets checkStatus to
 * '-1' instead of removing rows, and listing skips rows with that status, so a deleted attachment
 * leaves the lists but stays in the table.
 */
package org.caltevel.repository.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.AffixInfoDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("AffixInfoDao")
public class AffixInfoDaoImpl extends BaseDaoImpl<AffixInfo> implements AffixInfoDao{

	@Override
	public List<AffixInfo> listAffixInfo(String infoType, String infoTable, String infoId) {
		// Each positional parameter is used twice so that an empty string acts as a wildcard:
		// listAffixInfo("", "t", "") returns every live attachment of table t.
		String hql = "FROM AffixInfo WHERE checkStatus != '-1' AND (infoType = ?0 OR '' = ?0) AND (infoTable = ?1 OR '' = ?1) AND (infoId = ?2 OR '' = ?2)";
        return findByHQL(hql, new Object[]{infoType, infoTable, infoId});
	}

	@Override
	@Transactional
	public int deleteAffixInfo(String infoType, String infoTable, String infoId) {
		// Uses the same empty-string wildcard, so three empty arguments mark every row. It must
		// run in a transaction because JPA bulk updates require one, and it returns the number of
		// rows marked.
		String hql = "UPDATE AffixInfo SET checkStatus = '-1' WHERE (infoType = :infoType OR '' = :infoType) AND (infoTable = :infoTable OR '' = :infoTable) AND (infoId = :infoId OR '' = :infoId)";        
        return em.createQuery(hql)
        		.setParameter("infoType", infoType)
        		.setParameter("infoTable", infoTable)
        		.setParameter("infoId", infoId)
        		.executeUpdate();
	}

}
