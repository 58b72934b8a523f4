package org.caltevel.common.utils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Sends a templated SMS through Aliyun's SMS gateway (SendSms), at the endpoint and with the keys
 * of the settings sms.*.
 */
public class SMSUtil {

	private static final Logger log = LoggerFactory.getLogger(SMSUtil.class);

	private static final String REGION = "cn-hangzhou";

	private static volatile String endpoint;
	private static volatile String accessKeyId;
	private static volatile String accessKeySecret;

	/** Copies the settings sms.endpoint (host:port, over http), sms.access-key-id and sms.access-key-secret at startup. */
	@Component
	public static class Settings implements EnvironmentAware {
		@Override
		public void setEnvironment(Environment env) {
			endpoint = env.getProperty("sms.endpoint");
			accessKeyId = env.getProperty("sms.access-key-id");
			accessKeySecret = env.getProperty("sms.access-key-secret");
		}
	}

	/**
	 * Sends the template to one number, its parameters as the JSON TemplateParam. On the gateway's
	 * OK the map holds its answer (code, message, bizId, requestId); on a refusal or an error it
	 * holds "errorMsg" with the gateway's message.
	 */
	public static Map<String, String> sendMessageByAliYun(String signName, Long phone, String templateCode,
			Map<String, String> templateParams) {
		Map<String, String> result = new HashMap<String, String>();
		try {
			IAcsClient client = new DefaultAcsClient(DefaultProfile.getProfile(REGION, accessKeyId, accessKeySecret));
			SendSmsRequest request = new SendSmsRequest();
			request.setSysEndpoint(endpoint);
			request.setSysProtocol(ProtocolType.HTTP);
			request.setPhoneNumbers(String.valueOf(phone));
			request.setSignName(signName);
			request.setTemplateCode(templateCode);
			if (templateParams != null) {
				request.setTemplateParam(new ObjectMapper().writeValueAsString(templateParams));
			}
			SendSmsResponse response = client.getAcsResponse(request);
			if ("OK".equals(response.getCode())) {
				result.put("code", response.getCode());
				result.put("message", response.getMessage());
				result.put("bizId", response.getBizId());
				result.put("requestId", response.getRequestId());
			} else {
				result.put("code", response.getCode());
				result.put("errorMsg", response.getMessage());
			}
		} catch (ClientException e) {
			// an answer of the gateway carries its request id; without one the gateway was not
			// reached, and the SDK's text (the URL with the access key id) is only logged
			if (e.getRequestId() != null) {
				result.put("code", e.getErrCode());
				result.put("errorMsg", e.getErrMsg());
			} else {
				log.warn("SMS to {} not sent", phone, e);
				result.put("errorMsg", "短信发送失败：" + e.getErrCode());
			}
		} catch (Exception e) {
			log.warn("SMS to {} not sent", phone, e);
			result.put("errorMsg", "短信发送失败");
		}
		return result;
	}
}
