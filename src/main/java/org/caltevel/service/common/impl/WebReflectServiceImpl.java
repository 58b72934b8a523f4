/*
 * Looks up and deletes WebReflect records by composite key through the injected DAO, caching
 * lookups in adminCache. Both methods build the same cache key from the key's string form, so a
 * delete evicts what findByPK stored.
 */
package org.caltevel.service.common.impl;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.common.WebReflectDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.WebReflectService;

// Not a bean of its own: 004's org.caltevel.service.impl.WebReflectServiceImpl serves WebReflectService.
public class WebReflectServiceImpl extends BaseServiceImpl<WebReflect> implements WebReflectService{

    @Resource(name="WebReflectDao")
    private WebReflectDao webReflectDao;

    /**
     * This key expression must match findByPK's exactly, or a deleted record would still be served
     * from the cache.
     */
    @CacheEvict(value = "adminCache",key = "'WebReflectService.findByPK('+#webReflectPK+')'")
    @Override
    public void delete(WebReflectPK webReflectPK) {
        webReflectDao.delete(webReflectPK);
    }

    /**
     * Key equality here rests on webReflectPK's string form, not its equals method.
     */
    @Cacheable(value = "adminCache",key = "'WebReflectService.findByPK('+#webReflectPK+')'")
    @Override
    public WebReflect findByPK(WebReflectPK webReflectPK) {
        return webReflectDao.findByPK(webReflectPK);
    }
}
