/*
 * Deletes and looks up request-to-function mappings keyed by a composite of request URL and
 * request method, using the inherited entity manager and findByHQL.
 */
package org.caltevel.repository.common.impl;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.WebReflectDao;

/**
 * description: 系统功能持久化接口实现层
 *
 */
// Not a bean of its own: 004's org.caltevel.repository.impl.WebReflectDaoImpl is bean WebReflectDao.
public class WebReflectDaoImpl extends BaseDaoImpl<WebReflect> implements WebReflectDao {

    /**
     * description: 删除系统功能映射表
     * @param webReflectPK ：系统功能映射复合主键
     */
    @Transactional
    public void delete(WebReflectPK webReflectPK) {

        // remove needs the managed instance that find loads; the row goes away when the
        // transaction flushes or commits.
        em.remove(em.find(WebReflect.class, webReflectPK));
    }

    /**
     * description: 通过复合主键查询
     * @param webReflectPK ：系统功能映射复合主键
     */
    public WebReflect findByPK(WebReflectPK webReflectPK) {
        // An empty URL or method matches any value, so a key with an empty URL and method GET
        // returns the first GET mapping; null comes back when nothing matches.
        String hql = " FROM WebReflect WHERE (requestUrl = ?0 OR '' = ?0) AND (requestMethod = ?1 OR '' = ?1)";
        List<WebReflect> list = findByHQL(hql, new Object[] {webReflectPK.getRequestUrl(), webReflectPK.getRequestMethod()});
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
