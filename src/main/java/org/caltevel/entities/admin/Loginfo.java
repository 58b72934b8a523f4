package org.caltevel.entities.admin;

import javax.persistence.Entity;

/**
 * A login log row (table loginfo); its properties keep the snake_case names the queries use.
 */
@Entity
public class Loginfo extends LoginfoColumns {

	private static final long serialVersionUID = 1L;
}
