package org.caltevel.service.module.expert;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.entities.module.expert.ExpertInfo;
import org.caltevel.service.base.BaseService;

/**
 * The expert registry: registration with attachments, update, lookup, paged query and audit.
 */
public interface ExpertInfoService extends BaseService<ExpertInfo> {

	/**
	 * Paged query; the contact values come back decrypted.
	 */
	QueryResult<ExpertInfo> queryExpertInfoResult(int start, int limit, String userName, String mobile, String email,
			String tradeCode, String areaCode, String workStatus, String status);

	/**
	 * One expert, decrypted, or null.
	 */
	ExpertInfo findById(String userId);

	/**
	 * The keys expertInfo and affixInfoList, or null when there is no such expert.
	 */
	Map<String, Object> getExpertInfoById(String userId);

	/**
	 * Registers an expert with its attachments; a mobile, phone or email already taken is refused.
	 */
	ServiceResult<Map<String, Object>> insertExpertInfo(ExpertInfo expertInfo, List<AffixInfo> affixList);

	/**
	 * Updates an expert and replaces its attachments.
	 */
	ServiceResult<Map<String, Object>> updateExpertInfo(ExpertInfo expertInfo, List<AffixInfo> affixList);

	/**
	 * Sets the expert's status and writes the audit flow; a rejection needs a comment.
	 */
	ServiceResult<Map<String, Object>> auditExpertInfo(ExpertInfo expertInfo, AuditMessageDto auditMessageDto);
}
