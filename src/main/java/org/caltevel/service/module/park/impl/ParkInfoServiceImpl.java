/*
 * Service for park records backed by ParkInfoDao, with CompanyParkDao consulted only when a park
 * is deleted. Queries and lists go unchanged to the DAO. deleteParkInfo refuses to remove a park
 * while any company-park link row refers to it.
 */
package org.caltevel.service.module.park.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.company.CompanyPark;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.repository.module.company.CompanyParkDao;
import org.caltevel.repository.module.park.ParkInfoDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.park.ParkInfoService;

@Service("parkInfoService")
public class ParkInfoServiceImpl extends BaseServiceImpl<ParkInfo> implements ParkInfoService {
	@Resource(name = "ParkInfoDao")
	private ParkInfoDao parkInfoDao;
	
	@Resource(name = "CompanyParkDao")
	private CompanyParkDao companyParkDao;
	
	/**
	 * 
	 * @see ParkInfoService#queryParkInfoResult(int, int, Long, String, String, String, String, String)
	 */
	@Override
	public QueryResult<Map<String, Object>> queryParkInfoResult(int start, int limit, Long unitId, String parkName, String parkType, String parkLevel, String areaCode, String status) {
		// start and limit are passed on as given, together with the optional filters by unit,
		// name, type, level, area and status.
		return parkInfoDao.queryParkInfoResult(start, limit, unitId, parkName, parkType, parkLevel, areaCode, status);
	}

	/**
	 * 
	 * @see ParkInfoService#listParkInfoByJurisdictionUnitId(Long)
	 */
	@Override
	public List<ParkInfo> listParkInfoByJurisdictionUnitId(Long unitId) {
		return parkInfoDao.listParkInfoByJurisdictionUnitId(unitId);
	}

	/**
	 * 
	 * @see ParkInfoService#listAllParkInfo()
	 */
	@Override
	public List<ParkInfo> listAllParkInfo() {
		return parkInfoDao.listAllParkInfo();
	}

	/**
	 * 
	 * @see ParkInfoService#listNormalParkInfo()
	 */
	@Override
	public List<ParkInfo> listNormalParkInfo() {
		return parkInfoDao.listNormalParkInfo();
	}

	/**
	 * 
	 * @see ParkInfoService#deleteParkInfo(Long)
	 */
	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> deleteParkInfo(Long parkId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String,Object>>();
		// A null id ends with the default parameter error before any query runs.
		if (parkId == null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// A single link row is enough to block deletion. The links are not removed here, so they
		// have to be cleared first.
		List<CompanyPark> companyParkList = companyParkDao.listCompanyParkByParkId(parkId);
		if (companyParkList != null && companyParkList.size() > 0) {
			serviceResult.setDataError("当前园区存在关联企业信息，无法删除！");
			return serviceResult;
		}
		
		// Runs in the same transaction as the link check above.
		parkInfoDao.delete(ParkInfo.class, parkId);
		
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}

}
