/*
 * JPA entity holding its own id next to a parkId, with accessors only.
 */
package org.caltevel.entities.module.company;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A link between a company and a park.
 */
@Entity
public class CompanyPark implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so the id is set before saving.
	 */
	@Id
	private Long id;
	/**
	 * A bare Long, not a mapped relation, so nothing here checks that the park exists.
	 */
	private Long parkId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

}
