package org.caltevel.service.oauth;

import org.caltevel.entities.oauth.OauthCode;
import org.caltevel.service.base.BaseService;

/**
 * OAuth authorization codes; only the base operations.
 */
public interface OauthCodeService extends BaseService<OauthCode> {
}
