/*
 * Repository contract for Dictionary entries. It extends BaseDao with bulk renames of type and
 * upper id, a keyed delete, and lookups by type.
 */
package org.caltevel.repository.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.entities.admin.Dictionary;
import org.caltevel.repository.base.BaseDao;

/**
 * Dictionary entries, by type and by upper entry.
 */
public interface DictionaryDao extends BaseDao<Dictionary> {

	/**
	 * Both update methods take the old and new values and return nothing, so callers get no count
	 * of the entries changed.
	 */
	void updateDictionaryType(String oldType, String newType);

	void updateDictionaryUpperId(String oldId, String newId);

	void deleteDictionary(String typeId, String dicId);

	Dictionary findByTypeID(String type, String id);

	List<Dictionary> listDictionaryByTypeUpperId(String type, String upperId);

	List<Dictionary> listDictionaryByType(String type);

	/**
	 * Returns raw maps rather than Dictionary entities.
	 */
	List<Map<String, Object>> listAllDicsByType(String type);

	List<Dictionary> findAllUpperDicsByType(String type);

}
