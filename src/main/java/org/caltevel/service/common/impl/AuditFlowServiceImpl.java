/*
 * Keeps one approval flow per source record, keyed by source table and source id, plus the audit
 * details hung off it by flow id. Read methods pass straight through to the DAOs.
 * insertNewAuditFlow loads or builds the flow header, updates its result and appends a detail in
 * one transaction. The two delete methods remove details before the flow, and they turn exceptions
 * into a data error on a rollback-only transaction instead of throwing.
 */
package org.caltevel.service.common.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AuditDetail;
import org.caltevel.entities.common.AuditFlow;
import org.caltevel.repository.common.AuditDetailDao;
import org.caltevel.repository.common.AuditFlowDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.AuditFlowService;

/**
 * 审批流程
 */
// Not a bean of its own: 004's org.caltevel.service.impl.AuditFlowServiceImpl serves AuditFlowService.
public class AuditFlowServiceImpl extends BaseServiceImpl<AuditFlow> implements AuditFlowService{

	@Resource(name="AuditFlowDao")
	private AuditFlowDao auditFlowDao;
	@Resource(name="AuditDetailDao")
	private AuditDetailDao auditDetailDao;
	
	/**
	 * 根据信息ID查询审批流程
	 * @param sourceTable 来源表
	 * @param sourceId 来源id
	 */
	public AuditFlow getAuditFlowByInfoId(String sourceTable,String sourceId){
		return auditFlowDao.getAuditFlowByInfoId(sourceTable, sourceId);
	}
	
	/**
	 * 获取最新的审批详情
	 * @param sourceTable
	 * @param sourceId
	 * @return
	 */
	public Map<String,Object> getNewAuditFlowDetail(String sourceTable,String sourceId){
		// The first row is treated as the latest detail, so the result depends on the order the
		// DAO query returns.
		List<Map<String,Object>> list=auditFlowDao.listAllAuditFlowDetail(sourceTable, sourceId);
		if(list!=null && list.size()>0){
			return list.get(0);
		}else{
			// Both a null list and an empty list give null.
			return null;
		}
	}
	
	/**
	 * 获取审批流程的审批详情
	 * @param sourceTable
	 * @param sourceId
	 */
	public List<Map<String,Object>> listAllAuditFlowDetail(String sourceTable,String sourceId){
		return auditFlowDao.listAllAuditFlowDetail(sourceTable, sourceId);
	}
	
	/**
	 * 获取指定人员的审批详情
	 * @param sourceTable
	 * @param sourceId
	 * @param auditorId
	 * @return
	 */
	public List<Map<String,Object>> listUserAuditFlowDetail(String sourceTable,String sourceId,String auditorId){
		return auditFlowDao.listUserAuditFlowDetail(sourceTable, sourceId, auditorId);
	}
	
	/**
	 * 新增审批明细
	 * <note>
	 * 	新增审批明细，同时更新审批流程
	 * </note>
	 * @param sourceTable
	 * @param sourceId
	 * @param auditorId
	 * @param auditorName
	 * @param auditStatus
	 * @param auditContent
	 */
	@Transactional
	public ServiceResult<Map<String,Object>> insertNewAuditFlow(String sourceTable,String sourceId,String auditorId,String auditorName,String auditStatus,String auditContent){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		// auditorName is not checked, so a detail can be stored without a name.
		if(StringUtil.isEmpty(sourceTable)||StringUtil.isEmpty(sourceId)||StringUtil.isEmpty(auditorId)||StringUtil.isEmpty(auditStatus)||StringUtil.isEmpty(auditContent)){
			serviceResult.setParamError("参数获取错误");
			return serviceResult;
		}
		
		AuditFlow auditFlow=auditFlowDao.getAuditFlowByInfoId(sourceTable, sourceId);
		// flowId ends up as either a new UUID or the loaded flow's id, so the detail built below
		// always points at the flow saved with it.
		String flowId="";
		if(auditFlow==null){
			//若不存在审批信息，则创建
			flowId=StringUtil.getRandomUUID();
			auditFlow=new AuditFlow();
			auditFlow.setId(flowId);
			auditFlow.setSourceTable(sourceTable);
			auditFlow.setSourceId(sourceId);
			// Only a new flow gets a current auditor; for an existing flow the branch below leaves
			// currAuditor as it was.
			auditFlow.setCurrAuditor(auditorId);
			auditFlow.setFinalResult(auditStatus);
			auditFlow.setCreateTime(DateUtil.getSystemDate());
			auditFlow.setModifyTime(DateUtil.getSystemDate());
		}else{
			flowId=auditFlow.getId();
			// The flow's final result always copies the latest status. A pass followed by a reject
			// leaves the flow at reject, while both details stay stored.
			auditFlow.setFinalResult(auditStatus);
			auditFlow.setModifyTime(DateUtil.getSystemDate());
		}
		AuditDetail auditDetail=new AuditDetail();
		auditDetail.setId(StringUtil.getRandomUUID());
		auditDetail.setFlowId(flowId);
		auditDetail.setAuditorId(auditorId);
		auditDetail.setAuditorName(auditorName);
		auditDetail.setStatus(auditStatus);
		auditDetail.setContent(auditContent);
		auditDetail.setCreateTime(DateUtil.getSystemDate());
		
		// Both writes share the @Transactional boundary, so a runtime exception from the detail
		// insert also undoes the flow change.
		auditFlowDao.update(auditFlow);
		auditDetailDao.insert(auditDetail);
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}
	
	/**
	 * 根据建档信息删除审批流
	 * <note>
	 * 	级联删除审批详情
	 * </note>
	 * 
	 * @param sourceTable 来源表
	 * @param sourceId 来源id
	 */
	@Transactional
	public ServiceResult<Map<String,Object>> deleteAuditFlowBySource(String sourceTable,String sourceId){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		if(StringUtil.isEmpty(sourceTable)||StringUtil.isEmpty(sourceId)){
			serviceResult.setParamError("参数获取失败");
			return serviceResult;
		}
		// Details are deleted first because they belong to the flow through flowId.
		try{
			//删除审核详情
			auditDetailDao.deleteAuditDetailBySource(sourceTable, sourceId);
			//删除审批流
			auditFlowDao.deleteAuditFlowBySource(sourceTable, sourceId);
			serviceResult.setMessage("删除成功");
		}catch(Exception e){
			// The exception is caught so the caller gets a result, but the transaction is marked
			// rollback-only. A failure in the second delete therefore also undoes the first delete
			// at commit.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			serviceResult.setDataError("删除失败，失败原因："+e.getMessage());
		}
		return serviceResult;
	}
	
	/**
	 * 删除审批流
	 * @param flowId
	 */
	@Transactional
	public ServiceResult<Map<String,Object>> deleteAuditFlowById(String flowId){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		if(StringUtil.isEmpty(flowId)){
			serviceResult.setParamError("参数获取失败");
			return serviceResult;
		}
		try{
			//删除审批详情
			auditDetailDao.deleteAuditDetailByFlowId(flowId);
			//删除审批流信息
			auditFlowDao.delete(AuditFlow.class, flowId);
			serviceResult.setMessage("删除成功");
		}catch(Exception e){
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			serviceResult.setDataError("删除失败，失败原因："+e.getMessage());
		}
		return serviceResult;
	}
	
}
