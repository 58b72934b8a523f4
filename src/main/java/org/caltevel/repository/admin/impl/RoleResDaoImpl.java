/*
 * Reads and replaces the set of resources granted to a role within one guid.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.RoleRes;
import org.caltevel.repository.admin.RoleResDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("RoleResDao")
public class RoleResDaoImpl extends BaseDaoImpl<RoleRes> implements RoleResDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<RoleRes> findRoleResByRid(String roleId,String guid) {
		return super.findByHQL("from RoleRes T where T.roleId= ?0 and T.guid = ?1", new Object[]{roleId,guid});
	}

	@Override
	public void insertRoleRes(String roleId, String[] resIds,String guid) {
		RoleRes roleresTmp = null;
		// The role's existing links in this guid are bulk-deleted and flushed first, so the call
		// replaces the whole set.
		em.createQuery("delete from RoleRes T where T.roleId = :roleId and T.guid = :guid").setParameter("roleId", roleId).setParameter("guid", guid).executeUpdate();
		em.flush();
		// A null or empty resIds both leave the role with no resources.
		if (resIds != null && resIds.length >0) {
			for (String resId : resIds) {
				roleresTmp = new RoleRes();
				// Random UUID keys mean a resource id listed twice produces two rows.
				roleresTmp.setId(StringUtil.getRandomUUID());
				roleresTmp.setRoleId(roleId);
				roleresTmp.setResId(resId);
				roleresTmp.setGuid(guid);
				insert(roleresTmp);
			}
		}
	}

}
