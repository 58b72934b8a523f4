package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.RoleMenu;
import org.caltevel.repository.admin.RoleMenuDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("RoleMenuDao")
public class RoleMenuDaoImpl extends BaseDaoImpl<RoleMenu> implements RoleMenuDao {

	@Override
	public List<RoleMenu> findRoleMenuByRid(String roleId, String guid) {
		return super.findByHQL("from RoleMenu T where T.roleId= ?0 and T.guid = ?1",new Object[]{roleId,guid});
	}

	/**
	 * Replaces the role's whole menu set within this guid. Old links are deleted first, so a null
	 * array leaves the role with no menus.
	 */
	@Override
	public void insertRoleMenu(String roleId, String[] menuids,String guid) {
		em.createQuery("delete from RoleMenu T where T.roleId = :roleId and T.guid = :guid").setParameter("roleId", roleId).setParameter("guid", guid).executeUpdate();
		em.flush();
		
		if(menuids != null){
			// Each id becomes its own row with a fresh UUID, so a duplicate menu id yields a
			// duplicate link.
			for(String menuId : menuids){
				RoleMenu menuroleTmp = new RoleMenu();
				menuroleTmp.setId(StringUtil.getRandomUUID());
				menuroleTmp.setRoleId(roleId);
				menuroleTmp.setMenuId(menuId);
				menuroleTmp.setGuid(guid);
				insert(menuroleTmp);
			}
		}
	}

}
