package org.caltevel.service.common.impl;

import java.util.Date;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.enums.VerifyCodeTypeEnum;
import org.caltevel.common.utils.MailUtil;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.common.utils.ServiceUtils;
import org.caltevel.common.utils.VerifyUtil;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.common.VerifyTmpDao;
import org.caltevel.service.common.MailSendService;

@Service("mailSendService")
public class MailSendServiceImpl implements MailSendService{
	@Resource(name = "UserLoginDao")
	private UserLoginDao userLoginDao;
	@Resource(name = "VerifyTmpDao")
	private VerifyTmpDao verifyTmpDao;
	/**
	 * Any exception from sending is printed and turned into false, so callers only see success or
	 * failure.
	 */
	public boolean sendMail(String toMail, String subject, String content) {
		MailUtil mu = new MailUtil();
		mu.setToEmails(toMail);
		mu.setSubject(subject);
		mu.setContent(content);
		try {
			mu.sendEmail();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public ServiceResult<Map<String, Object>> sendAndBindingEmailCode(String systemName,String emailNumStr) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		//校验参数
		if(StringUtil.isEmpty(emailNumStr)){
			serviceResult.setParamError("邮箱地址不能为空");
			return serviceResult;
		}
		if (!VerifyUtil.isEmail(emailNumStr)) {
			serviceResult.setParamError("邮箱格式有误");
			return serviceResult;
		}
		// 查询邮箱登录账号是否存在
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(emailNumStr);
		// Any login account with this string blocks binding, whatever its login type.
		if(userLogin != null){
			serviceResult.setParamError("当前邮箱已绑定账号，请更换邮箱地址");
			return serviceResult;
		}
		// 获取验证码
		// 查询验证码临时表中是否存在
		VerifyTmp verifyTemp = (VerifyTmp) verifyTmpDao
				.findByPk(new VerifyTmpPK(emailNumStr, VerifyCodeTypeEnum.Bind.getValue()));
		// The cooldown is keyed by email plus the Bind type, so a recent reset-password code does
		// not block a bind code. A request 45 s after the stored time gives 45000 < 60000 ms and
		// is rejected.
		if (verifyTemp != null) {
			// 如果上一次获取验证码时间与当前时间差小于60s，则提示"获取邮箱验证码过于频繁，请稍等片刻！"
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1 * 60 * 1000) {
				serviceResult.setDataError("获取邮箱验证码过于频繁，请稍等片刻！");
				return serviceResult;
			}
		}
		String subject = systemName+"邮箱验证码邮件";
		// Six-character code, created fresh on every request that passes the checks above.
		String mailVcode = ServiceUtils.getRandomCode(6, "0");
		StringBuffer contentTmp = new StringBuffer();
		contentTmp.append("<html><body>亲爱的 "+emailNumStr+"："+"<br />您好！感谢您使用"+systemName+"！您的验证码为：<br/>");
		contentTmp.append("<br/><p style='font-size:36px;text-indent:2em'>"+mailVcode+"</p><br/>");
		contentTmp.append("您的验证码10分钟内有效，为了保证您的帐户安全，请勿向任何人提供此验证码！");
		contentTmp.append("<hr style='margin-left: initial;width: 100%; border:1px dashed #987cb9'>");
		contentTmp.append("<p style='color: #999;font-size: 14px;margin-top:10px;margin-bottom:40px'>本邮件由系统自动发送，请勿直接回复！</p>");
		contentTmp.append("</body></html>");
		boolean result = sendMail(emailNumStr, subject, contentTmp.toString());
		if(result){
			Date nowTime = new Date();
			// The code and timestamp are saved only after the mail is sent, so a failed send
			// leaves the previous code and its cooldown in place. This overwrites any earlier Bind
			// code for this email.
			verifyTmpDao.update(new VerifyTmp(emailNumStr, VerifyCodeTypeEnum.Bind.getValue(), mailVcode, nowTime));
			serviceResult.setMessage("请登录您的邮箱『" + emailNumStr + "』查收验证码并完成绑定操作！");
		}else{
			serviceResult.setDataError("邮件发送失败，请重试！");
		}
		return serviceResult;
	}
	public ServiceResult<Map<String, Object>> sendAndResetPasswordEmailCode(String systemName,String emailNumStr) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		//校验参数
		if(StringUtil.isEmpty(emailNumStr)){
			serviceResult.setParamError("邮箱地址不能为空");
			return serviceResult;
		}
		if (!VerifyUtil.isEmail(emailNumStr)) {
			serviceResult.setParamError("邮箱格式有误");
			return serviceResult;
		}
		// 查询邮箱登录账号是否存在
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Email.getValue(),emailNumStr);
		// Unlike binding, only an Email-type login counts here, so the same string used as another
		// account type is still refused.
		if(userLogin == null){
			serviceResult.setParamError("当前邮箱尚未绑定，不能用于重置密码操作");
			return serviceResult;
		}
		// 获取验证码
		// 查询验证码临时表中是否存在
		VerifyTmp verifyTemp = (VerifyTmp) verifyTmpDao
				.findByPk(new VerifyTmpPK(emailNumStr, VerifyCodeTypeEnum.ResetPassword.getValue()));
		// This is checked against the ResetPassword record only, so it is independent of the bind
		// cooldown.
		if (verifyTemp != null) {
			// 如果上一次获取验证码时间与当前时间差小于60s，则提示"获取邮箱验证码过于频繁，请稍等片刻！"
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1 * 60 * 1000) {
				serviceResult.setDataError("获取邮箱验证码过于频繁，请稍等片刻！");
				return serviceResult;
			}
		}
		String subject = systemName+"邮箱验证码邮件";
		String mailVcode = ServiceUtils.getRandomCode(6, "0");
		StringBuffer contentTmp = new StringBuffer();
		contentTmp.append("<html><body>亲爱的 "+emailNumStr+"："+"<br />您好！感谢您使用"+systemName+"！您的验证码为：<br/>");
		contentTmp.append("<br/><p style='font-size:36px;text-indent:2em'>"+mailVcode+"</p><br/>");
		contentTmp.append("您的验证码10分钟内有效，为了保证您的帐户安全，请勿向任何人提供此验证码！");
		contentTmp.append("<hr style='margin-left: initial;width: 100%; border:1px dashed #987cb9'>");
		contentTmp.append("<p style='color: #999;font-size: 14px;margin-top:10px;margin-bottom:40px'>本邮件由系统自动发送，请勿直接回复！</p>");
		contentTmp.append("</body></html>");
		boolean result = sendMail(emailNumStr, subject, contentTmp.toString());
		if(result){
			Date nowTime = new Date();
			// This replaces the earlier ResetPassword code, so only the latest emailed code is
			// kept for this address.
			verifyTmpDao.update(new VerifyTmp(emailNumStr, VerifyCodeTypeEnum.ResetPassword.getValue(), mailVcode, nowTime));
			serviceResult.setMessage("请登录您的邮箱『" + emailNumStr + "』查收验证码并完成密码重置操作！");
		}else{
			serviceResult.setDataError("邮件发送失败，请重试！");
		}
		return serviceResult;
	}
}
