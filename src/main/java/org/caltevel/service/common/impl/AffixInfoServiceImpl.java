/*
 * Lists and deletes attachment records matched by any mix of info type, info table and info id,
 * passing the three filters unchanged to the DAO. Both methods stop before the DAO when all three
 * filters are empty.
 */
package org.caltevel.service.common.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.common.AffixInfoDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.AffixInfoService;

// Not a bean of its own: 004's org.caltevel.service.impl.AffixInfoServiceImpl serves AffixInfoService.
public class AffixInfoServiceImpl extends BaseServiceImpl<AffixInfo> implements AffixInfoService{
	
	@Resource(name="AffixInfoDao")
	private AffixInfoDao affixInfoDao;
	
	/**
	 * 按照参数查询附件信息
	 * <note>
	 * 	参数全部为空时返回null
	 * </note>
	 * 
	 * @param infoType
	 * @param infoTable
	 * @param infoId
	 * @return
	 */
	public List<AffixInfo> listAffixInfo(String infoType,String infoTable,String infoId){
		// One non-empty filter is enough: with only infoId set, the query still runs and the two
		// empty filters go to the DAO as they are.
		if(!StringUtil.isEmpty(infoType) || !StringUtil.isEmpty(infoTable) || !StringUtil.isEmpty(infoId)){
			return affixInfoDao.listAffixInfo(infoType, infoTable, infoId);
		}else{
			// All filters empty gives null, not an empty list, so callers must check for null.
			return null;
		}
	}
	
	/**
	 * 删除附件信息
	 * @param infoType
	 * @param infoTable
	 * @param infoId
	 */
	public ServiceResult<Map<String,Object>> deleteAffixInfo(String infoType,String infoTable,String infoId){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		if(!StringUtil.isEmpty(infoType) || !StringUtil.isEmpty(infoTable) || !StringUtil.isEmpty(infoId)){
			// The DAO's row count goes into the message; three removed rows read "操作成功,删除附件信息3条！".
			int deleteCount=affixInfoDao.deleteAffixInfo(infoType, infoTable, infoId);
			serviceResult.setMessage("操作成功,删除附件信息"+deleteCount+"条！");
		}else{
			// All filters empty only sets a parameter error, so nothing is deleted.
			serviceResult.setParamError("必须指定任一参数值");
		}
		return serviceResult;
	}
	
}
