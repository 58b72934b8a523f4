/*
 * Manages expert records whose mobile, phone, email and address are kept encrypted through one
 * shared sm4Utils instance. Writes encrypt the entity in place before the DAO stores it, while
 * reads return decrypted copies, so objects loaded by the DAO keep their stored values. Search and
 * duplicate-check values are encrypted the same way before they reach the DAO, so they compare
 * with the stored columns. Insert and update stop when another expert already holds the mobile,
 * phone or email. Otherwise they attach the given affixes to the expert's userId under table
 * "expert_info" and put the record back into auditing status. Audit sets the reviewer's status and
 * logs an entry through auditFlowService.
 */
package org.caltevel.service.module.expert.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.enums.AuditStatusEnum;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.crypto.sm.SM4Utils;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.entities.module.expert.ExpertInfo;
import org.caltevel.repository.module.expert.ExpertInfoDao;
import org.caltevel.service.AffixInfoService;
import org.caltevel.service.AuditFlowService;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.expert.ExpertInfoService;

@Service("expertInfoService")
public class ExpertInfoServiceImpl extends BaseServiceImpl<ExpertInfo> implements ExpertInfoService {

	@Resource(name = "ExpertInfoDao")
	private ExpertInfoDao expertInfoDao;
	@Autowired
	private AuditFlowService auditFlowService;
	@Autowired
	private AffixInfoService affixInfoService;
	/**
	 * One instance handles every encryption and decryption here, so stored values and search
	 * values are produced with the same key.
	 */
	SM4Utils sm4Utils = new SM4Utils("YOUR_SM4_KEY_16B");

	@Override
	public QueryResult<ExpertInfo> queryExpertInfoResult(int start, int limit, String userName, String mobile,
			String email, String tradeCode, String areaCode, String workStatus, String status) {
		// Blank filters pass through unchanged; non-blank mobile and email are encrypted so they
		// can be compared with the encrypted stored columns, while userName and the codes are sent
		// as given.
		mobile = StringUtil.isEmpty(mobile) ? mobile : sm4Utils.encryptData_ECB(mobile);
		email= StringUtil.isEmpty(email) ? email : sm4Utils.encryptData_ECB(email);
		QueryResult<ExpertInfo> queryResult = expertInfoDao.queryExpertInfoResult(start, limit, userName, mobile, 
				email, tradeCode, areaCode,workStatus, status);
		// Each row is replaced by a decrypted copy; a null or empty result is returned untouched.
		if(queryResult != null && queryResult.getRows().size() > 0) {
			List<ExpertInfo> expertInfoList = new ArrayList<>();
			for(ExpertInfo expertInfo:queryResult.getRows()) {
				expertInfoList.add(decodeDataECB(expertInfo));
			}
			queryResult.setRows(expertInfoList);
			return queryResult;
		}
		return queryResult;
	}

	@Override
	public ExpertInfo findById(String userId) {
		// A blank id returns null without a DAO call; a missing record also yields null, because
		// decodeDataECB returns null for null input.
		if (StringUtil.isEmpty(userId)) {
			return null;
		}
		ExpertInfo expertInfo = expertInfoDao.findByPk(ExpertInfo.class, userId);
		return decodeDataECB(expertInfo);
	}

	@Override
	public Map<String, Object> getExpertInfoById(String userId) {
		// Stays null when no expert is found, so callers get null rather than an empty map.
		Map<String, Object> expertDataMap = null;
		ExpertInfo expertInfo = findById(userId);
		if (expertInfo != null) {
			// Attachments are looked up by table "expert_info" and the expert's userId, the same
			// keys that insert and update write on each affix.
			List<AffixInfo> affixInfoList = affixInfoService.listAffixInfo("", "expert_info", expertInfo.getUserId());
			expertDataMap = new HashMap<>();
			expertDataMap.put("expertInfo", expertInfo);
			expertDataMap.put("affixInfoList", affixInfoList);
		}
		return expertDataMap;
	}

	@Override
	public ServiceResult<Map<String, Object>> insertExpertInfo(ExpertInfo expertInfo, List<AffixInfo> affixList) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<>();
		if (expertInfo == null) {
			serviceResult.setParamError("参数获取错误");
			return serviceResult;
		}
		// Lookup values are encrypted as in the query method so they match the stored ciphertext;
		// blank ones are passed as given.
		List<ExpertInfo> expertList = expertInfoDao.listExpertInfo(StringUtil.isEmpty(expertInfo.getMobile()) ? expertInfo.getMobile() : sm4Utils.encryptData_ECB(expertInfo.getMobile()),
				StringUtil.isEmpty(expertInfo.getPhone()) ? expertInfo.getPhone() : sm4Utils.encryptData_ECB(expertInfo.getPhone()),
				StringUtil.isEmpty(expertInfo.getEmail()) ? expertInfo.getEmail() : sm4Utils.encryptData_ECB(expertInfo.getEmail()));
		if (expertList != null && expertList.size() > 0) {
			// Only the first match is decrypted and checked, and each equal field sets a param
			// error; the method returns with nothing written even if no field matched.
			ExpertInfo expert = decodeDataECB(expertList.get(0));
			if (!StringUtil.isEmpty(expertInfo.getMobile()) && expertInfo.getMobile().equals(expert.getMobile())) {
				serviceResult.setParamError("当前手机号码已存在");
			}
			if (!StringUtil.isEmpty(expertInfo.getPhone()) && expertInfo.getPhone().equals(expert.getPhone())) {
				serviceResult.setParamError("当前电话号码已存在");
			}
			if (!StringUtil.isEmpty(expertInfo.getEmail()) && expertInfo.getEmail().equals(expert.getEmail())) {
				serviceResult.setParamError("当前电子邮件已存在");
			}
			return serviceResult;
		}
		// Affixes are saved before the expert row and point at expertInfo.getUserId(), so the
		// caller must have set userId; each affix gets a fresh id and checkStatus "0".
		if (affixList != null && affixList.size() > 0) {
			for (AffixInfo affixInfo : affixList) {
				affixInfo.setId(IdWorker.getInstance().nextId());
				affixInfo.setInfoTable("expert_info");
				affixInfo.setInfoId(expertInfo.getUserId());
				affixInfo.setCheckStatus("0");
				affixInfoService.update(affixInfo);
			}
		}
		// New experts always start in auditing status.
		expertInfo.setStatus(AuditStatusEnum.auditing.getValue());
		expertInfo.setCreateTime(DateUtil.getSystemDate());
		expertInfo.setModifyTime(DateUtil.getSystemDate());
		// encryptDataECB changes the passed object in place, so after this call the caller's
		// expertInfo holds the encrypted mobile, phone, email and address.
		expertInfoDao.insert(encryptDataECB(expertInfo));
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}
	
	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> updateExpertInfo(ExpertInfo expertInfo, List<AffixInfo> affixList) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<>();
		if (expertInfo == null) {
			serviceResult.setParamError("参数获取错误");
			return serviceResult;
		}
		List<ExpertInfo> expertList = expertInfoDao.listExpertInfo(StringUtil.isEmpty(expertInfo.getMobile()) ? expertInfo.getMobile() : sm4Utils.encryptData_ECB(expertInfo.getMobile()),
				StringUtil.isEmpty(expertInfo.getPhone()) ? expertInfo.getPhone() : sm4Utils.encryptData_ECB(expertInfo.getPhone()),
				StringUtil.isEmpty(expertInfo.getEmail()) ? expertInfo.getEmail() : sm4Utils.encryptData_ECB(expertInfo.getEmail()));
		if (expertList != null && expertList.size() > 0) {
			// the first record belonging to another expert decides the conflict message
			for(ExpertInfo expert:expertList) {
				expert = decodeDataECB(expert);
				// The expert's own record is skipped, so keeping an unchanged mobile, phone or
				// email does not count as a conflict.
				if (!expert.getUserId().equals(expertInfo.getUserId())) {
					if (!StringUtil.isEmpty(expertInfo.getMobile()) && expertInfo.getMobile().equals(expert.getMobile())) {
						serviceResult.setParamError("当前手机号码已存在");
					}
					if (!StringUtil.isEmpty(expertInfo.getPhone()) && expertInfo.getPhone().equals(expert.getPhone())) {
						serviceResult.setParamError("当前电话号码已存在");
					}
					if (!StringUtil.isEmpty(expertInfo.getEmail()) && expertInfo.getEmail().equals(expert.getEmail())) {
						serviceResult.setParamError("当前电子邮件已存在");
					}
					return serviceResult;
				}
			}
		}
		// Existing affixes are deleted and the given list re-added, which replaces the whole set;
		// the delete's result becomes the returned result. @Transactional lets the delete, the
		// re-adds and the row update roll back together on a runtime exception.
		serviceResult = affixInfoService.deleteAffixInfo("", "expert_info", expertInfo.getUserId());
		if (affixList != null && affixList.size() > 0) {
			for (AffixInfo affixInfo : affixList) {
				affixInfo.setId(IdWorker.getInstance().nextId());
				affixInfo.setInfoTable("expert_info");
				affixInfo.setInfoId(expertInfo.getUserId());
				affixInfo.setCheckStatus("0");
				affixInfoService.update(affixInfo);
			}
		}
		// Any edit sends the expert back to auditing for review.
		expertInfo.setStatus(AuditStatusEnum.auditing.getValue());
		expertInfo.setModifyTime(DateUtil.getSystemDate());
		expertInfoDao.update(encryptDataECB(expertInfo));
		serviceResult.setMessage("保存成功");
		return serviceResult;
	}
	
	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> auditExpertInfo(ExpertInfo expertInfo, AuditMessageDto auditMessageDto) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<>();
		if (expertInfo == null || auditMessageDto == null) {
			serviceResult.setParamError("参数获取失败");
			return serviceResult;
		}
		// Any status other than pass counts as a rejection and needs a reason. For example, a
		// rejected status with blank auditContent returns a param error before anything is read or
		// written.
		if (!AuditStatusEnum.pass.getValue().equals(auditMessageDto.getAuditStatus())) {
			if (StringUtil.isEmpty(auditMessageDto.getAuditContent())) {
				serviceResult.setParamError("审核不通过时，审核意见不能为空");
				return serviceResult;
			}
		}
		// The stored row is reloaded and only its status and modify time change, so its encrypted
		// fields are written back as stored, without decrypting.
		ExpertInfo oldExpertInfo = expertInfoDao.findByPk(ExpertInfo.class, expertInfo.getUserId());
		if (oldExpertInfo == null) {
			serviceResult.setDataError("专家信息获取失败");
			return serviceResult;
		}
		oldExpertInfo.setStatus(auditMessageDto.getAuditStatus());
		oldExpertInfo.setModifyTime(DateUtil.getSystemDate());
		expertInfoDao.update(oldExpertInfo);
		// The returned result is the audit-flow insert's, so a failure there is reported even
		// though the status update has already run.
		serviceResult = auditFlowService.insertNewAuditFlow("expert_info", expertInfo.getUserId(), auditMessageDto.getAuditUser(),
				auditMessageDto.getAuditUserName(), auditMessageDto.getAuditStatus() ,auditMessageDto.getAuditContent());
		if (serviceResult.isSuccess()) {
			serviceResult.setMessage("审核完成");
		}
		return serviceResult;
	}

	/**
	 * 
	 * @Description 加密数据
	 * @param expertInfo
	 * @return
	 *
	 */
	private ExpertInfo encryptDataECB(ExpertInfo expertInfo) {
		// Null passes through, and blank fields are left as they are, so empty values are never
		// encrypted; address is encrypted too, though no lookup here uses it.
		if(expertInfo != null) {
			if (!StringUtil.isEmpty(expertInfo.getMobile()))
				expertInfo.setMobile(sm4Utils.encryptData_ECB(expertInfo.getMobile()));
			if (!StringUtil.isEmpty(expertInfo.getPhone()))
				expertInfo.setPhone(sm4Utils.encryptData_ECB(expertInfo.getPhone()));
			if (!StringUtil.isEmpty(expertInfo.getEmail()))
				expertInfo.setEmail(sm4Utils.encryptData_ECB(expertInfo.getEmail()));
			if (!StringUtil.isEmpty(expertInfo.getAddress()))
				expertInfo.setAddress(sm4Utils.encryptData_ECB(expertInfo.getAddress()));
		}
		return expertInfo;
	}
	
	/**
	 * 
	 * @Description 解密数据
	 * @param expertInfo
	 * @return
	 *
	 */
	private ExpertInfo decodeDataECB(ExpertInfo expertInfo) {
		// Works on a BeanUtils copy so the object the DAO returned keeps its encrypted values;
		// null input gives null, and blank fields are copied unchanged.
		ExpertInfo copyExpertInfo = null;
		if(expertInfo != null) {
			copyExpertInfo = new ExpertInfo();
			BeanUtils.copyProperties(expertInfo, copyExpertInfo);
			if (!StringUtil.isEmpty(copyExpertInfo.getMobile()))
				copyExpertInfo.setMobile(sm4Utils.decryptData_ECB(copyExpertInfo.getMobile()));
			if (!StringUtil.isEmpty(copyExpertInfo.getPhone()))
				copyExpertInfo.setPhone(sm4Utils.decryptData_ECB(copyExpertInfo.getPhone()));
			if (!StringUtil.isEmpty(copyExpertInfo.getEmail()))
				copyExpertInfo.setEmail(sm4Utils.decryptData_ECB(copyExpertInfo.getEmail()));
			if (!StringUtil.isEmpty(copyExpertInfo.getAddress()))
				copyExpertInfo.setAddress(sm4Utils.decryptData_ECB(copyExpertInfo.getAddress()));
		}
		return copyExpertInfo;
	}
}
