package org.caltevel.service.module.park;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.module.park.JurisdictionUnit;
import org.caltevel.service.base.BaseService;

/**
 * Jurisdiction units: lists, status changes and deletes.
 */
public interface JurisdictionUnitService extends BaseService<JurisdictionUnit> {

	/**
	 * Units by status (empty: any), name and type (substrings).
	 */
	List<JurisdictionUnit> listJurisdictionUnit(String status, String unitName, String unitType);

	/**
	 * The units under a unit; null for a null unit.
	 */
	List<JurisdictionUnit> listJurisdictionUnitByUpperUnit(Long upperUnit);

	/**
	 * Units whose inner code starts with innerCode.
	 */
	List<JurisdictionUnit> listJurisdictionUnitByInnerCode(String innerCode);

	/**
	 * All enabled units.
	 */
	List<JurisdictionUnit> listEnabledJurisdictionUnit();

	/**
	 * The enabled units under a unit.
	 */
	List<JurisdictionUnit> listEnabledJurisdictionUnit(Long upperUnit);

	/**
	 * Deletes a unit that has no units under it and no parks.
	 */
	ServiceResult<Map<String, Object>> deleteJurisdictionUnit(Long unitId);

	/**
	 * Sets a unit's status.
	 */
	ServiceResult<Map<String, Object>> updateJurisdictionUnitStatus(Long unitId, String status);

	/**
	 * Whether childUnitId is under unitId.
	 */
	boolean isChildJurisdictionUnit(Long unitId, Long childUnitId);
}
