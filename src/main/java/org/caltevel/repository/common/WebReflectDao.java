package org.caltevel.repository.common;

import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.base.BaseDao;

/**
 * description: 系统功能持久化接口层
 *
 */
public interface WebReflectDao extends BaseDao<WebReflect> {

    /**
     * description: 删除系统功能映射表
     * @param webReflectPK ：系统功能映射复合主键
     */
    public void delete(WebReflectPK webReflectPK);

    /**
     * description: 通过复合主键查询
     * @param webReflectPK ：系统功能映射复合主键
     */
    public WebReflect findByPK(WebReflectPK webReflectPK);
}
