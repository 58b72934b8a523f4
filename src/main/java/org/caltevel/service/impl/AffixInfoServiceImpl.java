/*
 * Spring service for attachment records that guards the attachment DAO. Listing and deletion are
 * filtered by info type, table and id, and neither reaches the DAO when all three are empty; other
 * operations are inherited from BaseServiceImpl.
 */
package org.caltevel.service.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.AffixInfoDao;
import org.caltevel.service.AffixInfoService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("AffixInfoService")
public class AffixInfoServiceImpl extends BaseServiceImpl<AffixInfo> implements AffixInfoService {
	
	@Resource(name="AffixInfoDao")
	private AffixInfoDao affixInfoDao;

	@Override
	public List<AffixInfo> listAffixInfo(String infoType, String infoTable,
			String infoId) {
		// Only the all-empty case is cut short, and it returns null rather than an empty list; one
		// non-empty value is enough, and the others are passed on as given, possibly empty or
		// null.
		if(StringUtil.isEmpty(infoType) && StringUtil.isEmpty(infoTable) && StringUtil.isEmpty(infoId)){
			return null;
		}else{
			return affixInfoDao.listAffixInfo(infoType, infoTable, infoId);
		}
	}

	@Override
	public ServiceResult<Map<String, Object>> deleteAffixInfo(String infoType,
			String infoTable, String infoId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(infoType) && StringUtil.isEmpty(infoTable) && StringUtil.isEmpty(infoId)){
			serviceResult.setError("PARAM_ERROR", "必须指定任一参数值");
			return serviceResult;
		}else{
			// The DAO's delete count goes into the success message, so deleting 3 rows reports 3,
			// and zero rows is still reported as success.
			int deleteCount = affixInfoDao.deleteAffixInfo(infoType, infoTable, infoId);
			serviceResult.setMessage("操作成功,删除附件信息" + deleteCount + "条！");
			return serviceResult;
		}
	}

}
