package org.caltevel.repository.oauth.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.oauth.OauthRefreshToken;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.oauth.OauthRefreshTokenDao;

/**
 * JPA implementation of OauthRefreshTokenDao.
 */
@Repository("OauthRefreshTokenDao")
public class OauthRefreshTokenDaoImpl extends BaseDaoImpl<OauthRefreshToken> implements OauthRefreshTokenDao {
}
