package org.caltevel.repository.common;

import java.util.List;

import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * description: 附件信息持久化接口层
 *
 */
public interface AffixInfoDao extends BaseDao<AffixInfo> {

    /**
     * description: 获取关联的附件信息
     * @param infoType ：附件继承类型 为空字符串时不限
     * @param infoTable ：关联表名 为空字符串时不限
     * @param infoId ：关联主表ID 为空字符串时不限
     * @return：返回附件信息列表
     * 
     */
    public List<AffixInfo> listAffixInfo(String infoType, String infoTable, String infoId);

    /**
     * description: 删除指定信息对应关联的附件
     * @param infoType ：附件继承类型 为空字符串时不限
     * @param infoTable ：关联表名 为空字符串时不限
     * @param infoId ：关联主表ID 为空字符串时不限
     * @return 影响行数
     * 
     */
    public int deleteAffixInfo(String infoType, String infoTable, String infoId);
}
