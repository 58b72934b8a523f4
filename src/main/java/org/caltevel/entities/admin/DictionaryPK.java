package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of Dictionary: an entry's id is unique within its type.
 */
public class DictionaryPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String id;

	@Override
	public boolean equals(Object o) {
		return o instanceof DictionaryPK && Objects.equals(type, ((DictionaryPK) o).type)
				&& Objects.equals(id, ((DictionaryPK) o).id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, id);
	}
}
