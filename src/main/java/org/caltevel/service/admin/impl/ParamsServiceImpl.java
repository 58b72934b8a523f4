/*
 * Spring service for parameter records. Basic CRUD goes to BaseServiceImpl with Params.class, and
 * queries go to ParamsDao. Every write clears the whole adminCache, so the per-guid, per-name
 * results of findByParamName are reloaded after a change.
 */
package org.caltevel.service.admin.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Params;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.service.admin.ParamsService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service(value = "paramsService")
public class ParamsServiceImpl extends BaseServiceImpl<Params> implements ParamsService {

	@Resource(name = "ParamsDao")
	private ParamsDao paramsDao;

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void delete(Object pk) {
		super.delete(Params.class, pk);
	}

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void insert(Params entity) {
		super.insert(entity);
	}

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void update(Params entity) {
		super.update(entity);
	}

	@Override
	public Params findByPk(Object pk) {
		return super.findByPk(Params.class, pk);
	}

	/**
	 * start and limit pass unchanged to ParamsDao for paging, together with the name filter and
	 * guid.
	 */
	@Override
	public QueryResult<Params> getParamQueryResult(int start, int limit, String paramName,String guid) {
		return paramsDao.getParamQueryResult(start, limit, paramName,guid);
	}

	public List<Params> findAll(String guid){
		return paramsDao.findAll(guid);
	}
	
	@Override
	public Params getByParamName(String guid, String paramName) {
		// Returns the first record when several share the name and null when none or a null list
		// comes back.
		List<Params> paramsList = this.findByParamName(guid,paramName);
		if (paramsList != null && paramsList.size() > 0) {
			return paramsList.get(0);
		}
		return null;
	}
	
	@Override
	@Cacheable(value = "adminCache", key = "'ParamsService.findByParamName('+#guid+','+#paramName+')'")
	public List<Params> findByParamName(String guid, String paramName) {
		return paramsDao.findByParamName(guid,paramName);
	}
}
