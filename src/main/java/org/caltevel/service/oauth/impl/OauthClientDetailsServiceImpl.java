/*
 * Manages OAuth client registrations: paged listing, client-id existence checks, secret rotation
 * and entity writes. Every write is transactional and evicts that client's serviceCache entry
 * keyed by client id. Secret rotation also evicts clientDetailsCache, so the next lookup reads
 * fresh data. generateSecret builds the new secret by joining three short UUID strings and
 * Base64-encoding the result.
 */
package org.caltevel.service.oauth.impl;

import java.util.Base64;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.oauth.OauthClientDetails;
import org.caltevel.repository.oauth.OauthClientDetailsDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.oauth.OauthClientDetailsService;

@Service("oauthClientDetailsService")
public class OauthClientDetailsServiceImpl extends BaseServiceImpl<OauthClientDetails>  implements OauthClientDetailsService{
	@Resource(name = "OauthClientDetailsDao")
	private OauthClientDetailsDao oauthClientDetailsDao;

	@Override
	public QueryResult<OauthClientDetails> queryOauthClientResult(int start, int limit, String clientId, String clientName) {

		return oauthClientDetailsDao.queryOauthClientResult(start, limit, clientId, clientName);
	}

	@Override
	public boolean hasOauthClientId(String clientId) {
		List<OauthClientDetails> clientList = oauthClientDetailsDao.listOauthClientByClientId(clientId);
		// A null list and an empty list from the DAO both mean that no such client exists.
		if (clientList != null && clientList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Evicts the client from clientDetailsCache and serviceCache so the next lookup reads the new secret.
	 */
	@CacheEvict(value = {"clientDetailsCache", "serviceCache"}, key = "#clientId")
	@Transactional
	@Override
	public void updateClientSecret(String clientId) {
		// An unknown client id is ignored without error, yet both cache entries are still evicted
		// because the method returns normally.
		OauthClientDetails oauthClientDetails =  findByPk(OauthClientDetails.class, clientId);
		if (oauthClientDetails != null) {
			oauthClientDetails.setClientSecret(generateSecret());
			// The serviceCache entry for this id is already covered by this method's own eviction,
			// whatever update's annotation does here.
			update(oauthClientDetails);
		}
	}

	@Transactional
	@CacheEvict(value="serviceCache",key="#pk")
	@Override
	public void delete(Class<OauthClientDetails> t, Object pk) {
		super.delete(t, pk);
	}
	@Transactional
	@CacheEvict(value="serviceCache",key="#entity.getClientId()")
	@Override
	public void insert(OauthClientDetails entity) {
		super.insert(entity);
	}
	@Transactional
	@CacheEvict(value="serviceCache",key="#entity.getClientId()")
	@Override
	public void update(OauthClientDetails entity) {
		super.update(entity);
	}

	@Override
	public String generateSecret() {
		// The three short UUIDs are joined and their bytes, in the platform default charset, are
		// Base64-encoded. This makes the secret about four thirds the length of the joined string.
		String uuid = StringUtil.generateShortUuid();
		uuid += StringUtil.generateShortUuid();
		uuid += StringUtil.generateShortUuid();
		Base64.Encoder encoder = Base64.getEncoder();
		return encoder.encodeToString(uuid.getBytes());
	}

}
