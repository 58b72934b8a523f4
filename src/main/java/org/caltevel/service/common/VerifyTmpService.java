package org.caltevel.service.common;

import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.service.base.BaseService;

/**
 * The verification codes stored per account and code type.
 */
public interface VerifyTmpService extends BaseService<VerifyTmp> {

	void updateVerifyTmp(VerifyTmp verifyTmp);

	void deleteVerifyTmp(VerifyTmpPK verifyTmpPK);

	VerifyTmp findByPK(VerifyTmpPK verifyTmpPK);

}
