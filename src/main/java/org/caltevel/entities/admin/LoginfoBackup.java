package org.caltevel.entities.admin;

import javax.persistence.Entity;

/**
 * An archived login log row (table loginfo_backup, the same columns as loginfo).
 */
@Entity
public class LoginfoBackup extends LoginfoColumns {

	private static final long serialVersionUID = 1L;
}
