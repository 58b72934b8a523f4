/*
 * Declares operations on company records: a paged name and licence search, removal of every row,
 * and a list of status-'1' rows.
 */
package org.caltevel.repository.module.gaugeup;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.gaugeup.CompanyGaugeUp;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 小巨人Dao接口
 * @formatter:off
 *
 */
public interface CompanyGaugeUpDao extends
		BaseDao<CompanyGaugeUp> {
	public QueryResult<CompanyGaugeUp> queryCompanyGaugeUpResult(Integer pageNo, Integer pageSize, String compName, String compLicence);
	public void truncateTable();
	/**
	 * Returns only rows whose status is '1'.
	 */
	public List<CompanyGaugeUp> findAllCompanyGaugeUp();
}
