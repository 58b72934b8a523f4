/*
 * Runs a native SQL query on oauth_access_token and gets back each row as a column-name map, paged
 * by the inherited helper. Filters bind by name, so the order of the map does not matter.
 */
package org.caltevel.repository.oauth.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.oauth.OauthAccessToken;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.oauth.OauthAccessTokenDao;

/**
 * JPA implementation of OauthAccessTokenDao.
 */
@Repository("OauthAccessTokenDao")
public class OauthAccessTokenDaoImpl extends BaseDaoImpl<OauthAccessToken> implements OauthAccessTokenDao {

	@Override
	public QueryResult<Map<String, Object>> queryAccessTokenResult(int start, int limit, String user_name, String client_id,
			String grant_type) {
		StringBuilder sql = new StringBuilder(
				"SELECT token_id, user_name, client_id, grant_type, refresh_token FROM oauth_access_token WHERE 1=1");
		// Each key must equal its :name placeholder. Every put therefore sits in the same branch
		// as the clause that names it, so a value is only bound when its placeholder exists.
		Map<String, Object> params = new HashMap<String, Object>();
		if (!StringUtil.isEmpty(user_name)) {
			sql.append(" AND user_name LIKE :userName");
			params.put("userName", "%" + user_name + "%");
		}
		if (!StringUtil.isEmpty(client_id)) {
			sql.append(" AND client_id = :clientId");
			params.put("clientId", client_id);
		}
		if (!StringUtil.isEmpty(grant_type)) {
			sql.append(" AND grant_type = :grantType");
			params.put("grantType", grant_type);
		}
		// Groups tokens by user, and within a user by client.
		sql.append(" ORDER BY user_name, client_id");
		return getQueryResultBySQLToMap(start, limit, sql.toString(), params);
	}
}
