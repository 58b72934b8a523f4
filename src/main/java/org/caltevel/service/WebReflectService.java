/*
 * Extends the generic WebReflect service with deletion and lookup keyed by the composite
 * WebReflectPK key.
 */
package org.caltevel.service;

import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.service.base.BaseService;

public interface WebReflectService extends BaseService<WebReflect>{
	public void delete(WebReflectPK webReflectPK);

	public WebReflect findByPK(WebReflectPK webReflectPK);
}
