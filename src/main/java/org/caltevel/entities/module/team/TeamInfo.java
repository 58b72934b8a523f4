/*
 * JPA entity for one team keyed by a String id. It holds name, code, representative, trade code, a
 * company flag, status, the creating user and creation time, with accessors only.
 */
package org.caltevel.entities.module.team;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A team, created by one user, with members through TeamUser.
 */
@Entity
public class TeamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String key with no generation strategy, so the caller supplies it. TeamUser and
	 * TeamChangeTmp refer to it through their own teamId columns.
	 */
	@Id
	private String id;
	private String teamName;
	private String teamCode;
	private String representName;
	private String tradeCode;
	/**
	 * A String flag rather than a boolean; its values are not defined here.
	 */
	private String hasCompany;
	private String status;
	/**
	 * A plain String with no relation, so it is not checked against any user record.
	 */
	private String createUser;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getTeamCode() {
		return teamCode;
	}

	public void setTeamCode(String teamCode) {
		this.teamCode = teamCode;
	}

	public String getRepresentName() {
		return representName;
	}

	public void setRepresentName(String representName) {
		this.representName = representName;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getHasCompany() {
		return hasCompany;
	}

	public void setHasCompany(String hasCompany) {
		this.hasCompany = hasCompany;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
