/*
 * Maps one user profile row to a JPA entity of four String fields keyed by userId. compId and
 * teamId are plain columns rather than associations, so loading a profile loads no company or
 * team.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The profile of a user (table user_base): nick name, company and team.
 */
@Entity
public class UserBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generator annotation, so the caller assigns userId before persisting.
	 */
	@Id
	private String userId;
	private String nickName;
	private String compId;
	private String teamId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
}
