/*
 * Stores the menu tree per guid and keeps each parent's state at 'closed' when it has children and
 * 'open' otherwise. insertMenu, updateMenu and deleteMenu change a row, may flush, and then call
 * updateMenuState on the affected parent, whose findByParentID count must see the change. Menus of
 * type '1' are included in both the user and role lookups.
 */
package org.caltevel.repository.admin.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.Menus;
import org.caltevel.repository.admin.MenusDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("MenusDao")
public class MenusDaoImpl extends BaseDaoImpl<Menus> implements MenusDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Menus> findAll(String guid) {
		return findByHQL("from Menus T where T.guid = ?0 order by T.orderNo asc", new Object[]{guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Menus> findByParentID(String guid,String upperId) {
		return findByHQL("from Menus T where T.guid = ?0 and T.upperId = ?1 order by T.orderNo ", new Object[]{guid,upperId});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Menus> findByUid(String userId,String guid) {
		// Returns the menus reachable through any role the user holds in this guid, plus all type
		// '1' menus. DISTINCT drops duplicates when more than one role grants the same menu.
		final String hql = " SELECT DISTINCT T1 FROM Menus T1 WHERE T1.type = '1' OR (T1.menuId IN (SELECT T3.menuId FROM RoleMenu T3 WHERE T3.roleId IN ( SELECT T2.roleId FROM UserRole T2 WHERE T2.userId = ?0 AND T2.guid = ?1))) ORDER BY T1.orderNo";
		return findByHQL(hql, new Object[] {userId,guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Menus> findByRid(List<String> roleIds,String guid) {
		// As in findByUid, menus of type '1' come back even when the roles have no RoleMenu row.
		String hql = "SELECT DISTINCT T1 FROM Menus T1 WHERE T1.menuId IN (SELECT T2.menuId FROM RoleMenu T2 WHERE T2.roleId IN (?0) AND T2.guid = ?1) OR T1.type = '1' ORDER BY T1.orderNo ";
		return findByHQL(hql, new Object[]{roleIds,guid});
	}

	@Override
	public void insertMenu(Menus menus) {
		em.persist(menus);
		// An upperId of "-1" is skipped here, since updateMenuState is only called for other
		// parent ids.
		if (!menus.getUpperId().equals("-1")) {
			em.flush();
			updateMenuState(menus.getGuid(), menus.getUpperId());
		}
	}

	/**
	 * When the menu's upperId differs from the passed oldUpperId, both parents' states are
	 * recomputed. "-1" has no menu row to update.
	 */
	@Override
	public void updateMenu(Menus menus, String oldUpperId) {
		List<Menus> childs = findByParentID(menus.getGuid(), menus.getMenuId());
		if(!childs.isEmpty()){
			// This only ever sets the state to closed, so a childless menu keeps whatever state it
			// carries.
			menus.setState("closed");
		}
		em.merge(menus);
		if (!menus.getUpperId().equals(oldUpperId)) {
			// For example, moving the only child of A under B makes B closed and A open.
			em.flush();
			if (!menus.getUpperId().equals("-1")) {
				updateMenuState(menus.getGuid(), menus.getUpperId());
			}
			if(!"-1".equals(oldUpperId)){
				updateMenuState(menus.getGuid(), oldUpperId);
			}
		}
	}

	@Override
	public void updateMenuState(String guid,String menuId) {
		List<Menus> childs = findByParentID(guid, menuId);
		if(!childs.isEmpty()){
			// The bulk update also matches rows with an empty guid, and it does not refresh Menus
			// entities that are already loaded.
			em.createQuery("update Menus set state='closed' where (guid = :guid OR guid = '') and menuId = :menuId").setParameter("guid", guid).setParameter("menuId", menuId).executeUpdate();
		}else{
			em.createQuery("update Menus set state='open' where (guid = :guid OR guid = '') and menuId = :menuId").setParameter("guid", guid).setParameter("menuId", menuId).executeUpdate();
		}
	}

	@Override
	public void deleteMenu(Menus menus) {
		// remove needs a managed instance, so the row is looked up by id, and the passed object
		// only supplies upperId and guid. Child menus are not removed here.
		em.remove(em.find(Menus.class, menus.getMenuId()));
		if (!menus.getUpperId().equals("-1")) {
			em.flush();
			updateMenuState(menus.getGuid(), menus.getUpperId());
		}
	}

	@Override
	public List<Menus> getAllMenusByParentID(String guid,String upperid) {
		List<Menus> list = new ArrayList<Menus>();
		List<Menus> lsTmp = findByParentID(guid,upperid);
		list.addAll(lsTmp);
		// Recurses depth-first, listing direct children first and then each child's subtree:
		// children A and B, with A1 under A, give A, B, A1. The tree must have no cycles, or the
		// recursion does not end.
		for(Menus menu : lsTmp){
			list.addAll(getAllMenusByParentID(guid,menu.getMenuId()));
		}
		return list;
	}

}
