/*
 * Maps a one-column key table to a JPA entity whose String id is the primary key and is set by the
 * caller before the entity is persisted.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A row of the key table.
 */
@Entity
public class Keytable implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
