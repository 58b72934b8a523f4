/*
 * Implements jurisdiction-unit lookups in HQL, treating innerCode as a path: units under another
 * are the rows whose innerCode begins with a prefix, which the methods build by appending '%'.
 */
package org.caltevel.repository.module.park.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.module.park.JurisdictionUnit;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.park.JurisdictionUnitDao;

/**
 * @Description: 管辖单位DAO实现类
 * @formatter:off
 *
 */
@Repository("JurisdictionUnitDao")
public class JurisdictionUnitDaoImpl extends BaseDaoImpl<JurisdictionUnit> implements JurisdictionUnitDao {

	@Override
	public List<JurisdictionUnit> listJurisdictionUnit(String status, String unitName, String unitType) {
		// status is skipped when ''; unitName and unitType are substring matches, so '' for either
		// matches every non-null value.
		String hql = "FROM JurisdictionUnit WHERE (status = ?0 OR '' = ?0) AND unitName LIKE ?1 AND unitType LIKE ?2";
		return findByHQL(hql, new Object[]{status, new StringBuilder("%").append(unitName).append("%").toString()
				, new StringBuilder("%").append(unitType).append("%").toString()});
	}

	@Override
	public List<JurisdictionUnit> listJurisdictionUnitByUpperUnit(Long upperUnit) {
		// The id itself serves as the prefix, e.g. upperUnit 12 gives '12%'; the row with id 12 is
		// left out.
		String hql = "FROM JurisdictionUnit WHERE id != ?0 AND innerCode LIKE ?1";
		return findByHQL(hql, new Object[]{upperUnit, upperUnit + "%"});
	}

	@Override
	public List<JurisdictionUnit> listJurisdictionUnitByInnerCode(String innerCode){
		String hql = "FROM JurisdictionUnit WHERE innerCode LIKE ?0";
		// Includes the unit whose innerCode equals the argument, e.g. '0103' matches both '0103'
		// and '010305'.
		return findByHQL(hql, new Object[]{new StringBuilder(String.valueOf(innerCode)).append("%").toString()});
	}
	
	
	@Override
	public List<JurisdictionUnit> listEnabledJurisdictionUnit(){
		return findByHQL("FROM JurisdictionUnit WHERE status = '1'", new Object[0]);
	}
	
	@Override
	public List<JurisdictionUnit> listEnabledJurisdictionUnit(Long upperUnit){
		return findByHQL("FROM JurisdictionUnit WHERE status = '1' AND innerCode LIKE ?0", new Object[]{upperUnit + "%"});
	}
	
}
