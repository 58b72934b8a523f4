package org.caltevel.repository;

import java.util.List;

import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * Attachment rows are soft deleted. deleteAffixInfo marks checkStatus '-1', and listAffixInfo
 * hides those rows.
 */
public interface AffixInfoDao extends BaseDao<AffixInfo>{
	
	/**
	 * 根据条件获取附件信息列表
	 * 
	 * @param infoType：单位类型【信息来源类型，参照数据字典SFILETYPE】
	 * @param infoTable：单位表名
	 * @param infoId：单位ID（为UUID）
	 * @return 附件信息列表
	 */
	List<AffixInfo> listAffixInfo(String infoType, String infoTable, String infoId);

	/**
	 * 根据条件删除附件信息列表
	 * 
	 * @param infoType：单位类型【信息来源类型，参照数据字典SFILETYPE】
	 * @param infoTable：单位表名
	 * @param infoId：单位ID（为UUID）
	 * @return 受影响的记录数
	 */
	int deleteAffixInfo(String infoType, String infoTable, String infoId);

}
