package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Params;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

/**
 * Repository for Params; every lookup also returns rows whose paramType is '1', whatever guid is
 * asked for.
 */
@Repository("ParamsDao")
public class ParamsDaoImpl extends BaseDaoImpl<Params> implements ParamsDao  {

	@Override
	public List<Params> findAll(String guid) {
		// Rows with paramType '1' come back for any guid, alongside the rows owned by that guid.
		return super.findByHQL("from Params where guid = ?0 or paramType = '1'", new Object[]{guid});
	}

	@Override
	public List<Params> findByParamName(String guid, String paramName) {
		return super.findByHQL("from Params where (guid = ?0 or paramType = '1') and paramName = ?1", new Object[]{guid, paramName});
	}
	
	@Override
	public QueryResult<Params> getParamQueryResult(int start, int limit, String paramName, String guid) {
		// paramName is wrapped in % on both sides, so this is a substring match: "mail" finds
		// "smtp_mail_host".
		return super.getQueryResultByHQL(start, limit, "from Params where (guid = ?0 or paramType = '1') and paramName like ?1", new Object[]{guid, "%"+paramName+"%"});
	}
}
