package org.caltevel.core.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a query: its rows, the total row count, the page count and the 1-based page index.
 */
public class QueryResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> rows;
	private int total;
	private int pageCount;
	private int pageIndex;

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
