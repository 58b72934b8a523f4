/*
 * Registers a Spring service for OAuth refresh tokens that adds nothing to BaseServiceImpl, so
 * every operation comes from the inherited generic implementation.
 */
package org.caltevel.service.oauth.impl;

import org.springframework.stereotype.Service;
import org.caltevel.entities.oauth.OauthRefreshToken;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.oauth.OauthRefreshTokenService;

@Service("oauthRefreshTokenService")
public class OauthRefreshTokenServiceImpl extends BaseServiceImpl<OauthRefreshToken> implements OauthRefreshTokenService {

}
