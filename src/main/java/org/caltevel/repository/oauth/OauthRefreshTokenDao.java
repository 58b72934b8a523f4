package org.caltevel.repository.oauth;

import org.caltevel.entities.oauth.OauthRefreshToken;
import org.caltevel.repository.base.BaseDao;

/**
 * Issued OAuth refresh tokens; only the base operations.
 */
public interface OauthRefreshTokenDao extends BaseDao<OauthRefreshToken> {
}
