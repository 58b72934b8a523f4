/*
 * Deletes and finds web mapping entities by their composite key of request URL and request method.
 */
package org.caltevel.repository.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.WebReflectDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("WebReflectDao")
public class WebReflectDaoImpl extends BaseDaoImpl<WebReflect> implements WebReflectDao {

	@Override
	@Transactional
	public void delete(WebReflectPK webReflectPK) {
		// JPA remove needs a managed instance, so the entity is loaded by its key first.
		em.remove(em.find(WebReflect.class, webReflectPK));
		
	}
	@Override
	public WebReflect findByPK(WebReflectPK webReflectPK) {
		// Matches on URL and method, each using an empty-string wildcard, and returns the first
		// match or null.
		String hql=" FROM WebReflect WHERE (requestUrl = ?0 OR '' = ?0) AND (requestMethod = ?1 OR '' = ?1)";
		List<WebReflect> list=findByHQL(hql, new Object[] {webReflectPK.getRequestUrl(),webReflectPK.getRequestMethod()});
		if(list!=null&&list.size()>0) {
			return list.get(0);
		}
		return null;
	}

}
