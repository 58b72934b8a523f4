package org.caltevel.service.module.gaugeup;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.module.gaugeup.CompanyGaugeUp;
import org.caltevel.service.base.BaseService;

/**
 * The above-scale company list (规上企业): its import from Excel, its query and the upload records.
 */
public interface CompanyGaugeUpService extends BaseService<CompanyGaugeUp> {

	/**
	 * Paged query by name (substring) and licence (empty: any).
	 */
	QueryResult<CompanyGaugeUp> queryCompanyGaugeUpResult(Integer pageNo, Integer pageSize, String compName, String compLicence);

	/**
	 * Replaces the list with the rows of the .xls or .xlsx file path + fileUrl, and records the file
	 * as an attachment of the current user.
	 */
	ServiceResult<Map<String, Object>> saveExcel(String path, String fileId, String fileName, String fileSize, String fileType, String fileUrl);

	/**
	 * The current user's upload records.
	 */
	List<AffixInfo> companyGaugeUpRecord();
}
