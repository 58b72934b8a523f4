/*
 * Role administration that mostly hands calls straight to four DAOs: roles, role-menu links,
 * role-resource links and user-role links. The write paths add rules of their own. insertRoleMenu
 * and deleteRole each run in a transaction and then discard every entry of adminCache. deleteRole
 * refuses while any user is still linked to the role. The two insertUserRole overloads link users
 * to roles either from DAO query rows or by looking a role up by its code.
 */
package org.caltevel.service.admin.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.RoleMenu;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserRole;
import org.caltevel.repository.admin.RoleMenuDao;
import org.caltevel.repository.admin.RoleResDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.repository.admin.UserRoleDao;
import org.caltevel.service.admin.RolesService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("rolesService")
public class RolesServiceImpl extends BaseServiceImpl<Roles> implements
		RolesService {
	@Resource(name = "RolesDao")
	private RolesDao rolesDao;
	@Resource(name = "RoleMenuDao")
	private RoleMenuDao roleMenuDao;
	@Resource(name = "RoleResDao")
	private RoleResDao roleResDao;
	@Resource(name = "UserRoleDao")
	private UserRoleDao userRoleDao;

	public List<Roles> findAllRolesByGuid(String guid) {
		return rolesDao.findAllRolesByGuid(guid);
	}

	public List<Roles> findRolesByRoleId(String roleId, String guid) {
		return rolesDao.findRolesByRoleId(roleId, guid);
	}

	/**
	 * The start and limit paging values and the department filter go to the DAO unchanged, so
	 * their meaning and range are whatever RolesDao.getRoleQueryResult defines.
	 */
	public QueryResult<Roles> getRoleQueryResult(int start, int limit,
			String depId, String guid) {
		return rolesDao.getRoleQueryResult(start, limit, depId, guid);
	}

	public List<Roles> getRolesByResId(String resId) {
		return rolesDao.findRolesByResId(resId);
	}

	public List<Roles> getRolesByUserId(String userId, String guid) {
		return rolesDao.findRolesByUserId(userId, guid);
	}

	public List<RoleMenu> findRoleMenuByRoleId(String roleId, String guid) {
		return roleMenuDao.findRoleMenuByRid(roleId, guid);
	}

	/**
	 * Clearing all entries, not just one key, drops anything cached under adminCache, so later
	 * reads there go back to the DAOs.
	 */
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void insertRoleMenu(String roleId, String[] menuIds, String guid) {
		roleMenuDao.insertRoleMenu(roleId, menuIds, guid);
	}

	@Transactional
	public void insertRoleRes(String roleId, String[] resIds, String guid) {
		roleResDao.insertRoleRes(roleId, resIds,guid);
	}

	public List<Roles> findRolesByDepId(String depId, String guid) {
		return rolesDao.findRolesByDepId(depId,guid);
	}

	public List<Roles> findValidRolesByDepId(String depId, String guid) {
		return rolesDao.findValidRolesByDepId(depId,guid);
	}

	/**
	 * The user-role check runs before the delete, so a role with even one linked user is never
	 * removed. roleId arrives as Object but is cast to String for that check, so a non-String id
	 * fails with ClassCastException before anything is deleted.
	 */
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void deleteRole(Object roleId, String guid) throws Exception {
		if (this.userRoleDao.findUserRoleByRoleid((String) roleId, guid).size() > 0) {
			throw new Exception("该角色存在使用的用户，不能删除！");
		}
		this.rolesDao.delete(Roles.class, roleId);
	}

	@Override
	public void insertUserRole(String userId, String roleCode) {
		List<Map<String, Object>> list = rolesDao.listUserNoneRoleGuid(userId,roleCode);
		if(list!=null&&list.size()>0){
			UserRole userRole = null;
			for (Map<String, Object> dataMap : list) {
				userRole = new UserRole();
				userRole.setId(StringUtil.getRandomUUID());
				userRole.setUserId(userId);
				userRole.setRoleId((String) dataMap.get("role_id"));
				userRole.setGuid((String) dataMap.get("guid"));
				userRoleDao.insert(userRole);
				userRole = null;
			}
		}
	}

	/**
	 * With a guid, nothing happens when roleCode has no role under that guid. An existing
	 * user-role link for this code is reused and keeps its id, and only a missing one gets a new
	 * UUID. In both cases the row is written through userRoleDao.update.
	 */
	public void insertUserRole(String userId, String roleCode,String guid) {
		Roles roles = this.rolesDao.getRolesByRoleCode(roleCode, guid);
		if(roles != null){
			UserRole userRole = this.getUserRoleByRoleCode(userId, roleCode, guid);
			if(userRole == null){
				userRole = new UserRole();
				userRole.setId(StringUtil.getRandomUUID());
			}
			userRole.setUserId(userId);
			userRole.setRoleId(roles.getRoleId());
			userRole.setGuid(guid);
			this.userRoleDao.update(userRole);			
		}
	}

	/**
	 * Removal of user-role links goes through RolesDao rather than UserRoleDao. The overload below
	 * adds the guid as a further argument.
	 */
	public void deleteUserRole(String userId, String roleCode) {
		rolesDao.deleteUserRoleGuid(userId,roleCode);
	}
	public void deleteUserRole(String userId, String roleCode,String guid) {
		rolesDao.deleteUserRoleGuid(userId,roleCode,guid);
	}

	@Override
	public Roles getRolesByRoleCode(String roleCode, String guid) {
		return rolesDao.getRolesByRoleCode(roleCode, guid);
	}

	public UserRole getUserRoleByRoleCode(String userId, String roleCode,String guid) {
		return userRoleDao.getUserRoleByUserRoleCode(userId,roleCode,guid);
	}

}
