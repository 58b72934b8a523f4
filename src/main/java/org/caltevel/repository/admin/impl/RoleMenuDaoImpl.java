/*
 * Reads and replaces the set of menus granted to a role within one guid.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.RoleMenu;
import org.caltevel.repository.admin.RoleMenuDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("RoleMenuDao")
public class RoleMenuDaoImpl extends BaseDaoImpl<RoleMenu> implements RoleMenuDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<RoleMenu> findRoleMenuByRid(String roleId,String guid) {
		return findByHQL("from RoleMenu T where T.roleId= ?0 and T.guid = ?1", new Object[]{roleId,guid});
	}

	@Override
	public void insertRoleMenu(String roleId, String[] menuids,String guid) {
		RoleMenu menuroleTmp = null;
		// This replaces rather than merges: all of the role's links in this guid are deleted and
		// flushed before the new ones are inserted, and a null array leaves the role with none.
		em.createQuery("delete from RoleMenu T where T.roleId = :roleId and T.guid = :guid").setParameter("roleId", roleId).setParameter("guid", guid).executeUpdate();
		em.flush();
		if (menuids != null) {
			for (String menuId : menuids) {
				menuroleTmp = new RoleMenu();
				// Each row gets a fresh UUID, so a menu id repeated in the array yields duplicate
				// links.
				menuroleTmp.setId(StringUtil.getRandomUUID());
				menuroleTmp.setRoleId(roleId);
				menuroleTmp.setMenuId(menuId);
				menuroleTmp.setGuid(guid);
				insert(menuroleTmp);
			}
		}
	}

}
