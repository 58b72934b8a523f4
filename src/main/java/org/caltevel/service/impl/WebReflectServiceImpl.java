/*
 * Spring service "webReflectService" that adds composite-key delete and lookup for WebReflect by
 * handing the WebReflectPK straight to WebReflectDao, with no checks of its own; other operations
 * are inherited from BaseServiceImpl.
 */
package org.caltevel.service.impl;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.WebReflectDao;
import org.caltevel.service.WebReflectService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("webReflectService")
public class WebReflectServiceImpl extends BaseServiceImpl<WebReflect> implements WebReflectService{
	
	@Resource(name="WebReflectDao")
	private WebReflectDao webReflectDao;

	@Override
	public void delete(WebReflectPK webReflectPK) {
		webReflectDao.delete(webReflectPK);
	}

	@Override
	public WebReflect findByPK(WebReflectPK webReflectPK) {
		return webReflectDao.findByPK(webReflectPK);
	}

}
