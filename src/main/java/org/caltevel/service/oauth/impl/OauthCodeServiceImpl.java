/*
 * Exposes OAuth authorization code persistence as a Spring service, with all behaviour inherited
 * unchanged from BaseServiceImpl.
 */
package org.caltevel.service.oauth.impl;

import org.springframework.stereotype.Service;
import org.caltevel.entities.oauth.OauthCode;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.oauth.OauthCodeService;

@Service("oauthCodeService")
public class OauthCodeServiceImpl extends BaseServiceImpl<OauthCode> implements OauthCodeService {


}
