/*
 * Maps one attachment row to a JPA entity with two Long ids, the file details and a link to the
 * owning record by table, id and type. The owner link is three plain String columns rather than a
 * JPA association, so one entity can point at rows of any table.
 */
package org.caltevel.entities.common;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An attachment of a row of another table. checkStatus -1 marks it deleted.
 */
@Entity
public class AffixInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned primary key, separate from affixId; with no generator annotation it must be
	 * set before persisting.
	 */
	@Id
	private Long id;
	private Long affixId;
	private String affixName;
	/**
	 * Integer, so the largest size it can hold is 2147483647 and an unset size is null.
	 */
	private Integer affixSize;
	private String affixLocalUrl;
	private String affixExtension;
	/**
	 * Held as text, so status checks compare with equals rather than as numbers.
	 */
	private String checkStatus;
	private String infoId;
	private String infoTable;
	private String infoType;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getAffixId() {
		return affixId;
	}

	public void setAffixId(Long affixId) {
		this.affixId = affixId;
	}

	public String getAffixName() {
		return affixName;
	}

	public void setAffixName(String affixName) {
		this.affixName = affixName;
	}

	public Integer getAffixSize() {
		return affixSize;
	}

	public void setAffixSize(Integer affixSize) {
		this.affixSize = affixSize;
	}

	public String getAffixLocalUrl() {
		return affixLocalUrl;
	}

	public void setAffixLocalUrl(String affixLocalUrl) {
		this.affixLocalUrl = affixLocalUrl;
	}

	public String getAffixExtension() {
		return affixExtension;
	}

	public void setAffixExtension(String affixExtension) {
		this.affixExtension = affixExtension;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getInfoTable() {
		return infoTable;
	}

	public void setInfoTable(String infoTable) {
		this.infoTable = infoTable;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

}
