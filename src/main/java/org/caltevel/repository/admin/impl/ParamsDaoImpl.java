/*
 * Reads Params rows through HQL, each query matching the caller's guid or the shared paramType '1'
 * rows; two methods return plain lists and one pages a name search through BaseDaoImpl.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Params;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

/**
 * Params with paramType '1' are shared, so every guid sees them alongside its own.
 */
@Repository("ParamsDao")
public class ParamsDaoImpl extends BaseDaoImpl<Params> implements ParamsDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Params> findAll(String guid) {
		// The array becomes the varargs parameters, so ?0 takes its first entry.
		return findByHQL("from Params where guid = ?0 or paramType = '1'", new Object[]{guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Params> findByParamName(String guid, String paramName) {
		return findByHQL("from Params where (guid = ?0 or paramType = '1') and paramName = ?1", new Object[]{guid,paramName});
	}

	/**
	 * The count and the page both come from getQueryResultByHQL, so "mail" binds "%mail%" to both
	 * queries.
	 */
	@Override
	public QueryResult<Params> getParamQueryResult(int start, int limit, String paramName,String guid) {
		// paramName is a substring match, and a null name becomes "%null%".
		String hql = "from Params where (guid = ?0 or paramType = '1') and paramName like ?1";
		return super.getQueryResultByHQL(start, limit, hql, new Object[]{guid,new StringBuilder("%").append(paramName).append("%").toString()});
	}
}
