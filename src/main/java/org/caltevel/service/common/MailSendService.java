/*
 * Declares e-mail sending: sendMail reports success as a boolean, while both code senders take a
 * system name and an address string and return a ServiceResult.
 */
package org.caltevel.service.common;

import java.util.Map;

import org.caltevel.common.utils.ServiceResult;

/**
 * Sends e-mails and e-mail verification codes.
 */
public interface MailSendService {

	boolean sendMail(String toMail, String subject, String content);

	ServiceResult<Map<String, Object>> sendAndBindingEmailCode(String systemName, String emailNumStr);

	ServiceResult<Map<String, Object>> sendAndResetPasswordEmailCode(String systemName, String emailNumStr);

}
