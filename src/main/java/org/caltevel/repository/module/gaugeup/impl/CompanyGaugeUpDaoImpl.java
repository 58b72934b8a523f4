/*
 * Implements company-record access: a paged HQL search, a native TRUNCATE issued through DbUtil,
 * and an HQL list filtered to status '1'.
 */
package org.caltevel.repository.module.gaugeup.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.jdbc.DbUtil;
import org.caltevel.entities.module.gaugeup.CompanyGaugeUp;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.gaugeup.CompanyGaugeUpDao;

/**
 * @Description: 小巨人数据DAO实现类
 * @formatter:off
 *
 */
@Repository("CompanyGaugeUpDao")
public class CompanyGaugeUpDaoImpl extends BaseDaoImpl<CompanyGaugeUp> implements CompanyGaugeUpDao {

	@Override
	public QueryResult<CompanyGaugeUp> queryCompanyGaugeUpResult(Integer pageNo, Integer pageSize, String compName, String compLicence) {
		// Page numbers start at 1 and become a row offset, e.g. pageNo 3 with pageSize 20 gives
		// offset 40; a null pageNo or pageSize throws NullPointerException on unboxing.
		return getQueryResultByHQL((pageNo - 1) * pageSize, pageSize, "FROM CompanyGaugeUp WHERE compName LIKE ?0 AND(compLicence = ?1 OR '' = ?1)", 
				new Object[]{new StringBuilder("%").append(compName).append("%").toString(), compLicence});
	}

	@Override
	@Transactional
	public void truncateTable(){
		// Removes every row of company_gaugeup in one statement, whatever its status.
		DbUtil.execute("truncate table company_gaugeup", null);
	}

	@Override
	public List<CompanyGaugeUp> findAllCompanyGaugeUp(){
		String hql = " FROM CompanyGaugeUp where status ='1' ";
		return this.findByHQL(hql, new Object[0]);
	}
	
}
