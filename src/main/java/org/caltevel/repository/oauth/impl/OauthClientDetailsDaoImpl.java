/*
 * Reads registered OAuth clients with HQL: a paged search on id and name, and an exact-id list.
 */
package org.caltevel.repository.oauth.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.oauth.OauthClientDetails;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.oauth.OauthClientDetailsDao;

/**
 * JPA implementation of OauthClientDetailsDao.
 */
@Repository("OauthClientDetailsDao")
public class OauthClientDetailsDaoImpl extends BaseDaoImpl<OauthClientDetails> implements OauthClientDetailsDao {

	@Override
	public QueryResult<OauthClientDetails> queryOauthClientResult(int start, int limit, String clientId, String clientName) {
		// ?2 receives the bare name. When it is empty, '' = ?2 holds, so rows with a null
		// clientName still appear. A name such as ab binds %ab% and ab, leaving only the LIKE
		// test.
		String hql = "FROM OauthClientDetails WHERE clientId LIKE ?0 AND (clientName LIKE ?1 OR '' = ?2) ORDER BY clientId";
		String name = clientName == null ? "" : clientName;
		// A null clientId becomes %%, which matches every non-null clientId.
		return getQueryResultByHQL(start, limit, hql, "%" + (clientId == null ? "" : clientId) + "%", "%" + name + "%", name);
	}

	@Override
	public List<OauthClientDetails> listOauthClientByClientId(String clientId) {
		return findByHQL("FROM OauthClientDetails WHERE clientId = ?0", clientId);
	}
}
