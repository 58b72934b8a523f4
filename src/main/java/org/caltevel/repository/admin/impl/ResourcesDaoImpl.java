/*
 * Reads Resources rows per guid, either alone or joined through RoleRes and UserRole to find which
 * resources a role or a user holds.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Resources;
import org.caltevel.repository.admin.ResourcesDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("ResourcesDao")
public class ResourcesDaoImpl extends BaseDaoImpl<Resources> implements ResourcesDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Resources> findResourceAll(String guid) {
		// Sorted by type descending, then by priority ascending.
		return findByHQL("from Resources T where T.guid = ?0 order by T.type desc,T.priority asc",new Object[]{guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Resources> findResourceByResId(String resId) {
		return findByHQL("from Resources T where T.resId= ?0 ",new Object[]{resId});
	}

	@Override
	public QueryResult<Resources> getResourceQueryResult(int start, int limit,String type,String guid) {
		// Paged with the inherited helper. No ORDER BY is given.
		return getQueryResultByHQL(start, limit, "from Resources where type = ?0 and guid = ?1",new Object[]{type,guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Resources> findResourcesByUid(String userId,String guid) {
		// Joins the user to roles and the roles to resources. DISTINCT keeps a resource once when
		// several roles grant it.
		String hql = "SELECT DISTINCT T1 FROM Resources T1, UserRole T2, RoleRes T3 WHERE T1.resId = T3.resId AND T2.roleId = T3.roleId  AND T2.userId = ?0 and T2.guid = ?1 ORDER BY T1.priority ";
		return findByHQL(hql, new Object[]{userId,guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Resources> findResourcesByRoleId(String roleId,String guid) {
		// The guid filter applies to the role link, not to the resource row.
		return findByHQL("select T1 from Resources T1, RoleRes T2  WHERE T1.resId = T2.resId AND T2.roleId = ?0 and T2.guid = ?1",new Object[]{roleId,guid});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<Resources> findResourcesByType(String type,String guid) {
		return findByHQL("from Resources where type = ?0 and guid = ?1 ",new Object[]{type,guid});
	}

}
