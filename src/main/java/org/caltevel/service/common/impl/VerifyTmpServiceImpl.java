/*
 * Wraps VerifyTmpDao for reading, writing and deleting stored verification codes keyed by
 * VerifyTmpPK.
 */
package org.caltevel.service.common.impl;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.common.VerifyTmpDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.common.VerifyTmpService;

@Service("verifyTmpService")
public class VerifyTmpServiceImpl  extends BaseServiceImpl<VerifyTmp> implements VerifyTmpService  {
	@Resource(name="VerifyTmpDao")
	private VerifyTmpDao verifyTmpDao;

	/**
	 * Each update runs in a transaction and then clears every entry of adminCache, not just
	 * entries for this code.
	 */
	@Transactional
	@CacheEvict(value="adminCache",allEntries=true)
	public void updateVerifyTmp(VerifyTmp verifyTmp){
		verifyTmpDao.update(verifyTmp);
	}
	@Override
	public void deleteVerifyTmp(VerifyTmpPK verifyTmpPK){
		// Deletes the stored code for the given key, without cache eviction.
		verifyTmpDao.deleteVerifyTmp(verifyTmpPK);
	}
	@Override
	public VerifyTmp findByPK(VerifyTmpPK verifyTmpPK) {
		return verifyTmpDao.findByPK(verifyTmpPK);
	}
}
