package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Resources;
import org.caltevel.repository.admin.ResourcesDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

/**
 * Repository for Resources, always scoped by guid.
 */
@Repository("ResourcesDao")
public class ResourcesDaoImpl extends BaseDaoImpl<Resources> implements ResourcesDao{

	@Override
	public List<Resources> findResourceAll(String guid) {
		// Sorted by type descending, then by priority ascending within each type.
		return super.findByHQL("from Resources T where T.guid = ?0 order by T.type desc,T.priority asc",new Object[]{guid});
	}

	@Override
	public List<Resources> findResourcesByUid(String userId, String guid) {
		// DISTINCT is needed because a user holding two roles that grant the same resource would
		// otherwise get that resource twice.
		String hql = "SELECT DISTINCT T1 FROM Resources T1, UserRole T2, RoleRes T3 WHERE T1.resId = T3.resId AND T2.roleId = T3.roleId "
				+ " AND T2.userId = ?0 and T2.guid = ?1 ORDER BY T1.priority ";
		return super.findByHQL(hql, new Object[]{userId,guid});
	}

	@Override
	public List<Resources> findResourcesByRoleId(String roleId, String guid) {
		return super.findByHQL("select T1 from Resources T1, RoleRes T2 WHERE T1.resId = T2.resId AND T2.roleId = ?0 and T2.guid = ?1",new Object[]{roleId,guid});
	}

	@Override
	public List<Resources> findResourcesByType(String type,String guid) {
		return super.findByHQL("from Resources where type = ?0 and guid = ?1 ",new Object[]{type,guid});
	}

	@Override
	public QueryResult<Resources> getResourceQueryResult(int start, int limit, String type, String guid) {
		// This query sorts by priority descending, which is the reverse of the other lists.
		return super.getQueryResultByHQL(start, limit, "from Resources where type = ?0 and guid = ?1 order by priority desc", new Object[]{type,guid});
	}

}
