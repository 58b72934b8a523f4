package org.caltevel.service;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.service.base.BaseService;

/**
 * At least one of type, table or ID must be non-empty; with none, listing yields null and deletion
 * a PARAM_ERROR result.
 */
public interface AffixInfoService extends BaseService<AffixInfo> {
	
	/**
	 * 根据业务类型、表名、业务ID获取附件列表
	 * @param infoType
	 * @param infoTable
	 * @param infoId
	 * @return
	 */
	List<AffixInfo> listAffixInfo(String infoType, String infoTable,
			String infoId);
	
	/**
	 * 删除附件
	 * @param infoType
	 * @param infoTable
	 * @param infoId
	 * @return
	 */
	ServiceResult<Map<String, Object>> deleteAffixInfo(String infoType, String infoTable,
			String infoId);
	
}
