/*
 * Declares operations on AffixUpload records beyond the inherited insert, update, delete and
 * findByPk; three of the four return a ServiceResult, and getNewOrderNo returns an Integer.
 */
package org.caltevel.service.common;

import java.util.Date;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.common.AffixUpload;
import org.caltevel.service.base.BaseService;

/**
 * Attachment uploads: status changes, clean-up and order numbers.
 */
public interface AffixUploadService extends BaseService<AffixUpload> {

	ServiceResult<Object> updateAffixUploadStatus(Long affixId, String status);

	ServiceResult<Object> updateAffixStatusByAffixIds(String affixIds, String status);

	ServiceResult<Object> deleteAffixUpload(Date startDate, Date endDate);

	Integer getNewOrderNo();

}
