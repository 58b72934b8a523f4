/*
 * JPA entity for one row of an imported company list, with plain fields and accessors only. It is
 * mapped to the explicitly named table company_gaugeup instead of a table name derived from the
 * class name.
 */
package org.caltevel.entities.module.gaugeup;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A company of the imported above-scale list (规上企业): its name and licence.
 */
@Entity
@Table(name = "company_gaugeup")
public class CompanyGaugeUp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A caller-assigned key; no generation strategy is declared.
	 */
	@Id
	private Long id;
	private String compName;
	/**
	 * Nothing in this mapping keeps compName or compLicence unique, so the same company can be
	 * stored twice unless callers check.
	 */
	private String compLicence;
	private String status;
	private Date createTime;
	/**
	 * The importing user is kept as a plain String, not as a relation.
	 */
	private String createUser;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCompName() {
		return compName;
	}

	public void setCompName(String compName) {
		this.compName = compName;
	}

	public String getCompLicence() {
		return compLicence;
	}

	public void setCompLicence(String compLicence) {
		this.compLicence = compLicence;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

}
