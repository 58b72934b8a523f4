/*
 * JPA entity that maps only an id; no generation strategy is declared, so the id is assigned
 * before saving.
 */
package org.caltevel.entities.module.person;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A logged change of a person's information.
 */
@Entity
public class PersonChangeLog implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
