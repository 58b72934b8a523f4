/*
 * Declares park-record queries: a paged search joined with the owning jurisdiction unit that
 * returns column maps, plus entity lists by unit, in full, or status '1' only.
 */
package org.caltevel.repository.module.park;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 孵化器信息Dao接口
 * @formatter:off
 *
 */
public interface ParkInfoDao extends
		BaseDao<ParkInfo> {
	public QueryResult<Map<String, Object>> queryParkInfoResult(int start, int limit, Long unitId, String parkName, String parkType, String parkLevel, String areaCode,
			String status);
	
	public List<ParkInfo> listParkInfoByJurisdictionUnitId(Long unitId);
	public List<ParkInfo> listAllParkInfo();
	public List<ParkInfo> listNormalParkInfo();
}
