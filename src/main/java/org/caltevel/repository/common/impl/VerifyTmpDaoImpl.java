/*
 * Reads, updates and deletes VerifyTmp rows by their composite key VerifyTmpPK through the
 * inherited entity manager, each inside a Spring transaction.
 */
package org.caltevel.repository.common.impl;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.VerifyTmpDao;

/**
 * 
 * 校验码数据库表的操作类：修改、查询、删除
 */
@Repository("VerifyTmpDao")
public class VerifyTmpDaoImpl extends BaseDaoImpl<VerifyTmp> implements VerifyTmpDao {

	/**
	 * 更新校验码
	 * @param verifyTmp
	 */
    @Override
    @Transactional
	public void updateVerifyTmp(VerifyTmp verifyTmp) {
		// merge copies the object's state onto the row with the same key, or inserts a new row
		// when there is none; the object passed in does not itself become managed.
		em.merge(verifyTmp);
	}

	/**
	 * 根据联合主键删除
	 * @param verifyTmpPK
	 */
	@Override
	@Transactional
	public void deleteVerifyTmp(VerifyTmpPK verifyTmpPK) {
		VerifyTmp verifyTmp = em.find(VerifyTmp.class, verifyTmpPK);
		// remove needs a managed instance, hence the find first; a key with no row is ignored
		// without error.
		if (verifyTmp != null)
			em.remove(verifyTmp);
	}

	/**
	 * 根据联合主键查询
	 * @param verifyTmpPK
	 * @return
	 */
    @Override
    @Transactional
	public VerifyTmp findByPK(VerifyTmpPK verifyTmpPK) {
		// Returns null when no row has this key.
		return em.find(VerifyTmp.class, verifyTmpPK);
	}
}
