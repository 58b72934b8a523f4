package org.caltevel.service.oauth;

import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.oauth.OauthAccessToken;
import org.caltevel.service.base.BaseService;

/**
 * Administration of issued access tokens: list them and revoke one.
 */
public interface OauthAccessTokenService extends BaseService<OauthAccessToken> {

	/**
	 * Paged query of the tokens by user, client and grant type.
	 */
	QueryResult<Map<String, Object>> queryAccessTokenResult(int start, int limit, String user_name, String client_id,
			String grant_type);

	/**
	 * Revokes the token and its refresh token; an empty id is a parameter error, an unknown one a
	 * data error.
	 */
	ServiceResult<Map<String, Object>> deleteAccessToken(String tokenId);
}
