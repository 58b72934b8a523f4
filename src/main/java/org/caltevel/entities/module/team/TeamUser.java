/*
 * JPA entity linking a teamId to a userId, with an identity, a status and creation and
 * modification times, as plain fields with accessors.
 */
package org.caltevel.entities.module.team;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The membership of a user in a team, as manager or member, with its approval status.
 */
@Entity
public class TeamUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Its own caller-assigned Long key. Team and user are not part of the key, so nothing in this
	 * mapping stops the same user from appearing twice in one team.
	 */
	@Id
	private Long id;
	private String teamId;
	private String userId;
	private String status;
	/**
	 * identity and status are free strings; this class defines no allowed values for them.
	 */
	private String identity;
	private Date createTime;
	/**
	 * Changed only through its setter; nothing here updates it when status or identity changes.
	 */
	private Date modifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

}
