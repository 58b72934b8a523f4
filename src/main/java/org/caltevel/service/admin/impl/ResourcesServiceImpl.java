/*
 * Read-only Spring service for URL resources. Each method is a single DAO call: resource queries
 * go to ResourcesDao, and findRolesByResId asks RolesDao for the roles linked to a resource. Most
 * queries are scoped by guid, but the lookups by resource id take none. Nothing here is cached or
 * transactional.
 */
package org.caltevel.service.admin.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Resources;
import org.caltevel.entities.admin.Roles;
import org.caltevel.repository.admin.ResourcesDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.service.admin.ResourcesService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service(value = "resourcesService")
public class ResourcesServiceImpl extends BaseServiceImpl<Resources> implements ResourcesService {

	@Resource(name = "ResourcesDao")
	private ResourcesDao resourcesDao;

	@Resource(name = "RolesDao")
	private RolesDao rolesDao;

	@Override
	public List<Resources> findResourceAll(String guid) {
		return resourcesDao.findResourceAll(guid);
	}

	@Override
	public List<Resources> findResourceByResId(String resId) {
		return resourcesDao.findResourceByResId(resId);
	}

	@Override
	public QueryResult<Resources> getResourceQueryResult(int start, int limit, String type,String guid) {
		return resourcesDao.getResourceQueryResult(start, limit, type,guid);
	}

	@Override
	public List<Resources> findResourcesByRoleId(String roleId,String guid) {
		return resourcesDao.findResourcesByRoleId(roleId,guid);
	}

	@Override
	public List<Resources> findResourcesByType(String type,String guid) {
		return resourcesDao.findResourcesByType(type,guid);
	}
	
	@Override
	public List<Roles> findRolesByResId(String resId) {
		return rolesDao.findRolesByResId(resId);
	}
	
	@Override
	public List<Resources> findResourcesByUid(String userId,String guid) {
		return resourcesDao.findResourcesByUid(userId,guid);
	}
}
