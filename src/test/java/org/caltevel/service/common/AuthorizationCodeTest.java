/*
 * Drives the SMS authorization-code flow end to end against a local SMS gateway started before the
 * Spring context. The gateway's port is injected as the sms.endpoint property. The messages the
 * gateway receives are read back to compare the sent code with the stored one. The send history is
 * seeded to reach the daily limit, and parameters under a fresh guid supply the sign name and
 * template the service sends with.
 */
package org.caltevel.service.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.caltevel.common.enums.VerifyCodeTypeEnum;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.service.admin.ParamsService;
import org.caltevel.service.admin.UsersService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.SmsGateway;

/**
 * Authorisation codes by SMS, through the SMS gateway stand-in.
 */
@SpringBootTest
class AuthorizationCodeTest {

	static SmsGateway gateway = start();

	@Autowired
	private MsgSendHisService msgSendHisService;
	@Autowired
	private UsersService usersService;
	@Autowired
	private ParamsService paramsService;
	@Autowired
	private VerifyTmpService verifyTmpService;

	/**
	 * Port 0 lets the system pick a free port; the checked IOException is rethrown unchecked
	 * because a field initializer cannot throw it.
	 */
	private static SmsGateway start() {
		try {
			return SmsGateway.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@DynamicPropertySource
	static void smsEndpoint(DynamicPropertyRegistry registry) {
		registry.add("sms.endpoint", () -> "127.0.0.1:" + gateway.port());
	}

	@AfterAll
	static void stop() {
		gateway.stop();
	}

	/**
	 * Stores a type "0" parameter under the given guid, which the send call receives to find its
	 * settings.
	 */
	private void param(String guid, String name, String value) {
		Params param = new Params();
		param.setParamId(StringUtil.getRandomUUID());
		param.setParamName(name);
		param.setParamValue(value);
		param.setParamType("0");
		param.setGuid(guid);
		paramsService.insert(param);
	}

	private static String mobile() {
		// "13" plus nine zero-padded random digits gives an 11-digit number; a draw of 42 yields
		// "13000000042".
		return "13" + String.format("%09d", ThreadLocalRandom.current().nextInt(1000000000));
	}

	@Test
	void codeIsSentStoredAndLoggedWithinTheLimits() {
		String guid = StringUtil.getRandomUUID();
		param(guid, "MSG_SIGN_NAME", "Sign");
		param(guid, "MSG_AUTH_TEMPLATE", "SMS_AUTH");
		String mobile = mobile();
		UserLogin login = new UserLogin();
		login.setId(StringUtil.getRandomUUID());
		login.setUserId(StringUtil.getRandomUUID());
		login.setLoginType("1");
		login.setLoginAccount(mobile);
		usersService.insertUserLogin(login);
		String authorization = VerifyCodeTypeEnum.Authorization.getText();

		// A fresh random mobile has no saved login, so the send fails; only the registered mobile
		// succeeds.
		assertFalse(msgSendHisService.sendAndAuthorizationMobileCode(mobile(), guid).isSuccess());
		assertTrue(msgSendHisService.sendAndAuthorizationMobileCode(mobile, guid).isSuccess());
		List<SmsGateway.Message> sent = gateway.messages();
		// The newest message is the last one the gateway received.
		SmsGateway.Message message = sent.get(sent.size() - 1);
		assertEquals(mobile, message.phone());
		assertEquals("SMS_AUTH", message.templateCode());
		VerifyTmpPK pk = new VerifyTmpPK(mobile, VerifyCodeTypeEnum.Authorization.getValue());
		VerifyTmp stored = verifyTmpService.findByPK(pk);
		// The code the gateway received must equal the code stored under this mobile and the
		// authorization type.
		assertEquals(message.params().get("code"), stored.getVerifyCode());
		assertEquals(1, msgSendHisService.countSendTimesTheDay(DateUtil.getSystemDateString(), mobile, authorization));

		// a second request within 60 s is refused; once the code is older, the sixth of the day is
		assertFalse(msgSendHisService.sendAndAuthorizationMobileCode(mobile, guid).isSuccess());
		// Moving the stored time back 61 s clears the 60 s resend interval, so only the daily
		// count can refuse the next request.
		stored.setInputDatetime(new Date(stored.getInputDatetime().getTime() - 61000));
		verifyTmpService.update(stored);
		// Four more history rows on top of the one real send make five for today.
		for (int i = 0; i < 4; i++) {
			MsgSendHis his = new MsgSendHis();
			his.setHisId(StringUtil.getRandomUUID());
			his.setUseFor(authorization);
			his.setReceiverNo(mobile);
			his.setSendTime(new Date());
			msgSendHisService.insert(his);
		}
		int count = gateway.messages().size();
		assertEquals("当前手机号获取验证码次数已超出本日最大限制！", msgSendHisService.sendAndAuthorizationMobileCode(mobile, guid).getMessage());
		// The refusal must not reach the gateway, so the message count is unchanged.
		assertEquals(count, gateway.messages().size());
	}
}
