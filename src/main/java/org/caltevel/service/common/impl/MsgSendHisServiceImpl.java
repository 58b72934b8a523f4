/*
 * Sends text messages through SMSUtil and records every successful send as a MsgSendHis row. The
 * four verification-code methods follow one path: validate the number, check it against existing
 * logins, refuse if the VerifyTmp row for that number and code type was written under 60 seconds
 * ago, refuse once today's history count for that number and use text reaches 5, then send a
 * six-character code. Only when the gateway reports no error do they insert the history row and
 * store the code with its send time in VerifyTmp. Those two writes are what the next request's
 * interval and daily limits read, so a failed send neither counts toward the limit nor restarts
 * the wait.
 */
package org.caltevel.service.common.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.SecurityUserHolder;
import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.enums.VerifyCodeTypeEnum;
import org.caltevel.common.utils.SMSUtil;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.common.utils.ServiceUtils;
import org.caltevel.common.utils.VerifyUtil;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.admin.UsersDao;
import org.caltevel.repository.common.MsgSendHisDao;
import org.caltevel.repository.common.VerifyTmpDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.common.MsgSendHisService;

@Service("msgSendHisService")
public class MsgSendHisServiceImpl extends BaseServiceImpl<MsgSendHis> implements MsgSendHisService {

	/**
	 * Backs the daily send count; history rows themselves are written through the inherited
	 * insert.
	 */
	@Resource(name = "MsgSendHisDao")
	private MsgSendHisDao msgSendHisDao;

	@Resource(name = "UserLoginDao")
	private UserLoginDao userLoginDao;

	@Resource(name = "UsersDao")
	private UsersDao usersDao;

	@Resource(name = "ParamsDao")
	private ParamsDao paramsDao;
	
	@Resource(name = "VerifyTmpDao")
	private VerifyTmpDao verifyTmpDao;

	/**
	 * 统计当日短信发送次数
	 * @param dateStr
	 * @param receiverNum
	 * @param useFor
	 * @return
	 */
	public int countSendTimesTheDay(String dateStr,String receiverNum,String useFor) {
		// The verification methods pass today's date string and the enum text they also write into
		// useFor, so each code type is counted separately from the others.
		return msgSendHisDao.countSendTimesTheDay(dateStr,receiverNum,useFor);
	}

	/**
	 * 发送手机通知短信
	 * 
	 * @param signName
	 * @param mobileNumStr
	 * @param templateCode
	 * @param templateParamMap
	 * @return
	 */
	public ServiceResult<Map<String, Object>> sendMobileMsg(String signName, String mobileNumStr, String templateCode,
			Map<String, String> templateParamMap, String msgUseFor, String msgSendPerson, String msgContent) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		// The empty check runs first so the format check and the Long parsing below never see a
		// blank number.
		if(StringUtil.isEmpty(mobileNumStr)) {
			serviceResult.setParamError("手机号不能为空");
			return serviceResult;
		} 
		if(!VerifyUtil.isMobile(mobileNumStr)) {
			serviceResult.setParamError("手机号格式有误");
			return serviceResult;
		}  
		// The gateway helper reports failure by putting an "errorMsg" key in the returned map; any
		// other content is treated as success.
		Map<String, String> sendResult = SMSUtil.sendMessageByAliYun(signName, new Long(mobileNumStr), templateCode, templateParamMap);
		if (sendResult.containsKey("errorMsg")) {
			// The gateway's error text is passed to the caller unchanged, and nothing is recorded.
			serviceResult.setDataError(sendResult.get("errorMsg"));
			return serviceResult;
		} else {
			MsgSendHis msgSendHis=new MsgSendHis();
			msgSendHis.setHisId(StringUtil.getRandomUUID());
			// A blank use-for value falls back to a fixed generic label, so every history row has
			// a use text.
			msgSendHis.setUseFor(StringUtil.isEmpty(msgUseFor)?"短信业务通知":msgUseFor);
			msgSendHis.setReceiverNo(mobileNumStr);
			msgSendHis.setSendPerson(msgSendPerson);
			msgSendHis.setContent(msgContent);
			msgSendHis.setSendTime(DateUtil.getSystemDate());
			this.insert(msgSendHis);
			serviceResult.setMessage("短信发送成功");
			return serviceResult;
		}
	}

	/**
	 * 发送注册验证码
	 * 
	 * @param mobileNumStr
	 * @param guid
	 * @return
	 */
	public ServiceResult<Map<String, Object>> sendAndRegisterMobileCode(String mobileNumStr,String guid) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(mobileNumStr)) {
			serviceResult.setParamError("手机号不能为空");
			return serviceResult;
		}
		if (!VerifyUtil.isMobile(mobileNumStr)) {
			serviceResult.setParamError("手机号格式有误");
			return serviceResult;
		}
		// Registration requires the number to be unused as a login account; an existing login ends
		// the request here.
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(mobileNumStr);
		if (userLogin != null) {
			serviceResult.setParamError("当前手机号已注册，请更换手机号");
			return serviceResult;
		}  
		// 检查用户手机验证码表中是否存在对应的用户的验证码记录
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(
				new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.Regist.getValue()));
		// 存在对应的验证码记录
		if (verifyTemp != null) {
			// 对比发送时间是否小于60秒
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 60000) {
				// Reached when the stored send time for this number and the registration type is
				// less than 60000 ms old; no row means a first request and passes straight on.
				serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
				return serviceResult;
			}
		}
		// The limit counts history rows for today. Example: four earlier registration sends today
		// give 4, which passes, and a successful send adds a fifth row; the next request gets 5
		// and is refused.
		int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(),mobileNumStr,VerifyCodeTypeEnum.Regist.getText());
		if(sendCount>=5) {
			serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
			return serviceResult;
		} 
		// Generates the six-character code that is both sent and stored for later checking.
		String vCode = ServiceUtils.getRandomCode(6, "2");
		// 参数
		String msgSignName = "";
		// The first matching parameter row wins; with no row the sign name stays an empty string
		// and is still passed to the gateway.
		List<Params> paramsList = paramsDao.findByParamName(guid, "MSG_SIGN_NAME");
		if (paramsList != null && paramsList.size() > 0) {
			msgSignName = paramsList.get(0).getParamValue();
		}
		String msgTemplateName = "";
		paramsList = paramsDao.findByParamName(guid, "MSG_REGIST_TEMPLATE");
		if (paramsList != null && paramsList.size() > 0) {
			msgTemplateName = paramsList.get(0).getParamValue();
		}
		// The template variable "code" carries the code plus a ten-minute validity note in the
		// message text.
		Map<String, String> sendResult = SMSUtil.sendMessageByAliYun(msgSignName, new Long(mobileNumStr),
				msgTemplateName, new HashMap<String, String>(1) {
					{
						put("code", vCode + "，10分钟内有效");
					}
				});
		// 检查发送结果
		if (sendResult.containsKey("errorMsg")) {
			serviceResult.setDataError(sendResult.get("errorMsg"));
			return serviceResult;
		} else { 
			// 记录发送
			Date nowTime=DateUtil.getSystemDate();
			// History row and VerifyTmp row share one timestamp, so the 60-second check measures
			// from the same moment the send was logged.
			MsgSendHis msgSendHis=new MsgSendHis();
			msgSendHis.setHisId(StringUtil.getRandomUUID());
			msgSendHis.setUseFor(VerifyCodeTypeEnum.Regist.getText());
			msgSendHis.setReceiverNo(mobileNumStr);
			msgSendHis.setContent("账号注册验证码："+vCode);
			msgSendHis.setSendTime(nowTime);  
			this.insert(msgSendHis);
			
			//更新验证码临时表信息
			verifyTmpDao.update(new VerifyTmp(mobileNumStr,VerifyCodeTypeEnum.Regist.getValue(),vCode,nowTime));
			 
			serviceResult.setMessage("发送成功");
			return serviceResult;
		}
	}

	/**
	 * 发送手机绑定验证码
	 * 
	 * @param mobileNumStr
	 * @param guid
	 * @return
	 */
	public ServiceResult<Map<String, Object>> sendAndBindingMobileCode(String mobileNumStr,String guid) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(mobileNumStr)) {
			serviceResult.setParamError("手机号不能为空");
			return serviceResult;
		}
		if (!VerifyUtil.isMobile(mobileNumStr)) {
			serviceResult.setParamError("手机号格式有误");
			return serviceResult;
		}
		// Uses the same account lookup as registration, so any number already used as a login
		// account is rejected for binding.
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(mobileNumStr);
		if (userLogin != null) {
			serviceResult.setParamError("当前手机号已绑定账号，请更换手机号");
			return serviceResult;
		} 
		// 检查用户手机验证码表中是否存在对应的用户的验证码记录
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(
				new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.Bind.getValue()));
		// 存在对应的验证码记录
		if (verifyTemp != null) {
			// 对比发送时间是否小于60秒
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 60000) {
				serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
				return serviceResult;
			}
		}
		// Counted under the Bind text, so registration sends on the same number do not use up the
		// binding allowance.
		int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(),mobileNumStr,VerifyCodeTypeEnum.Bind.getText());
		if(sendCount>=5) {
			serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
			return serviceResult;
		} 
		String vCode = ServiceUtils.getRandomCode(6, "2");
		// 参数
		String msgSignName = "";
		List<Params> paramsList = paramsDao.findByParamName(guid, "MSG_SIGN_NAME");
		if (paramsList != null && paramsList.size() > 0) {
			msgSignName = paramsList.get(0).getParamValue();
		}
		String msgTemplateName = "";
		// Binding uses its own template parameter; the sign name lookup is shared with the other
		// code types.
		paramsList = paramsDao.findByParamName(guid, "MSG_CHANGE_TEMPLATE");
		if (paramsList != null && paramsList.size() > 0) {
			msgTemplateName = paramsList.get(0).getParamValue();
		}
		Map<String, String> sendResult = SMSUtil.sendMessageByAliYun(msgSignName, new Long(mobileNumStr),
				msgTemplateName, new HashMap<String, String>(1) {
					{
						put("code", vCode + "，10分钟内有效");
					}
				});
		// 检查发送结果
		if (sendResult.containsKey("errorMsg")) {
			serviceResult.setDataError(sendResult.get("errorMsg"));
			return serviceResult;
		} else { 
			// 记录发送
			Date nowTime=DateUtil.getSystemDate();
			MsgSendHis msgSendHis=new MsgSendHis();
			msgSendHis.setHisId(StringUtil.getRandomUUID());
			msgSendHis.setUseFor(VerifyCodeTypeEnum.Bind.getText());
			msgSendHis.setReceiverNo(mobileNumStr);
			msgSendHis.setContent("手机绑定验证码："+vCode); 
			// Only binding records the current user as sender, since binding happens for a
			// logged-in user.
			msgSendHis.setSendPerson(SecurityUserHolder.getCurrentUserid());
			msgSendHis.setSendTime(nowTime);  
			this.insert(msgSendHis);
			
			//更新验证码临时表信息
			verifyTmpDao.update(new VerifyTmp(mobileNumStr,VerifyCodeTypeEnum.Bind.getValue(),vCode,nowTime));
			 
			serviceResult.setMessage("发送成功");
			return serviceResult;
		}
	}

	/**
	 * 发送找回密码验证码
	 * 
	 * @param mobileNumStr
	 * @param guid
	 * @return
	 */
	public ServiceResult<Map<String, Object>> sendAndResetPasswordMobileCode(String mobileNumStr,String guid) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(mobileNumStr)) {
			serviceResult.setParamError("手机号不能为空");
			return serviceResult;
		}
		if (!VerifyUtil.isMobile(mobileNumStr)) {
			serviceResult.setParamError("手机号格式有误");
			return serviceResult;
		}
		// Unlike registration, reset requires an existing mobile-type login for the number and
		// fails when none is found.
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(),mobileNumStr);
		if (userLogin == null) {
			serviceResult.setDataError("当前手机号尚未绑定，不能用于重置密码操作");
			return serviceResult;
		} 
		// 检查用户手机验证码表中是否存在对应的用户的验证码记录
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(
				new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
		// 存在对应的验证码记录
		if (verifyTemp != null) {
			// 对比发送时间是否小于60秒
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 60000) {
				serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
				return serviceResult;
			}
		}
		// The reset allowance is tracked under the ResetPassword text, independent of the other
		// code types.
		int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(),mobileNumStr,VerifyCodeTypeEnum.ResetPassword.getText());
		if(sendCount>=5) {
			serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
			return serviceResult;
		} 
		String vCode = ServiceUtils.getRandomCode(6, "2");
		// 参数
		String msgSignName = "";
		List<Params> paramsList = paramsDao.findByParamName(guid, "MSG_SIGN_NAME");
		if (paramsList != null && paramsList.size() > 0) {
			msgSignName = paramsList.get(0).getParamValue();
		}
		String msgTemplateName = "";
		// Reads the reset template name; an empty string is used when no parameter row exists.
		paramsList = paramsDao.findByParamName(guid, "MSG_RESET_TEMPLATE");
		if (paramsList != null && paramsList.size() > 0) {
			msgTemplateName = paramsList.get(0).getParamValue();
		}
		Map<String, String> sendResult = SMSUtil.sendMessageByAliYun(msgSignName, new Long(mobileNumStr),
				msgTemplateName, new HashMap<String, String>(1) {
					{
						put("code", vCode + "，10分钟内有效");
					}
				});
		// 检查发送结果
		if (sendResult.containsKey("errorMsg")) {
			serviceResult.setDataError(sendResult.get("errorMsg"));
			return serviceResult;
		} else { 
			// 记录发送
			Date nowTime=DateUtil.getSystemDate();
			MsgSendHis msgSendHis=new MsgSendHis();
			msgSendHis.setHisId(StringUtil.getRandomUUID());
			msgSendHis.setUseFor(VerifyCodeTypeEnum.ResetPassword.getText());
			msgSendHis.setReceiverNo(mobileNumStr);
			msgSendHis.setContent("找回密码验证码："+vCode);
			msgSendHis.setSendTime(nowTime);  
			this.insert(msgSendHis);
			
			//更新验证码临时表信息
			verifyTmpDao.update(new VerifyTmp(mobileNumStr,VerifyCodeTypeEnum.ResetPassword.getValue(),vCode,nowTime));
			 
			serviceResult.setMessage("发送成功");
			return serviceResult;
		}
	}

	/**
	 * 授权验证码
	 */
	@Override
	@Transactional
	public ServiceResult<Map<String, Object>> sendAndAuthorizationMobileCode(final String mobileNumStr,String guid) {
		// Same checks as password reset, but merged into fewer statements; the method runs inside
		// a Spring transaction.
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(mobileNumStr)){
			serviceResult.setParamError("手机号不能为空");
			return serviceResult;
		}
		if(!VerifyUtil.isMobile(mobileNumStr)){
			serviceResult.setParamError("手机号格式有误");
			return serviceResult;
		}
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(),mobileNumStr);
		if(userLogin == null){
			serviceResult.setDataError("当前手机号尚未注册！");
			return serviceResult;
		}
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.Authorization.getValue()));
		// 1000*60 is the same 60-second window written as 60000 in the other methods; both
		// conditions must hold to refuse.
		if(verifyTemp != null && DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1000*60){
			serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
			return serviceResult;
		}
		int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(), mobileNumStr, VerifyCodeTypeEnum.Authorization.getText());
		if(sendCount >= 5){
			serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
			return serviceResult;
		}
		String vCode = ServiceUtils.getRandomCode(6,"2");
		String msgSignName ="";
		List<Params> paramsList = paramsDao.findByParamName(guid,"MSG_SIGN_NAME");
		if(paramsList != null && paramsList.size()>0) {
			msgSignName = paramsList.get(0).getParamValue();
		}
		String msgTemplateName = "";
		paramsList = paramsDao.findByParamName(guid,"MSG_AUTH_TEMPLATE");
		if(paramsList != null && paramsList.size()>0) {
			msgTemplateName = paramsList.get(0).getParamValue();
		}
		// Here the "code" variable carries the bare code with no validity note appended.
		Map<String, String> sendResult =  SMSUtil.sendMessageByAliYun(msgSignName,new Long(mobileNumStr),msgTemplateName, new HashMap<String,String>(1){{
			put("code",vCode);
		}});
		if(sendResult.containsKey("errorMsg")){
			serviceResult.setDataError(sendResult.get("errorMsg"));
			return serviceResult;
		}
		Date nowTime = DateUtil.getSystemDate();
		//入库
		MsgSendHis msgSendHis = new MsgSendHis();
		msgSendHis.setHisId(StringUtil.getRandomUUID());
		msgSendHis.setUseFor(VerifyCodeTypeEnum.Authorization.getText());
		msgSendHis.setReceiverNo(mobileNumStr);
		msgSendHis.setContent("用户授权验证码："+vCode);
		msgSendHis.setSendTime(nowTime);
		// With the transaction, a runtime exception from the VerifyTmp update rolls back this
		// history insert as well.
		this.insert(msgSendHis);
		//插入校验表
		verifyTmpDao.update(new VerifyTmp(mobileNumStr,VerifyCodeTypeEnum.Authorization.getValue(),vCode,nowTime));

		serviceResult.setMessage("发送成功");
		return serviceResult;
	}
}
