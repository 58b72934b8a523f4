/*
 * Repository contract for Params, with listing by guid, lookup by name, and a paged query.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Params;
import org.caltevel.repository.base.BaseDao;

/**
 * Parameters of a platform, shared ones (paramType '1') included.
 */
public interface ParamsDao extends BaseDao<Params> {

	List<Params> findAll(String guid);

	/**
	 * Returns a list, so one paramName may match more than one entry.
	 */
	List<Params> findByParamName(String guid, String paramName);

	QueryResult<Params> getParamQueryResult(int start, int limit, String paramName, String guid);

}
