package org.caltevel.repository.oauth;

import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.oauth.OauthAccessToken;
import org.caltevel.repository.base.BaseDao;

/**
 * Issued OAuth access tokens, listed as column maps.
 */
public interface OauthAccessTokenDao extends BaseDao<OauthAccessToken> {

	/**
	 * Paged query of token_id, user_name, client_id, grant_type and refresh_token: user_name
	 * matches as a substring, client_id and grant_type exactly; an empty or null filter is skipped.
	 */
	QueryResult<Map<String, Object>> queryAccessTokenResult(int start, int limit, String user_name, String client_id,
			String grant_type);
}
