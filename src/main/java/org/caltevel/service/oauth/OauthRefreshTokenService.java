package org.caltevel.service.oauth;

import org.caltevel.entities.oauth.OauthRefreshToken;
import org.caltevel.service.base.BaseService;

/**
 * OAuth refresh tokens; only the base operations.
 */
public interface OauthRefreshTokenService extends BaseService<OauthRefreshToken> {
}
