package org.caltevel.repository.oauth;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.oauth.OauthClientDetails;
import org.caltevel.repository.base.BaseDao;

/**
 * Registered OAuth clients, searched by client id and name.
 */
public interface OauthClientDetailsDao extends BaseDao<OauthClientDetails> {

	/**
	 * Paged query: clientId and clientName match as substrings; null matches everything.
	 */
	QueryResult<OauthClientDetails> queryOauthClientResult(int start, int limit, String clientId, String clientName);

	/**
	 * The clients whose id is exactly clientId.
	 */
	List<OauthClientDetails> listOauthClientByClientId(String clientId);
}
