/*
 * Queries the Guids hierarchy, where upperGuid names a row's direct parent and a row's innerCode
 * is used as a prefix to find its descendants. The three untyped overrides at the end forward to
 * the inherited class-based helpers with Guids.class.
 */
package org.caltevel.repository.admin.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.Guids;
import org.caltevel.repository.admin.GuidsDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("GuidsDao")
public class GuidsDaoImpl extends BaseDaoImpl<Guids> implements GuidsDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Guids> listAllGuids(String innerCode, String status) {
		// innerCode is matched as a prefix, and an empty status string disables the status filter.
		String hql = "FROM Guids WHERE innerCode LIKE ?0 AND (status = ?1 OR '' = ?1)";
		return findByHQL(hql, new Object[]{new StringBuilder(String.valueOf(innerCode)).append("%").toString(),status});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Guids> listAllChildGuids(String guid){
		List<Guids> list = new ArrayList<Guids>();
		Guids guids = findByPk(Guids.class, guid);
		if(guids!=null){
			// Includes the starting guid itself, since its innerCode matches its own prefix. An
			// unknown guid yields an empty list.
			list = findByHQL(" FROM Guids WHERE innerCode LIKE ?0 ", new Object[]{new StringBuilder(String.valueOf(guids.getInnerCode())).append("%").toString()});
		}
		return list;
	}

	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public List<Guids> listGuidByUserId(String userId) {
		String hql = "SELECT T1 FROM Guids T1, UserGuid T2  WHERE T1.guid = T2.guid AND T2.userId = ?0 ";
		return findByHQL(hql, new Object[] {userId});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Guids> getGuidsByUpperGuid(String guid) {
		List<Guids> list = findByHQL(" FROM Guids WHERE upperGuid = ?0 ", new Object[]{guid});
		// Returns null rather than an empty list when there are no children.
		if(list != null && list.size() >0){
			return list;
		}
		return null;
	}

	@Override
	public void delete(Object pk) {
		delete(Guids.class, pk);
	}

	@Override
	public List<Guids> findAll() {
		return findAll(Guids.class);
	}

	@Override
	public Guids findByPk(Object pk) {
		return findByPk(Guids.class, pk);
	}
}
