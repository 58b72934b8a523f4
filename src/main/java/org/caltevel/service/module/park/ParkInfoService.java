package org.caltevel.service.module.park;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.service.base.BaseService;

/**
 * Parks and incubators: queries and deletes.
 */
public interface ParkInfoService extends BaseService<ParkInfo> {

	/**
	 * Paged query of park columns plus the unit's unit_name.
	 */
	QueryResult<Map<String, Object>> queryParkInfoResult(int start, int limit, Long unitId, String parkName, String parkType,
			String parkLevel, String areaCode, String status);

	/**
	 * The parks of a jurisdiction unit.
	 */
	List<ParkInfo> listParkInfoByJurisdictionUnitId(Long unitId);

	/**
	 * All parks.
	 */
	List<ParkInfo> listAllParkInfo();

	/**
	 * The parks with status '1'.
	 */
	List<ParkInfo> listNormalParkInfo();

	/**
	 * Deletes a park that no company is linked to.
	 */
	ServiceResult<Map<String, Object>> deleteParkInfo(Long parkId);
}
