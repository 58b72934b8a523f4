/*
 * Maintains attachment upload records. Each operation returns a ServiceResult that carries either
 * a parameter error, a data error or a success message instead of throwing. Status changes are
 * made either on a single loaded entity with a modification timestamp, or in bulk through one DAO
 * call that reports how many rows changed. The class also deletes records by date range and hands
 * out the next display order number.
 */
package org.caltevel.service.common.impl;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixUpload;
import org.caltevel.repository.common.AffixUploadDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.common.AffixUploadService;

/**
 * AffixUploadServiceImpl
 * 附件上传表
 */
@Service("affixUploadService")
public class AffixUploadServiceImpl extends BaseServiceImpl<AffixUpload> implements AffixUploadService {
	@Resource(name = "AffixUploadDao")
	private AffixUploadDao affixUploadDao;

	/**
	 * Checks run in order: arguments, then existence, then whether anything changes. Setting the
	 * status to its current value is reported as a data error and writes nothing, so modifyTime
	 * only moves on a real change.
	 */
	public ServiceResult<Object> updateAffixUploadStatus(Long affixId,String status) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		if(affixId == null || StringUtil.isEmpty(status)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;
		}
		AffixUpload affixUpload = affixUploadDao.findByPk(AffixUpload.class, affixId);
		if(affixUpload == null){
			serviceResult.setDataError("未查询到附件信息");
			return serviceResult;
		}
		if(status.equals(affixUpload.getStatus())){
			serviceResult.setDataError("状态更新前后信息一致");
			return serviceResult;			
		}
		
		affixUpload.setStatus(status);
		affixUpload.setModifyTime(DateUtil.getSystemDate());
		affixUploadDao.update(affixUpload);
		serviceResult.setMessage("操作成功");
		return serviceResult;		
	}

	/**
	 * affixIds is passed to the DAO as one string. The message reports the DAO's row count, for
	 * example 3 gives a message ending in "3条！".
	 */
	public ServiceResult<Object> updateAffixStatusByAffixIds(String affixIds,String status) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		if(StringUtil.isEmpty(affixIds) || StringUtil.isEmpty(status)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;
		}		
		int updateCount = affixUploadDao.updateAffixStatusByAffixIds(affixIds,status);
		serviceResult.setMessage(new StringBuilder("更新成功，本次更新数据").append(updateCount).append("条！").toString());
		return serviceResult;	
	}	

	/**
	 * Both dates must be non-null because endDate.before(startDate) dereferences them. Equal dates
	 * pass the check, and only an end strictly before the start is rejected.
	 */
	public ServiceResult<Object> deleteAffixUpload(Date startDate,Date endDate) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		if(endDate.before(startDate)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;		
		}
		affixUploadDao.deleteAffixUpload(startDate, endDate);
		serviceResult.setMessage("删除成功");
		return serviceResult;		
	}

	/**
	 * Takes the record with the highest order number and adds one, for example 41 gives 42. With
	 * no records the DAO returns null and numbering starts at 1.
	 */
	public Integer getNewOrderNo() {
		Integer orderNo = 1;
		AffixUpload affixUpload = this.affixUploadDao.getMaxOrderNoAffixUpload();
		if(affixUpload!=null){
			orderNo = affixUpload.getOrderNo().intValue()+1;
		}
		return orderNo;
	}
}
