/*
 * Declares SMS sending for MsgSendHis records. In MsgSendHisServiceImpl each successful send
 * inserts one history row, and each code sender refuses a resend within 60 seconds and a sixth
 * send in a day.
 */
package org.caltevel.service.common;

import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.service.base.BaseService;

/**
 * Sends SMS notices and verification codes and keeps their history.
 */
public interface MsgSendHisService extends BaseService<MsgSendHis> {

	int countSendTimesTheDay(String dateStr, String receiverNum, String useFor);

	ServiceResult<Map<String, Object>> sendMobileMsg(String signName, String mobileNumStr, String templateCode, Map<String, String> templateParamMap, String msgUseFor, String msgSendPerson, String msgContent);

	/**
	 * Register and bind refuse a number already used as a login, while reset and authorization
	 * require one.
	 */
	ServiceResult<Map<String, Object>> sendAndRegisterMobileCode(String mobileNumStr, String guid);

	ServiceResult<Map<String, Object>> sendAndBindingMobileCode(String mobileNumStr, String guid);

	ServiceResult<Map<String, Object>> sendAndResetPasswordMobileCode(String mobileNumStr, String guid);

	ServiceResult<Map<String, Object>> sendAndAuthorizationMobileCode(String mobileNumStr, String guid);

}
