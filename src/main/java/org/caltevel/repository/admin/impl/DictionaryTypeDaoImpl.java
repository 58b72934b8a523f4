/*
 * Pages DictionaryType rows, filtered by exact id and by a name substring.
 */
package org.caltevel.repository.admin.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.DictionaryType;
import org.caltevel.repository.admin.DictionaryTypeDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("DictionaryTypeDao")
public class DictionaryTypeDaoImpl extends BaseDaoImpl<DictionaryType> implements DictionaryTypeDao {

	@Override
	public QueryResult<DictionaryType> queryDictionaryTypeResult(int start,
			int limit, String id, String name) {
		// An empty id disables the id filter through '' = ?0. A null name is appended as the text
		// null, which gives %null%.
		String hql = "FROM DictionaryType WHERE (id = ?0 OR '' = ?0) AND name LIKE ?1 ORDER BY serialNo";
		return getQueryResultByHQL(start,limit,hql,new Object[]{id,new StringBuilder("%").append(name).append("%").toString()});
	}
}
