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

@Service("affixUploadService")
public class AffixUploadServiceImpl extends BaseServiceImpl<AffixUpload> implements AffixUploadService{

	@Resource(name="AffixUploadDao")
	private AffixUploadDao affixUploadDao;
	
	/**
	 * 更新附件信息状态
	 * @param affixId
	 * @param status
	 */
	@Override
	public ServiceResult<Object> updateAffixUploadStatus(Long affixId,String status) {
		ServiceResult<Object> serviceResult=new ServiceResult<>();
		// A null id or empty status is reported through the result, not thrown.
		if(affixId==null || StringUtil.isEmpty(status)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;
		}else{
			//获取附件信息
			AffixUpload affixUpload=affixUploadDao.findByPk(AffixUpload.class, affixId);
			if(affixUpload==null){
				serviceResult.setDataError("未查询到附件信息");
				return serviceResult;
			}else if(status.equals(affixUpload.getStatus())){
				serviceResult.setDataError("状态更新前后信息一致");
				return serviceResult;
			}
			affixUpload.setStatus(status);
			affixUpload.setModifyTime(DateUtil.getSystemDate());
			affixUploadDao.update(affixUpload);
			serviceResult.setMessage("操作成功");
			return serviceResult;
		}
	}

	/**
	 * 批量更新附件信息状态
	 * @param affixIds 以,隔开
	 * @param status
	 */
	@Override
	public ServiceResult<Object> updateAffixStatusByAffixIds(String affixIds,String status) {
		ServiceResult<Object> serviceResult=new ServiceResult<>();
		if(StringUtil.isEmpty(affixIds)|| StringUtil.isEmpty(status)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;
		}else{
			// The comma-separated id string is passed to the DAO as-is. No splitting or per-id
			// validation is done here.
			int updateCount=affixUploadDao.updateAffixStatusByAffixIds(affixIds, status);
			serviceResult.setMessage("更新成功，本次更新数据"+updateCount+"条！");
			return serviceResult;
		}
	}
	
	/**
	 * 按照日期创建时间删除附件信息
	 */
	@Override
	public ServiceResult<Object> deleteAffixUpload(Date startDate,Date endDate){
		ServiceResult<Object> serviceResult=new ServiceResult<>();
		// Only an end date earlier than the start date is rejected. Equal dates pass through to
		// the delete.
		if(endDate.before(startDate)){
			serviceResult.setParamError("参数信息异常");
			return serviceResult;
		}else{
			affixUploadDao.deleteAffixUpload(startDate, endDate);
			serviceResult.setMessage("删除成功");
			return serviceResult;
		}
	}
	
	/**
	 * 获取新的作为升序排列附件信息
	 * @return
	 */
	public Integer getNewOrderNo(){
		// Order numbers start at 1 when no upload exists yet.
		Integer orderNo=1;
		AffixUpload affixUpload=affixUploadDao.getMaxOrderNoAffixUpload();
		if(affixUpload!=null){
			// The next number is one past the current maximum: if the highest orderNo is 7, this
			// returns 8.
			orderNo=affixUpload.getOrderNo()+1;
		}
		return orderNo;
	}
	
}
