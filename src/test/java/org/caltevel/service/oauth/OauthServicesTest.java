package org.caltevel.service.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.oauth.OauthAccessToken;
import org.caltevel.entities.oauth.OauthClientDetails;
import org.caltevel.entities.oauth.OauthCode;
import org.caltevel.entities.oauth.OauthRefreshToken;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

@SpringBootTest
class OauthServicesTest {

	@Autowired
	private OauthClientDetailsService oauthClientDetailsService;
	@Autowired
	private OauthAccessTokenService oauthAccessTokenService;
	@Autowired
	private OauthRefreshTokenService oauthRefreshTokenService;
	@Autowired
	private OauthCodeService oauthCodeService;
	@Autowired
	private CacheManager cacheManager;

	@Test
	void clientsAreSearchedRenewedAndEvictedFromTheCaches() {
		Cache serviceCache = cacheManager.getCache("serviceCache");
		Cache clientCache = cacheManager.getCache("clientDetailsCache");
		String id = StringUtil.getRandomUUID();
		OauthClientDetails client = new OauthClientDetails();
		client.setClientId(id);
		client.setClientName("门户" + id);
		client.setClientSecret(oauthClientDetailsService.generateSecret());
		assertEquals(32, client.getClientSecret().length());
		serviceCache.put(id, "old");
		oauthClientDetailsService.insert(client);
		assertNull(serviceCache.get(id));

		assertTrue(oauthClientDetailsService.hasOauthClientId(id));
		assertFalse(oauthClientDetailsService.hasOauthClientId(id.substring(1)));
		assertEquals(1, oauthClientDetailsService.queryOauthClientResult(0, 10, id.substring(2), "门户").getTotal());
		assertEquals(1, oauthClientDetailsService.queryOauthClientResult(0, 10, id, null).getTotal());
		assertEquals(0, oauthClientDetailsService.queryOauthClientResult(0, 10, id, "网站").getTotal());

		serviceCache.put(id, "old");
		clientCache.put(id, "old");
		oauthClientDetailsService.updateClientSecret(id);
		String secret = oauthClientDetailsService.findByPk(OauthClientDetails.class, id).getClientSecret();
		assertNotEquals(client.getClientSecret(), secret);
		assertEquals(32, secret.length());
		assertNull(serviceCache.get(id));
		assertNull(clientCache.get(id));
		oauthClientDetailsService.updateClientSecret(id.substring(1));

		client.setClientName("网站" + id);
		serviceCache.put(id, "old");
		oauthClientDetailsService.update(client);
		assertNull(serviceCache.get(id));
		assertEquals(1, oauthClientDetailsService.queryOauthClientResult(0, 10, id, "网站").getTotal());

		serviceCache.put(id, "old");
		oauthClientDetailsService.delete(OauthClientDetails.class, id);
		assertNull(serviceCache.get(id));
		assertFalse(oauthClientDetailsService.hasOauthClientId(id));
	}

	@Test
	void tokensAreListedAndRevokedWithTheirRefreshTokens() {
		String user = StringUtil.getRandomUUID();
		OauthAccessToken withRefresh = token(user, "password", StringUtil.getRandomUUID());
		OauthAccessToken withoutRefresh = token(user, "client_credentials", null);
		OauthRefreshToken refresh = new OauthRefreshToken();
		refresh.setTokenId(withRefresh.getRefreshToken());
		oauthRefreshTokenService.insert(refresh);

		QueryResult<Map<String, Object>> page = oauthAccessTokenService.queryAccessTokenResult(0, 10, user.substring(3), "app", "password");
		assertEquals(1, page.getTotal());
		assertEquals(withRefresh.getRefreshToken(), page.getRows().get(0).get("refresh_token"));
		assertEquals(2, oauthAccessTokenService.queryAccessTokenResult(0, 10, user, "", null).getTotal());
		assertEquals(0, oauthAccessTokenService.queryAccessTokenResult(0, 10, user, "web", "").getTotal());

		assertTrue(oauthAccessTokenService.deleteAccessToken(withRefresh.getTokenId()).isSuccess());
		assertNull(oauthAccessTokenService.findByPk(OauthAccessToken.class, withRefresh.getTokenId()));
		assertNull(oauthRefreshTokenService.findByPk(OauthRefreshToken.class, refresh.getTokenId()));
		assertTrue(oauthAccessTokenService.deleteAccessToken(withoutRefresh.getTokenId()).isSuccess());
		assertNull(oauthAccessTokenService.findByPk(OauthAccessToken.class, withoutRefresh.getTokenId()));

		ServiceResult<Map<String, Object>> unknown = oauthAccessTokenService.deleteAccessToken(withRefresh.getTokenId());
		assertEquals("DATA_EXCEPTION", unknown.getCode());
		assertEquals("PARAM_ERROR", oauthAccessTokenService.deleteAccessToken("").getCode());
	}

	private OauthAccessToken token(String user, String grantType, String refreshToken) {
		OauthAccessToken token = new OauthAccessToken();
		token.setTokenId(StringUtil.getRandomUUID());
		token.setUserName(user);
		token.setClientId("app");
		token.setGrantType(grantType);
		token.setRefreshToken(refreshToken);
		oauthAccessTokenService.insert(token);
		return token;
	}

	@Test
	void codesAndRefreshTokensAreSavedFoundAndDeleted() {
		OauthCode code = new OauthCode();
		code.setCode(StringUtil.generateShortUuid());
		oauthCodeService.insert(code);
		assertNotNull(oauthCodeService.findByPk(OauthCode.class, code.getCode()));
		oauthCodeService.delete(OauthCode.class, code.getCode());
		assertNull(oauthCodeService.findByPk(OauthCode.class, code.getCode()));

		OauthRefreshToken refresh = new OauthRefreshToken();
		refresh.setTokenId(StringUtil.getRandomUUID());
		oauthRefreshTokenService.insert(refresh);
		assertNotNull(oauthRefreshTokenService.findByPk(OauthRefreshToken.class, refresh.getTokenId()));
		oauthRefreshTokenService.delete(OauthRefreshToken.class, refresh.getTokenId());
		assertNull(oauthRefreshTokenService.findByPk(OauthRefreshToken.class, refresh.getTokenId()));
	}
}
