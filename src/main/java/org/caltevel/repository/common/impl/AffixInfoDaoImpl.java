package org.caltevel.repository.common.impl;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.AffixInfoDao;

/**
 * description: 附件信息持久化接口实现层
 *
 */
// Not a bean of its own: 004's org.caltevel.repository.impl.AffixInfoDaoImpl is bean AffixInfoDao.
public class AffixInfoDaoImpl extends BaseDaoImpl<AffixInfo> implements AffixInfoDao {

    /**
     * description: 获取关联的附件信息
     * @param infoType ：附件继承类型 为空字符串时不限
     * @param infoTable ：关联表名 为空字符串时不限
     * @param infoId ：关联主表ID 为空字符串时不限
     * @return：返回附件信息列表
     * 
     */
    public List<AffixInfo> listAffixInfo(String infoType, String infoTable, String infoId) {

        // Rows whose checkStatus is '-1' count as deleted and are never listed. An empty string
        // for any argument matches every value of that column, because '' = ?n is then true.
        String hql = "FROM AffixInfo WHERE checkStatus != '-1' AND (infoType = ?0 OR '' = ?0) AND (infoTable = ?1 OR '' = ?1) AND (infoId = ?2 OR '' = ?2)";
        return this.findByHQL(hql, new Object[] {infoType, infoTable, infoId});
    }

    /**
     * description: 删除指定信息对应关联的附件
     * @param infoType ：附件继承类型 为空字符串时不限
     * @param infoTable ：关联表名 为空字符串时不限
     * @param infoId ：关联主表ID 为空字符串时不限
     * @return 影响行数
     * 
     */
    @Transactional
    public int deleteAffixInfo(String infoType, String infoTable, String infoId) {

        // Deletion is soft: rows are only marked with checkStatus '-1', which listAffixInfo then
        // hides. With all three arguments empty, every attachment row is marked.
        String hql = "UPDATE AffixInfo SET checkStatus = '-1' "
                + "WHERE (infoType = :infoType OR '' = :infoType) AND (infoTable = :infoTable OR '' = :infoTable) AND (infoId = :infoId OR '' = :infoId)";
        return em.createQuery(hql).setParameter("infoType", infoType).setParameter("infoTable", infoTable)
                .setParameter("infoId", infoId).executeUpdate();
    }

}
