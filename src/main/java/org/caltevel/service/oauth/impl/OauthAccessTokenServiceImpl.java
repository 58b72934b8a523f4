/*
 * Lists OAuth access tokens through the access-token DAO and deletes a token together with its
 * linked refresh token. Deletion runs in one transaction and reports its outcome through a
 * ServiceResult. It checks the id first and then that the token exists before removing any rows.
 */
package org.caltevel.service.oauth.impl;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.oauth.OauthAccessToken;
import org.caltevel.entities.oauth.OauthRefreshToken;
import org.caltevel.repository.oauth.OauthAccessTokenDao;
import org.caltevel.repository.oauth.OauthRefreshTokenDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.oauth.OauthAccessTokenService;

@Service("oauthAccessTokenService")
public class OauthAccessTokenServiceImpl extends BaseServiceImpl<OauthAccessToken> implements OauthAccessTokenService {
	@Resource(name = "OauthAccessTokenDao")
	private OauthAccessTokenDao oauthAccessTokenDao;

	@Resource(name = "OauthRefreshTokenDao")
	private OauthRefreshTokenDao oauthRefreshTokenDao;

	@Override
	public QueryResult<Map<String, Object>> queryAccessTokenResult(int start, int limit, String user_name, String client_id, String grant_type) {
		return oauthAccessTokenDao.queryAccessTokenResult(start, limit, user_name, client_id, grant_type);
	}

	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> deleteAccessToken(String tokenId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String,Object>>();
		// An empty id produces a parameter error result without touching the database.
		if (StringUtil.isEmpty(tokenId)) {
			serviceResult.setParamError("参数错误");
			return serviceResult;
		}
		OauthAccessToken oauthAccessToken = oauthAccessTokenDao.findByPk(OauthAccessToken.class, tokenId);
		// An id that matches no stored token produces a data error result, and nothing is deleted.
		if (oauthAccessToken == null) {
			serviceResult.setDataError("数据错误！");
			return serviceResult;
		}
		// The token was loaded before this delete so that its refresh-token reference is still
		// available for the next step.
		oauthAccessTokenDao.delete(OauthAccessToken.class, tokenId);
		// Both deletes share this method's transaction, so a runtime exception from the
		// refresh-token delete also rolls back the access-token delete.
		if (!StringUtil.isEmpty(oauthAccessToken.getRefreshToken()))
			oauthRefreshTokenDao.delete(OauthRefreshToken.class, oauthAccessToken.getRefreshToken());
		serviceResult.setMessage("删除成功！");
		return serviceResult;
	}

}
