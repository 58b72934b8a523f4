/*
 * Runs JPA queries on AffixUpload rows through the entity manager `em` inherited from BaseDaoImpl.
 * The three write methods each run as one bulk statement inside a Spring transaction, so they
 * change rows in the database without loading entities, and entities already loaded in the same
 * persistence context keep their old values. The read method returns the single AffixUpload with
 * the highest orderNo.
 */
package org.caltevel.repository.common.impl;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.AffixUpload;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.AffixUploadDao;

/**
 * 附件管理DAO类
 */
@Repository("AffixUploadDao")
public class AffixUploadDaoImpl extends BaseDaoImpl<AffixUpload> implements AffixUploadDao {

    @Override
    @Transactional
    public int updateAffixStatusByAffixIds(String affixIds, String status) {
        // Every row whose id is one of the comma-joined affixIds gets the new status,
        // modifyTime set to now and a remark of the current time followed by a batch-check marker.
        String hql = "UPDATE AffixUpload SET status = :status, modifyTime=NOW(), remark=CONCAT(NOW(),'批量校验更新')  WHERE LOCATE(CONCAT(',', id, ','), CONCAT(',', :affixIds, ',')) > 0";
        // Wrapping both the id and the list in commas makes each id match exactly: with affixIds
        // "5,12", id 5 finds ",5," inside ",5,12," but id 1 does not, whereas a bare search would
        // find "1" inside "12". The return value is the number of rows changed.
        return em.createQuery(hql).setParameter("status", status).setParameter("affixIds", affixIds).executeUpdate();
    }

    @Override
    @Transactional
    public void deleteAffixUpload(Date startDate, Date endDate) {
        // Only rows with status '0' are deleted. A null date makes its own condition true: a null
        // startDate has no lower bound, and two nulls delete every status '0' row. The range is
        // half-open, so a row created exactly at endDate is kept.
        String sql = "DELETE FROM affix_upload WHERE status = '0'" +
                " AND (create_time >= :startDate OR :startDate IS NULL)" +
                " AND (create_time < :endDate OR :endDate IS NULL)" ;
        em.createNativeQuery(sql).setParameter("startDate", startDate).setParameter("endDate", endDate).executeUpdate();
        em.flush();
    }

    @Override
    @Transactional
    public void updateAffixUploadStatus(Long affixId, String status) {
        String hql = "UPDATE AffixUpload SET status = :status WHERE id = :affixId";
        // A null affixId changes no row, because id = NULL is never true in SQL.
        em.createQuery(hql).setParameter("status", status).setParameter("affixId", affixId).executeUpdate();
        em.flush();
    }

    @Override
    public AffixUpload getMaxOrderNoAffixUpload() {
        String hql = "FROM AffixUpload ORDER BY orderNo DESC";
        // Descending order with setMaxResults(1) fetches only the top row; an empty table gives an
        // empty list and so a null return.
        List<AffixUpload> list = em.createQuery(hql).setFirstResult(0).setMaxResults(1).getResultList();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
