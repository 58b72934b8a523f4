/*
 * Holds one display tree node: its text, icon class, optional children and a free attribute map.
 * It is not a JPA entity.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A node of a menu tree as the pages show it; attributes is never null.
 */
public class TreeNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String text;
	private String iconCls;
	/**
	 * Starts null, so a node whose children were never set has a null list rather than an empty
	 * one.
	 */
	private List<TreeNode> children;
	/**
	 * Created empty with each node so callers can put entries straight away; setAttributes
	 * replaces the map by reference.
	 */
	private Map<String, Object> attributes = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getIconCls() {
		return iconCls;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, Object> attributes) {
		this.attributes = attributes;
	}
}
