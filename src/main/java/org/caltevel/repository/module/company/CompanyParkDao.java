package org.caltevel.repository.module.company;

import java.util.List;

import org.caltevel.entities.module.company.CompanyPark;
import org.caltevel.repository.base.BaseDao;

/**
 * The links between companies and parks.
 */
public interface CompanyParkDao extends BaseDao<CompanyPark> {

	/**
	 * Every link of the park.
	 */
	List<CompanyPark> listCompanyParkByParkId(Long parkId);
}
