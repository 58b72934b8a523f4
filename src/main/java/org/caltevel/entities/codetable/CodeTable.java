package org.caltevel.entities.codetable;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * A row of a code table (id, name, pinyin code, order), read with JdbcTemplate. The type forms
 * use it too: id is then the table name and name its comment.
 */
public class CodeTable implements Serializable {

	private static final long serialVersionUID = 1L;

	@NotBlank
	private String id;
	@NotBlank
	private String name;
	private String pym;
	private Integer pxh;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPym() {
		return pym;
	}

	public void setPym(String pym) {
		this.pym = pym;
	}

	public Integer getPxh() {
		return pxh;
	}

	public void setPxh(Integer pxh) {
		this.pxh = pxh;
	}

}
