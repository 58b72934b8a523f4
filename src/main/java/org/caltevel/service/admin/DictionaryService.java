/*
 * Declares operations on dictionary types and their entries. Writes return a
 * ServiceResult<Object>, while reads return entities, lists of column maps or a paged QueryResult.
 */
package org.caltevel.service.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Dictionary;
import org.caltevel.entities.admin.DictionaryType;
import org.caltevel.service.base.BaseService;

/**
 * Dictionary types and entries, with their checks.
 */
public interface DictionaryService extends BaseService<Dictionary> {

	ServiceResult<Object> insertDictionaryType(DictionaryType dictionaryType);

	ServiceResult<Object> updateDictionaryType(DictionaryType dictionaryType);

	ServiceResult<Object> deleteDictionaryType(String typeId);

	ServiceResult<Object> insertDictionary(Dictionary dictionary);

	ServiceResult<Object> updateDictionary(Dictionary dictionary);

	/**
	 * Deleting an entry needs its typeId as well as its id, so an entry is named by the pair.
	 */
	ServiceResult<Object> deleteDictionary(String typeId, String id);

	QueryResult<DictionaryType> queryDictionaryTypeResult(int start, int limit, String id, String name);

	List<DictionaryType> findAllDictionaryType();

	List<Dictionary> getQueryByType(String type);

	List<Map<String, Object>> listAllDicsByType(String type);

	List<Dictionary> findAllUpperDicsByType(String type);

	/**
	 * The overloads of findByTypeID differ by arity. The two-argument form returns a Dictionary
	 * entry, and the one-argument form returns a DictionaryType.
	 */
	Dictionary findByTypeID(String type, String id);

	DictionaryType findByTypeID(String typeId);

}
