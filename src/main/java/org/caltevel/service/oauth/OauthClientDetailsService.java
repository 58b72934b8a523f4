package org.caltevel.service.oauth;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.oauth.OauthClientDetails;
import org.caltevel.service.base.BaseService;

/**
 * The OAuth client registry: search, existence check and secrets. Its writes evict the client's
 * cached entries.
 */
public interface OauthClientDetailsService extends BaseService<OauthClientDetails> {

	/**
	 * Paged query of the clients by client id and name.
	 */
	QueryResult<OauthClientDetails> queryOauthClientResult(int start, int limit, String clientId, String clientName);

	/**
	 * True when a client with this id exists.
	 */
	boolean hasOauthClientId(String clientId);

	/**
	 * Gives the client a new generated secret.
	 */
	void updateClientSecret(String clientId);

	/**
	 * A new random secret of 32 characters.
	 */
	String generateSecret();
}
