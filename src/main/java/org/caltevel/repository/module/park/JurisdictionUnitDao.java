/*
 * Declares lookups for jurisdiction units, which are related through innerCode prefixes: filtered
 * lists, units under a given unit, and enabled (status '1') units.
 */
package org.caltevel.repository.module.park;

import java.util.List;

import org.caltevel.entities.module.park.JurisdictionUnit;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 管辖单位Dao接口
 * @formatter:off
 *
 */
public interface JurisdictionUnitDao extends
		BaseDao<JurisdictionUnit> {
	public List<JurisdictionUnit> listJurisdictionUnit(String status, String unitName, String unitType);
	public List<JurisdictionUnit> listJurisdictionUnitByUpperUnit(Long upperUnit);
	public List<JurisdictionUnit> listJurisdictionUnitByInnerCode(String innerCode);
	public List<JurisdictionUnit> listEnabledJurisdictionUnit();
	/**
	 * Enabled units whose innerCode starts with the given id.
	 */
	public List<JurisdictionUnit> listEnabledJurisdictionUnit(Long upperUnit);
}
