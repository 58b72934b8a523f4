/*
 * Records and removes audit decisions for a business record identified by source table and source
 * id. Each record has one AuditFlow header holding the latest result, plus AuditDetail rows, one
 * per decision, linked to it by flow id. insertNewAuditFlow creates or refreshes the header and
 * appends a detail. The two delete methods remove details before the header inside a transaction
 * and roll back on failure, while reads go straight to AuditFlowDao.
 */
package org.caltevel.service.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AuditDetail;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.AuditDetailDao;
import org.caltevel.repository.AuditFlowDao;
import org.caltevel.service.AuditFlowService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("AuditFlowService")
public class AuditFlowServiceImpl extends BaseServiceImpl<AuditFlow> implements AuditFlowService{
	
	@Resource(name="AuditFlowDao")
	private AuditFlowDao auditFlowDao;
	
	@Resource(name="AuditDetailDao")
	private AuditDetailDao auditDetailDao;

	@Override
	public AuditFlow getAuditFlowByInfoId(String sourceTable, String sourceId) {
		return auditFlowDao.getAuditFlowByInfoId(sourceTable, sourceId);
	}

	@Override
	public Map<String, Object> getNewAuditFlowDetail(String sourceTable,
			String sourceId) {
		// Treats the first row of the full detail listing as the latest, so the result depends on
		// the DAO's ordering; a null or empty list yields null.
		List<Map<String, Object>> list = auditFlowDao.listAllAuditFlowDetail(sourceTable, sourceId);
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> listAllAuditFlowDetail(String sourceTable,
			String sourceId) {
		return auditFlowDao.listAllAuditFlowDetail(sourceTable, sourceId);
	}

	@Override
	public List<Map<String, Object>> listUserAuditFlowDetail(String sourceTable,
			String sourceId, String auditorId) {
		return auditFlowDao.listUserAuditFlowDetail(sourceTable, sourceId, auditorId);
	}

	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> insertNewAuditFlow(
			String sourceTable, String sourceId, String auditorId,
			String auditorName, String auditStatus, String auditContent) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		// auditorName and auditContent are optional: the callers require a comment only for a rejection.
		if(StringUtil.isEmpty(sourceTable) || StringUtil.isEmpty(sourceId) || StringUtil.isEmpty(auditorId) 
				|| StringUtil.isEmpty(auditStatus)){
			// sourceTable, sourceId, auditorId and auditStatus are required; if any one is empty,
			// PARAM_ERROR is returned before any read or write.
			serviceResult.setError("PARAM_ERROR", "参数获取错误");
			return serviceResult;
		}
		// Reuses the existing header for this source, so repeated audits share one flow id and
		// accumulate details under it.
		AuditFlow auditFlow = auditFlowDao.getAuditFlowByInfoId(sourceTable, sourceId);
		String flowId = "";
		// First audit creates a header with a fresh UUID; currAuditor and createTime are set only
		// here, so a later audit by another user leaves currAuditor unchanged.
		if(auditFlow == null){
			flowId = StringUtil.getRandomUUID();
			auditFlow = new AuditFlow();
			auditFlow.setId(flowId);
			auditFlow.setSourceTable(sourceTable);
			auditFlow.setSourceId(sourceId);
			auditFlow.setCurrAuditor(auditorId);
			auditFlow.setFinalResult(auditStatus);
			auditFlow.setCreateTime(DateUtil.getSystemDate());
			auditFlow.setModifyTime(DateUtil.getSystemDate());
		}else{
			flowId = auditFlow.getId();
			auditFlow.setFinalResult(auditStatus);
			auditFlow.setModifyTime(DateUtil.getSystemDate());
		}
		
		AuditDetail auditDetail = new AuditDetail();
		auditDetail.setId(StringUtil.getRandomUUID());
		auditDetail.setFlowId(flowId);
		auditDetail.setAuditorId(auditorId);
		auditDetail.setAuditorName(auditorName);
		auditDetail.setStatus(auditStatus);
		auditDetail.setContent(auditContent);
		auditDetail.setCreateTime(DateUtil.getSystemDate());
		// The header is saved before the detail row, both inside this method's transaction, so an
		// unchecked exception from either call rolls back both.
		auditFlowDao.update(auditFlow);
		auditDetailDao.insert(auditDetail);
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}

	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> deleteAuditFlowBySource(
			String sourceTable, String sourceId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(sourceTable) || StringUtil.isEmpty(sourceId) ){
			serviceResult.setError("PARAM_ERROR", "参数获取失败");
			return serviceResult;
		}
		try{
			// Details are removed before the header, the same order deleteAuditFlowById uses; here
			// they are matched by source rather than by flow id.
			auditDetailDao.deleteAuditDetailBySource(sourceTable, sourceId);
			auditFlowDao.deleteAuditFlowBySource(sourceTable, sourceId);
			serviceResult.setMessage("删除成功");
		}catch(Exception e){
			// The exception is caught so the caller gets a DATA_EXCEPTION result instead of a
			// throw; because Spring then sees a normal return, the transaction is marked
			// rollback-only by hand so neither delete is committed.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			serviceResult.setError("DATA_EXCEPTION", "删除失败，失败原因：" + e.getMessage());
		}
		return serviceResult;
	}

	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> deleteAuditFlowById(String flowId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(flowId)){
			serviceResult.setError("PARAM_ERROR", "参数获取失败");
			return serviceResult;
		}
		try{
			// Details are cleared by flow id before the header row is deleted by its primary key.
			auditDetailDao.deleteAuditDetailByFlowId(flowId);
			auditFlowDao.delete(AuditFlow.class, flowId);
			serviceResult.setMessage("删除成功");
		}catch(Exception e){
			// Same manual rollback as in deleteAuditFlowBySource, since the caught exception never
			// reaches Spring.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			serviceResult.setError("DATA_EXCEPTION", "删除失败，失败原因：" + e.getMessage());
		}
		return serviceResult;
	}

}
