/*
 * Repository contract for DictionaryType that adds one paged query to the inherited BaseDao
 * operations.
 */
package org.caltevel.repository.admin;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.DictionaryType;
import org.caltevel.repository.base.BaseDao;

/**
 * Dictionary types and their paged query.
 */
public interface DictionaryTypeDao extends BaseDao<DictionaryType> {

	/**
	 * start and limit select the page; id and name are the filters.
	 */
	QueryResult<DictionaryType> queryDictionaryTypeResult(int start, int limit, String id, String name);

}
