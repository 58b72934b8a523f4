/*
 * Manages jurisdiction units, which form a tree through an upper-unit id, along with the parks
 * attached to them. Most reads go straight to JurisdictionUnitDao. Deletion also consults
 * ParkInfoDao, so a unit is removed only when it has no child units and no parks. A status change
 * loads the unit by primary key, sets the status and modification time, and saves it.
 * isChildJurisdictionUnit looks one level down the tree only.
 */
package org.caltevel.service.module.park.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.module.park.JurisdictionUnit;
import org.caltevel.entities.module.park.ParkInfo;
import org.caltevel.repository.module.park.JurisdictionUnitDao;
import org.caltevel.repository.module.park.ParkInfoDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.park.JurisdictionUnitService;

@Service("jurisdictionUnitService")
public class JurisdictionUnitServiceImpl extends BaseServiceImpl<JurisdictionUnit> implements JurisdictionUnitService {
	@Resource(name = "JurisdictionUnitDao")
	private JurisdictionUnitDao jurisdictionUnitDao;
	
	@Resource(name = "ParkInfoDao")
	private ParkInfoDao parkInfoDao;
	
	/**
	 * 
	 * @see JurisdictionUnitService#listJurisdictionUnit(String, String, String)
	 */
	@Override
	public List<JurisdictionUnit> listJurisdictionUnit(String status, String unitName, String unitType) {
		return jurisdictionUnitDao.listJurisdictionUnit(status, unitName, unitType);
	}

	/**
	 * 
	 * @see JurisdictionUnitService#listJurisdictionUnitByUpperUnit(Long)
	 */
	@Override
	public List<JurisdictionUnit> listJurisdictionUnitByUpperUnit(Long upperUnit) {
		// A null parent gives null rather than an empty list, so callers must check for null.
		if (upperUnit == null) {
			return null;
		}
		return jurisdictionUnitDao.listJurisdictionUnitByUpperUnit(upperUnit);
	}

	/**
	 * 
	 * @see JurisdictionUnitService#listJurisdictionUnitByInnerCode(String)
	 */
	@Override
	public List<JurisdictionUnit> listJurisdictionUnitByInnerCode(String innerCode) {
		return jurisdictionUnitDao.listJurisdictionUnitByInnerCode(innerCode);
	}

	/**
	 * 
	 * @see JurisdictionUnitService#listEnabledJurisdictionUnit()
	 */
	@Override
	public List<JurisdictionUnit> listEnabledJurisdictionUnit() {
		return jurisdictionUnitDao.listEnabledJurisdictionUnit();
	}

	/**
	 * Overload that restricts the enabled units to one parent; the DAO decides how a null
	 * upperUnit is treated.
	 */
	@Override
	public List<JurisdictionUnit> listEnabledJurisdictionUnit(Long upperUnit) {
		return jurisdictionUnitDao.listEnabledJurisdictionUnit(upperUnit);
	}
	
	/**
	 * 
	 * @see JurisdictionUnitService#deleteJurisdictionUnit(Long)
	 */
	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> deleteJurisdictionUnit(Long unitId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String,Object>>();
		if (unitId == null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// Child units are checked before parks, so when both exist the caller sees only the
		// child-unit message.
		List<JurisdictionUnit> jurisdictionUnitList = jurisdictionUnitDao.listJurisdictionUnitByUpperUnit(unitId);
		if (jurisdictionUnitList != null && jurisdictionUnitList.size() > 0) {
			serviceResult.setDataError("当前管辖单位存在下级管辖单位，无法删除！");
			return serviceResult;
		}
		List<ParkInfo> parkInfoList = parkInfoDao.listParkInfoByJurisdictionUnitId(unitId);
		if (parkInfoList != null && parkInfoList.size() > 0) {
			serviceResult.setDataError("当前管辖单位已关联园区信息，无法删除！");
			return serviceResult;
		}
		
		// Reached only when both checks found no rows; the checks and the delete run in the same
		// transaction.
		jurisdictionUnitDao.delete(JurisdictionUnit.class, unitId);
		
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}

	/**
	 * 
	 * @see JurisdictionUnitService#updateJurisdictionUnitStatus(Long, String)
	 */
	@Override
	public ServiceResult<Map<String, Object>> updateJurisdictionUnitStatus(Long unitId, String status) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String,Object>>();
		// Any non-empty status string is accepted and stored as given.
		if (unitId == null || StringUtil.isEmpty(status)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		JurisdictionUnit jurisdictionUnit = jurisdictionUnitDao.findByPk(JurisdictionUnit.class, unitId);
		// An unknown id is reported as a parameter error, not a data error.
		if (jurisdictionUnit == null) {
			serviceResult.setParamError("管辖单位信息获取错误");
			return serviceResult;
		}
		jurisdictionUnit.setStatus(status);
		jurisdictionUnit.setModifyTime(DateUtil.getSystemDate());
		jurisdictionUnitDao.update(jurisdictionUnit);
		
		serviceResult.setMessage("操作成功");
		return serviceResult;
	}

	/**
	 * 
	 * @see JurisdictionUnitService#isChildJurisdictionUnit(Long, Long)
	 */
	@Override
	public boolean isChildJurisdictionUnit(Long unitId, Long childUnitId) {
		// Only direct children are examined: with A above B above C, isChildJurisdictionUnit(A, C)
		// is false. Long.equals compares values rather than references, and a null childUnitId
		// never matches.
		boolean bResult = false;
		List<JurisdictionUnit> list = jurisdictionUnitDao.listJurisdictionUnitByUpperUnit(unitId);
		if (list != null && list.size() > 0) {
			for (JurisdictionUnit jurisdictionUnit : list) {
				if (jurisdictionUnit.getId().equals(childUnitId)) {
					bResult = true;
					break;
				}
			}
		}
		return bResult;
	}

}
