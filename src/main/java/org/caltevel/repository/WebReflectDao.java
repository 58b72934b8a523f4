package org.caltevel.repository;

import org.caltevel.entities.common.WebReflect;
import org.caltevel.entities.common.WebReflectPK;
import org.caltevel.repository.base.BaseDao;

/**
 * findByPK treats an empty URL or method as matching any value, and returns the first match.
 */
public interface WebReflectDao extends BaseDao<WebReflect>{
	
	/**
	 * 使用给定的WebReflect主键删除目标实体
	 * 
	 * @param webReflectPK WebReflect主键
	 */
	void delete(WebReflectPK webReflectPK);
	
	/**
	 * 使用给定的WebReflect主键查询目标实体
	 * 
	 * @param webReflectPK WebReflect主键
	 * @return 目标实体，不存在时为null
	 */
	WebReflect findByPK(WebReflectPK webReflectPK);
}
