package org.caltevel.repository.common;

import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.base.BaseDao;

/**
 * 
 * 校验码数据库表的操作类：修改、查询、删除
 */
public interface VerifyTmpDao extends BaseDao<VerifyTmp> {

	/**
	 * 更新校验码
	 * @param verifyTmp
	 */
	public void updateVerifyTmp(VerifyTmp verifyTmp);

	/**
	 * 根据联合主键删除
	 * @param verifyTmpPK
	 */
	public void deleteVerifyTmp(VerifyTmpPK verifyTmpPK);

	/**
	 * 根据联合主键查询
	 * @param verifyTmpPK
	 * @return
	 */
	public VerifyTmp findByPK(VerifyTmpPK verifyTmpPK);
}
