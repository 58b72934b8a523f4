/*
 * Implements park-record queries. The paged search runs native SQL with named parameters and
 * returns each row as a column map that adds the unit's unit_name; the list methods use HQL on
 * ParkInfo entities, newest first.
 */
package org.caltevel.repository.module.park.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.park.ParkInfoDao;

/**
 * @Description: 孵化器信息DAO实现类
 * @formatter:off
 *
 */
@Repository("ParkInfoDao")
public class ParkInfoDaoImpl extends BaseDaoImpl<ParkInfo> implements ParkInfoDao {

	@Override
	public QueryResult<Map<String, Object>> queryParkInfoResult(int start, int limit, Long unitId, String parkName, String parkType, String parkLevel, String areaCode,
			String status) {
		// Parks are joined to their jurisdiction unit and narrowed by that unit's inner_code
		// prefix, so a search on one unit also returns parks of units whose codes extend it; each
		// '' filter below is switched off, and unlike the expert searches, status is optional too.
		String sql = "SELECT T1.*, T2.unit_name FROM park_info T1 , jurisdiction_unit T2  "
				+ "WHERE T1.jurisdiction_unit = T2.id "
				+ " AND T2.inner_code LIKE :unitIdStr "
				+ "AND T1.park_name LIKE :parkName AND (T1.park_type = :parkType OR '' = :parkType) AND (T1.park_level = :parkLevel OR '' = :parkLevel) "
				+ "AND (T1.area_code = :areaCode OR  '' = :areaCode) "
				+ "AND (T1.status = :status OR '' = :status) ORDER BY T1.create_time DESC";
		Map<String, Object> params = new HashMap<>();
		// A null unitId becomes '', so the pattern is '%' and every unit matches.
		String unitIdStr = unitId == null ? "" : unitId.toString();
		// The id is an inner_code prefix, as in JurisdictionUnitDaoImpl. For example, 5 gives '5%'.
		params.put("unitIdStr", new StringBuilder(unitIdStr).append("%").toString());
		// Substring match; '' matches every non-null park name.
		params.put("parkName", new StringBuilder("%").append(parkName).append("%").toString());
		params.put("parkType", parkType);
		params.put("parkLevel", parkLevel);
		params.put("areaCode", areaCode);
		params.put("status", status);
		return getQueryResultBySQLToMap(start, limit, sql, params);
	}

	@Override
	public List<ParkInfo> listParkInfoByJurisdictionUnitId(Long unitId){
		// Exact unit id only, so unlike the paged search, parks under units with longer inner
		// codes are not included.
		return findByHQL("FROM ParkInfo WHERE jurisdictionUnit = ?0 ORDER BY createTime DESC", new Object[]{unitId});
	}

	@Override
	public List<ParkInfo> listAllParkInfo() {
		return findByHQL("FROM ParkInfo ORDER BY createTime DESC", new Object[0]);
	}

	@Override
	public List<ParkInfo> listNormalParkInfo(){
		return findByHQL("FROM ParkInfo WHERE status = '1' ORDER BY createTime DESC", new Object[0]);
	}
	
}
