/*
 * Sends email verification codes for two flows: binding a new address and resetting a password.
 * Both flows run the same checks in order: a non-empty, well-formed address, then an account state
 * that suits the flow, then a 60-second resend limit. The limit is read from the VerifyTmp row
 * keyed by address and code type. Each flow builds an HTML mail with a random code and sends it
 * through sendMail. The code and the send time are stored only after a successful send, so a
 * failed send neither replaces the old code nor restarts the wait.
 */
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
public class MailSendServiceImpl implements MailSendService {
	@Resource(name = "UserLoginDao")
	private UserLoginDao userLoginDao;

	@Resource(name = "VerifyTmpDao")
	private VerifyTmpDao verifyTmpDao;

	/**
	 * Any exception from MailUtil.sendEmail is printed and turned into false, which the callers
	 * report as a send failure.
	 */
	public boolean sendMail(String toMail, String subject, String content) {
		MailUtil mu = new MailUtil();
		mu.setToEmails(toMail);
		mu.setSubject(subject);
		mu.setContent(content);
		try {
			mu.sendEmail();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	public ServiceResult<Map<String, Object>> sendAndBindingEmailCode(String systemName, String emailNumStr) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(emailNumStr)){
			serviceResult.setParamError("邮箱地址不能为空");
			return serviceResult;
		}
		if(!VerifyUtil.isEmail(emailNumStr)){
			serviceResult.setParamError("邮箱格式有误");
			return serviceResult;
		}
		// Binding requires that no login account of any type already uses this address.
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(emailNumStr);
		if(userLogin!=null){
			serviceResult.setParamError("当前邮箱已绑定账号，请更换邮箱地址");
			return serviceResult;
		}
		
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(new VerifyTmpPK(emailNumStr, VerifyCodeTypeEnum.Bind.getValue()));
		// The wait is strict. A code stored 45 seconds ago gives 45000 < 60000 and is refused,
		// while one stored exactly 60 seconds ago is allowed.
		if (verifyTemp != null && (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 60 * 1000)) {
			serviceResult.setDataError("获取邮箱验证码过于频繁，请稍等片刻！");
			return serviceResult;
		}		
		
		// String.valueOf and StringBuilder.append both turn a null systemName into the text "null"
		// in the subject and body.
		String subject = new StringBuilder(String.valueOf(systemName)).append("邮箱验证码邮件").toString();
		String mailVcode = ServiceUtils.getRandomCode(6,"0");
		StringBuffer contentTmp = new StringBuffer();		
		contentTmp.append(new StringBuilder("<html><body>亲爱的 ")
				.append(emailNumStr).append("：<br />您好！")
				.append("感谢您使用").append(systemName).append("！您的验证码为：<br/>").toString());
		contentTmp.append(new StringBuilder("<br/><p style='font-size:36px;text-indent:2em'>").append(mailVcode).append("</p><br/>").toString());
		contentTmp.append("您的验证码10分钟内有效，为了保证您的帐户安全，请勿向任何人提供此验证码！");
		contentTmp.append("<hr style='margin-left: initial;width: 100%; border:1px dashed #987cb9'>");
		contentTmp.append("<p style='color: #999;font-size: 14px;margin-top:10px;margin-bottom:40px'>本邮件由系统自动发送，请勿直接回复！</p>");
		contentTmp.append("</body></html>");
		
		if (sendMail(emailNumStr, subject, contentTmp.toString())) {
			Date nowTime = new Date();
			// The row is written by email and the Bind type, so it replaces any earlier bind code
			// for this address and becomes the new start of the 60-second wait.
			verifyTmpDao.update(new VerifyTmp(emailNumStr, VerifyCodeTypeEnum.Bind.getValue(), mailVcode, nowTime));
			serviceResult.setMessage(new StringBuilder("请登录您的邮箱『").append(emailNumStr).append("』查收验证码并完成绑定操作！").toString());
		} else {
			serviceResult.setDataError("邮件发送失败，请重试！");
		}
		return serviceResult;
	}

	public ServiceResult<Map<String, Object>> sendAndResetPasswordEmailCode(String systemName, String emailNumStr) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(emailNumStr)){
			serviceResult.setParamError("邮箱地址不能为空");
			return serviceResult;
		}
		if(!VerifyUtil.isEmail(emailNumStr)){
			serviceResult.setParamError("邮箱格式有误");
			return serviceResult;
		}
		// Resetting is the opposite of binding: the address must already belong to a login of the
		// Email type.
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Email.getValue(),emailNumStr);
		if(userLogin==null){
			serviceResult.setParamError("当前邮箱尚未绑定，不能用于重置密码操作");
			return serviceResult;
		}		
		
		// The ResetPassword type makes this a separate key from the bind flow, so each flow's
		// resend limit is counted on its own.
		VerifyTmp verifyTemp = verifyTmpDao.findByPk(new VerifyTmpPK(emailNumStr, VerifyCodeTypeEnum.ResetPassword.getValue()));
		if (verifyTemp != null && (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 60 * 1000)) {
			serviceResult.setDataError("获取邮箱验证码过于频繁，请稍等片刻！");
			return serviceResult;
		}
		
		String subject = new StringBuilder(String.valueOf(systemName)).append("邮箱验证码邮件").toString();
		String mailVcode = ServiceUtils.getRandomCode(6,"0");
		StringBuffer contentTmp = new StringBuffer();		
		contentTmp.append(new StringBuilder("<html><body>亲爱的 ")
				.append(emailNumStr).append("：<br />您好！")
				.append("感谢您使用").append(systemName).append("！您的验证码为：<br/>").toString());
		contentTmp.append(new StringBuilder("<br/><p style='font-size:36px;text-indent:2em'>").append(mailVcode).append("</p><br/>").toString());
		contentTmp.append("您的验证码10分钟内有效，为了保证您的帐户安全，请勿向任何人提供此验证码！");
		contentTmp.append("<hr style='margin-left: initial;width: 100%; border:1px dashed #987cb9'>");
		contentTmp.append("<p style='color: #999;font-size: 14px;margin-top:10px;margin-bottom:40px'>本邮件由系统自动发送，请勿直接回复！</p>");
		contentTmp.append("</body></html>");		
		
		if (sendMail(emailNumStr, subject, contentTmp.toString())) {
			Date nowTime = new Date();
			// As in the bind flow, the stored code replaces the earlier reset code for this
			// address only after the mail was sent.
			verifyTmpDao.update(new VerifyTmp(emailNumStr, VerifyCodeTypeEnum.ResetPassword.getValue(), mailVcode, nowTime));
			serviceResult.setMessage(new StringBuilder("请登录您的邮箱『").append(emailNumStr).append("』查收验证码并完成密码重置操作！").toString());
		} else {
			serviceResult.setDataError("邮件发送失败，请重试！");
		}
		return serviceResult;
	}
}
