/*
 * Lists the company-park links of one park with a single HQL query whose only parameter is the
 * park id.
 */
package org.caltevel.repository.module.company.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.module.company.CompanyPark;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.company.CompanyParkDao;

/**
 * JPA implementation of CompanyParkDao.
 */
@Repository("CompanyParkDao")
public class CompanyParkDaoImpl extends BaseDaoImpl<CompanyPark> implements CompanyParkDao {

	@Override
	public List<CompanyPark> listCompanyParkByParkId(Long parkId) {
		// A null parkId gives parkId = null, which matches no rows under SQL rules.
		return findByHQL("FROM CompanyPark WHERE parkId = ?0", new Object[]{parkId});
	}
}
