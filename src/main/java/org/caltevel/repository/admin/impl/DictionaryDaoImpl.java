/*
 * Maintains Dictionary entries, which are grouped by type and nested through upperId. Bulk
 * renames, re-parenting and deletes run as native SQL and flush afterwards. Reads go through HQL
 * or through native SQL returned as column maps.
 */
package org.caltevel.repository.admin.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.admin.Dictionary;
import org.caltevel.repository.admin.DictionaryDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("DictionaryDao")
public class DictionaryDaoImpl extends BaseDaoImpl<Dictionary> implements DictionaryDao {
	@Override
	@Transactional
	public void updateDictionaryType(String oldType, String newType) {
		// Moves every entry from oldType to newType. As a native statement, it does not refresh
		// Dictionary entities already loaded in the persistence context.
		String sql = "update dictionary SET type = :newType WHERE type = :oldType";
		Query query = em.createNativeQuery(sql);
		query.setParameter("newType", newType);
		query.setParameter("oldType", oldType);
		query.executeUpdate();
		em.flush();
	}

	@Override
	@Transactional
	public void updateDictionaryUpperId(String oldId, String newId) {
		// Re-parents all children of oldId under newId, across every type.
		String sql = "update dictionary SET upper_id = :newId WHERE upper_id = :oldId";
		Query query = em.createNativeQuery(sql);
		query.setParameter("oldId", oldId);
		query.setParameter("newId", newId);
		query.executeUpdate();
		em.flush();
	}

	@Override
	@Transactional
	public void deleteDictionary(String typeId, String dicId) {
		// Both type and id must match, so the same id under another type is left alone.
		String sql = "DELETE FROM dictionary WHERE type = :typeId AND id = :dicId";
		Query query = em.createNativeQuery(sql);
		query.setParameter("typeId", typeId);
		query.setParameter("dicId", dicId);
		query.executeUpdate();
		em.flush();
	}

	@Override
	public Dictionary findByTypeID(String type, String id) {
		String hql = " FROM Dictionary where type = ?0 AND id = ?1";
		
		@SuppressWarnings("unchecked")
		List<Dictionary> list = findByHQL(hql, new Object[] {type,id});
		if(list != null && list.size() > 0) return list.get(0);
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Dictionary> listDictionaryByTypeUpperId(String type, String upperId) {
		String hql = " FROM Dictionary where type = ?0 AND upperId = ?1 ORDER BY serialNo";
		return findByHQL(hql, new Object[] {type,upperId});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Dictionary> listDictionaryByType(String type) {
		String hql = " FROM Dictionary where type = ?0 ORDER BY serialNo";
		return findByHQL(hql, new Object[] {type});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> listAllDicsByType(String type) {
		// Indents content by the position of the first '0' in serial_no. At position 2 (e.g. 1023)
		// the content is unchanged, at position 3 (e.g. 1100) it gets two full-width spaces, and
		// with no '0' (e.g. 111) it gets four. Any other position falls outside the CASE and
		// yields null content.
		String sql = " SELECT d.id, d.serial_no, "
				+ " CASE "
				+ " WHEN INSTR(d.serial_no,'0') = 2 then d.content" //一级目录
				+" WHEN INSTR(d.serial_no,'0') = 3 then CONCAT('　　',d.content)" //二级目录
				+" WHEN INSTR(d.serial_no,'0') = 0 then CONCAT('　　　　',d.content)" //三级目录
				+" END AS content " 
				+" FROM dictionary d "
				+" WHERE d.type = :type "
				+" ORDER BY d.serial_no";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		return findBySQLToMap(0, 0, sql, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Dictionary> findAllUpperDicsByType(String type) {
		// Returns the entries that are the parent of at least one entry of this type, skipping the
		// upperId value '-1', ordered by serialNo.
		String hql = " FROM Dictionary d where d.id in (" +
					" SELECT distinct t.upperId FROM Dictionary t " +
					" WHERE t.upperId != '-1' AND type = ?0" +
					" ) " +
					" ORDER BY d.serialNo ";
		return findByHQL(hql, new Object[]{type});
	}
}
