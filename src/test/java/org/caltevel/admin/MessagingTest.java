/*
 * Drives verification codes and notices end to end. The local SmsGateway and a GreenMail SMTP
 * server start before the Spring context, and their addresses are given to it as properties, so
 * the services send there and the tests read back what arrived. Each test makes a fresh platform
 * with its own SMS sign and templates. It requests a code, pulls the code out of the captured SMS
 * or mail, and uses it to register, bind or reset a password. Send history and stored codes are
 * shared tables, so tests use random phone numbers and addresses.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;

import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.service.admin.ParamsService;
import org.caltevel.service.common.MailSendService;
import org.caltevel.service.common.MsgSendHisService;
import org.caltevel.service.common.VerifyTmpService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import stubs.SmsGateway;

/**
 * Verification codes and notices sent by SMS (to the gateway's stand-in) and by mail (to GreenMail).
 */
class MessagingTest extends AdminTestBase {

	/**
	 * Today's date string from DateUtil, the form countSendTimesTheDay is given.
	 */
	private static final String TODAY = DateUtil.getSystemDateString();
	/**
	 * Static, because the property source method is static and runs before the context and any
	 * test instance exist.
	 */
	private static SmsGateway gateway;
	private static GreenMail mail;

	/**
	 * Spring calls this before building the context. The servers start here on ports chosen at run
	 * time, and the registered suppliers return their addresses, so the services connect to them.
	 */
	@DynamicPropertySource
	static void servers(DynamicPropertyRegistry registry) throws Exception {
		gateway = SmsGateway.start(0);
		mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		mail.start();
		registry.add("sms.endpoint", () -> "127.0.0.1:" + gateway.port());
		registry.add("mail.host", () -> "127.0.0.1");
		registry.add("mail.port", () -> mail.getSmtp().getPort());
	}

	/**
	 * Stops both servers once, after every test in the class.
	 */
	@AfterAll
	static void stopServers() {
		gateway.stop();
		mail.stop();
	}

	@Autowired
	private MsgSendHisService msgSendHisService;
	@Autowired
	private MailSendService mailSendService;
	@Autowired
	private ParamsService paramsService;
	@Autowired
	private VerifyTmpService verifyTmpService;

	/** A fresh mobile number. */
	private static String mobile() {
		// "139" followed by eight random digits, zero-padded: nextInt giving 42 makes
		// "13900000042".
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** The SMS parameters of a fresh platform: sign "S"+guid, templates R, B and P. */
	private String platform() {
		// Each guid gets a sign and three template parameters. The distinct values R, B and P let
		// smsCode tell the registration, binding and reset messages apart.
		String guid = uid();
		String[][] values = { { "MSG_SIGN_NAME", "S" + guid }, { "MSG_REGIST_TEMPLATE", "R" },
				{ "MSG_CHANGE_TEMPLATE", "B" }, { "MSG_RESET_TEMPLATE", "P" } };
		for (String[] value : values) {
			Params param = new Params();
			param.setParamId(uid());
			param.setParamName(value[0]);
			param.setParamValue(value[1]);
			param.setGuid(guid);
			paramsService.insert(param);
		}
		return guid;
	}

	/** The last SMS the gateway took for this number. */
	private static SmsGateway.Message lastSms(String phone) {
		// reduce keeps the last match, so the newest message for the number wins; orElseThrow
		// fails the test if none arrived.
		return gateway.messages().stream().filter(m -> m.phone().equals(phone)).reduce((a, b) -> b).orElseThrow();
	}

	/** The code in the last SMS the gateway took for this number, after checking its sign and template. */
	private String smsCode(String phone, String guid, String template) {
		SmsGateway.Message sms = lastSms(phone);
		assertEquals("S" + guid, sms.signName());
		assertEquals(template, sms.templateCode());
		// The code is the first six characters of the "code" parameter.
		return sms.params().get("code").substring(0, 6);
	}

	/** The last mail that arrived for this address. */
	private MimeMessage lastMail(String address) throws Exception {
		MimeMessage last = null;
		for (MimeMessage m : mail.getReceivedMessages()) {
			// Keeps the latest message whose first To recipient equals the address, and returns
			// null if none does.
			last = m.getRecipients(RecipientType.TO)[0].toString().equals(address) ? m : last;
		}
		return last;
	}

	/** The code in the last mail that arrived for this address. */
	private String mailCode(String address) throws Exception {
		// Takes the six word characters between the "2em'>" fragment and the closing paragraph
		// tag; null if the body has no match.
		Matcher matcher = Pattern.compile("2em'>(\\w{6})</p>").matcher((String) lastMail(address).getContent());
		return matcher.find() ? matcher.group(1) : null;
	}

	/** Whether the user's stored password is this one. */
	private boolean hasPwd(String userId, String pwd) {
		Users user = usersService.findById(userId);
		// Rebuilds the stored form: the plain password encrypted with the user id plus the indate
		// in Y2NO_FORMAT, then compared with the stored pwd.
		return user.getPwd().equals(StringUtil.encrypt(pwd, userId + DateUtil.Y2NO_FORMAT.format(user.getIndate())));
	}

	@Test
	void registerWithMobileCode() throws Exception {
		// The department and role share code, and the same code is passed twice to the
		// registration.
		String guid = platform(), code = uid(), phone = mobile();
		Department dep = dep(guid, "-1", code, "M");
		role(guid, dep.getDepId(), code);
		assertTrue(msgSendHisService.sendAndRegisterMobileCode(phone, guid).isSuccess());
		String sent = smsCode(phone, guid, "R");
		// Registration codes are stored under the phone with type "1".
		VerifyTmpPK key = new VerifyTmpPK(phone, "1");
		assertEquals(sent, verifyTmpService.findByPK(key).getVerifyCode());
		// The send is logged once for today under the registration purpose.
		assertEquals(1, msgSendHisService.countSendTimesTheDay(TODAY, phone, "注册"));

		assertFalse(usersService.registAccountForUserMobile(phone, "Mob", "x" + sent, "abc123", "abc123", code, code,
				guid, "").isSuccess());
		// A code 601 seconds old is refused, while one 61 seconds old is accepted below, so the
		// code's lifetime lies between the two.
		verifyTmpService.updateVerifyTmp(new VerifyTmp(phone, "1", sent, new Date(System.currentTimeMillis() - 601000)));
		assertFalse(usersService.registAccountForUserMobile(phone, "Mob", sent, "abc123", "abc123", code, code, guid,
				"").isSuccess());
		// a source URL too long for its column: the whole registration is undone
		verifyTmpService.updateVerifyTmp(new VerifyTmp(phone, "1", sent, new Date(System.currentTimeMillis() - 61000)));
		assertThrows(DataAccessException.class, () -> usersService.registAccountForUserMobile(phone, "Mob", sent,
				"abc123", "abc123", code, code, guid, "http://from/" + "x".repeat(300)));
		// The failed registration left no mobile login behind.
		assertNull(usersService.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(), phone));
		assertTrue(msgSendHisService.sendAndRegisterMobileCode(phone, guid).isSuccess());
		ServiceResult<?> result = usersService.registAccountForUserMobile(phone, "Mob", smsCode(phone, guid, "R"),
				"abc123", "abc123", code, code, guid, "");
		assertTrue(result.isSuccess(), result.getMessage());
		UserLogin login = usersService.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(), phone);
		assertEquals("Mob", usersService.findById(login.getUserId()).getUname());
		// A successful registration removes the used code.
		assertNull(verifyTmpService.findByPK(key));

		// A number that is already registered gets no new registration code, and the ten-digit
		// number is refused.
		assertFalse(msgSendHisService.sendAndRegisterMobileCode(phone, guid).isSuccess());
		assertFalse(msgSendHisService.sendAndRegisterMobileCode("1234567890", guid).isSuccess());
	}

	@Test
	void codeRequestLimits() {
		String guid = platform(), phone = mobile();
		assertTrue(msgSendHisService.sendAndRegisterMobileCode(phone, guid).isSuccess());
		// An immediate second request is refused. Back-dating the stored code by 61 seconds
		// removes that wait, so the next refusal can only come from the daily cap.
		assertFalse(msgSendHisService.sendAndRegisterMobileCode(phone, guid).isSuccess());
		verifyTmpService.updateVerifyTmp(new VerifyTmp(phone, "1", "000000", new Date(System.currentTimeMillis() - 61000)));
		// The four history rows and the real send make five for today, so the next request is the
		// sixth and hits the limit.
		for (int i = 0; i < 4; i++) {
			MsgSendHis his = new MsgSendHis();
			his.setHisId(uid());
			his.setUseFor("注册");
			his.setReceiverNo(phone);
			his.setSendTime(new Date());
			msgSendHisService.insert(his);
		}
		long sent = gateway.messages().stream().filter(m -> m.phone().equals(phone)).count();
		ServiceResult<?> sixth = msgSendHisService.sendAndRegisterMobileCode(phone, guid);
		assertFalse(sixth.isSuccess());
		assertEquals("当前手机号获取验证码次数已超出本日最大限制！", sixth.getMessage());
		// The gateway received nothing for the refused request.
		assertEquals(sent, gateway.messages().stream().filter(m -> m.phone().equals(phone)).count());
		// The cap counts registration sends, and a binding code for the same number still goes
		// out.
		assertTrue(msgSendHisService.sendAndBindingMobileCode(phone, guid).isSuccess());
	}

	@Test
	void bindMobileAndEmail() throws Exception {
		String guid = platform(), phone = mobile(), email = uid() + "@example.com";
		// The user's existing login is a different email address, neither the phone nor the email
		// bound below.
		String userId = user(uid() + "@example.com", null, null, guid).getUserId();
		assertTrue(msgSendHisService.sendAndBindingMobileCode(phone, guid).isSuccess());
		String sent = smsCode(phone, guid, "B");
		// A wrong code is refused, and the right one binds the phone to this user.
		assertFalse(usersService.bindingUserMobile(userId, phone, "x" + sent).isSuccess());
		assertTrue(usersService.bindingUserMobile(userId, phone, sent).isSuccess());
		assertEquals(userId, usersService.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(), phone)
				.getUserId());
		// Once the number is bound, no further binding code is sent for it.
		assertFalse(msgSendHisService.sendAndBindingMobileCode(phone, guid).isSuccess());
		verifyTmpService.updateVerifyTmp(new VerifyTmp(phone, "2", "123456", new Date()));
		// Even with a fresh valid code stored under type "2", binding the phone to an unknown user
		// id fails.
		assertFalse(usersService.bindingUserMobile(uid(), phone, "123456").isSuccess());

		// Email binding follows the same steps: the code is sent and read from GreenMail, a wrong
		// code is refused, the right code binds, and a second send to a bound address is refused.
		assertTrue(mailSendService.sendAndBindingEmailCode("Sys", email).isSuccess());
		String mailed = mailCode(email);
		assertFalse(usersService.bindingUserEmail(userId, email, "x" + mailed).isSuccess());
		assertTrue(usersService.bindingUserEmail(userId, email, mailed).isSuccess());
		assertEquals(email, usersService.findUserLoginByIDType(userId, UserLoginTypeEnum.Email.getValue())
				.getLoginAccount());
		assertFalse(mailSendService.sendAndBindingEmailCode("Sys", email).isSuccess());
	}

	@Test
	void resetPasswordByMobileAndEmail() throws Exception {
		String guid = platform(), phone = mobile(), email = uid() + "@example.com";
		// The login from user() carries the email, and the mobile login added here lets both reset
		// flows reach the same user.
		String userId = user(email, null, null, guid).getUserId();
		UserLogin login = new UserLogin();
		login.setId(uid());
		login.setUserId(userId);
		login.setLoginType(UserLoginTypeEnum.Mobile.getValue());
		login.setLoginAccount(phone);
		login.setLoginStatus("1");
		usersService.insertUserLogin(login);

		assertTrue(msgSendHisService.sendAndResetPasswordMobileCode(phone, guid).isSuccess());
		String sent = smsCode(phone, guid, "P");
		// A mismatched confirmation and a weak password are both refused, and the same code then
		// still works.
		assertFalse(usersService.resetpwdForUserMobile(phone, sent, "new2pass", "new2pasz").isSuccess());
		assertFalse(usersService.resetpwdForUserMobile(phone, sent, "weak", "weak").isSuccess());
		assertTrue(usersService.resetpwdForUserMobile(phone, sent, "new2pass", "new2pass").isSuccess());
		assertTrue(hasPwd(userId, "new2pass"));
		// A number with no account gets no reset code.
		assertFalse(msgSendHisService.sendAndResetPasswordMobileCode(mobile(), guid).isSuccess());

		assertTrue(mailSendService.sendAndResetPasswordEmailCode("Sys", email).isSuccess());
		String mailed = mailCode(email);
		assertFalse(usersService.resetpwdForUserEmail(email, mailed, "new3pass", "new3pasz").isSuccess());
		assertFalse(usersService.resetpwdForUserEmail(email, mailed, "weak", "weak").isSuccess());
		assertTrue(usersService.resetpwdForUserEmail(email, mailed, "new3pass", "new3pass").isSuccess());
		assertTrue(hasPwd(userId, "new3pass"));
		// An address with no account gets no reset mail.
		assertFalse(mailSendService.sendAndResetPasswordEmailCode("Sys", uid() + "@example.com").isSuccess());
	}

	@Test
	void smsNoticeAndDayCount() {
		String phone = mobile();
		// Sends one notice with a single template parameter, "name", and logs it under its purpose
		// for the day count.
		assertTrue(msgSendHisService.sendMobileMsg("Sign", phone, "N1", Map.of("name", "Li"), "通知", "admin", "hello")
				.isSuccess());
		SmsGateway.Message sms = lastSms(phone);
		assertEquals(phone + " Sign N1 Li", sms.phone() + " " + sms.signName() + " " + sms.templateCode() + " "
				+ sms.params().get("name"));
		// An empty sign name fails and is not counted: the day count stays 1.
		assertFalse(msgSendHisService.sendMobileMsg("", phone, "N1", Map.of(), "通知", "admin", "x").isSuccess());
		assertEquals(1, msgSendHisService.countSendTimesTheDay(TODAY, phone, "通知"));
	}

	@Test
	void plainMail() throws Exception {
		String email = uid() + "@example.com";
		// sendMail returns a boolean, and an empty recipient gives false.
		assertTrue(mailSendService.sendMail(email, "主题", "<b>body</b>"));
		assertEquals("主题", lastMail(email).getSubject());
		assertFalse(mailSendService.sendMail("", "主题", "x"));
	}
}
