package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Params;
import org.caltevel.service.base.BaseService;

/**
 * Parameters of a platform, shared ones included; lookups by name are cached.
 */
public interface ParamsService extends BaseService<Params> {

	void delete(Object pk);

	Params findByPk(Object pk);

	QueryResult<Params> getParamQueryResult(int start, int limit, String paramName, String guid);

	List<Params> findAll(String guid);

	Params getByParamName(String guid, String paramName);

	List<Params> findByParamName(String guid, String paramName);

}
