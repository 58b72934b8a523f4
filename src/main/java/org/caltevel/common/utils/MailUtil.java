package org.caltevel.common.utils;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.caltevel.core.util.StringUtil;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Sends one HTML email over SMTP, with the server and sender of the settings mail.*.
 */
public class MailUtil {

	private static volatile String host;
	private static volatile String port;
	private static volatile String from;
	private static volatile String username;
	private static volatile String password;

	/** Copies the settings mail.host, mail.port, mail.from, mail.username and mail.password at startup. */
	@Component
	public static class Settings implements EnvironmentAware {
		@Override
		public void setEnvironment(Environment env) {
			host = env.getProperty("mail.host");
			port = env.getProperty("mail.port");
			from = env.getProperty("mail.from");
			username = env.getProperty("mail.username");
			password = env.getProperty("mail.password");
		}
	}

	private String toEmails;
	private String subject;
	private String content;

	public MailUtil() {
	}

	/** One address or several, separated by commas. */
	public void setToEmails(String toEmails) {
		this.toEmails = toEmails;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/** The HTML body. */
	public void setContent(String content) {
		this.content = content;
	}

	/** Sends the mail; logs in when mail.username is set. */
	public void sendEmail() throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		boolean login = !StringUtil.isEmpty(username);
		props.put("mail.smtp.auth", String.valueOf(login));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmails));
		message.setSubject(subject, "UTF-8");
		message.setContent(content, "text/html;charset=UTF-8");
		message.setSentDate(new Date());
		if (login) {
			Transport.send(message, username, password);
		} else {
			Transport.send(message);
		}
	}
}
