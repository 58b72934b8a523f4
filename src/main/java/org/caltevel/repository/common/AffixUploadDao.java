package org.caltevel.repository.common;

import java.util.Date;

import org.caltevel.entities.common.AffixUpload;
import org.caltevel.repository.base.BaseDao;

/**
 * 附件管理DAO接口
 */
public interface AffixUploadDao extends BaseDao<AffixUpload> {

    /**
     * 根据id集合批量修改 附件 状态
     * @param affixIds 多个通过String拼接在一起的ids
     * @return
     */
    int updateAffixStatusByAffixIds(String affixIds, String status);

    /**
     * 根据开始结束时间，批量删除数据
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    void deleteAffixUpload(Date startDate, Date endDate);

    /**
     * 根据附件Id和status，更新附件数据库状态
     * @param affixId
     * @param status
     */
    void updateAffixUploadStatus(Long affixId, String status);

    /**
     * 获取最大排序号的对象
     * @return
     */
    AffixUpload getMaxOrderNoAffixUpload();
}
