/*
 * Imports an uploaded spreadsheet of companies into the company_gaugeup table, replacing all of
 * its rows, and records the upload as an attachment row tagged with the current user. saveExcel
 * checks the arguments, the extension and the resolved file location, reads the rows, then
 * truncates the table, writes the attachment row and inserts one entity per row, all in one
 * transaction. companyGaugeUpRecord queries by the same three tag values that saveExcel writes, so
 * it returns the current user's uploads.
 */
package org.caltevel.service.module.gaugeup.impl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.SecurityUserHolder;
import org.caltevel.common.readExcel.ReadExcelData;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.common.AffixInfo;
import org.caltevel.entities.module.gaugeup.CompanyGaugeUp;
import org.caltevel.repository.AffixInfoDao;
import org.caltevel.repository.module.gaugeup.CompanyGaugeUpDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.gaugeup.CompanyGaugeUpService;

@Service
public class CompanyGaugeUpServiceImpl extends BaseServiceImpl<CompanyGaugeUp> implements CompanyGaugeUpService {
	@Resource(name = "CompanyGaugeUpDao")
	private CompanyGaugeUpDao companyGaugeUpDao;

	@Resource(name = "AffixInfoDao")
	private AffixInfoDao affixInfoDao;

	/**
	 *
	 * @see CompanyGaugeUpService#queryCompanyGaugeUpResult(Integer, Integer, String, String)
	 */
	@Override
	public QueryResult<CompanyGaugeUp> queryCompanyGaugeUpResult(Integer pageNo, Integer pageSize, String compName, String compLicence) {
		// Pure pass-through; the DAO applies paging and the optional name and licence filters.
		return companyGaugeUpDao.queryCompanyGaugeUpResult(pageNo, pageSize, compName, compLicence);
	}

	/**
	 *
	 * @see CompanyGaugeUpService#saveExcel(String, String, String, String, String, String)
	 */
	@Transactional
	@Override
	public ServiceResult<Map<String, Object>> saveExcel(String path, String fileId, String fileName, String fileSize, String fileType, String fileUrl) {
		ServiceResult<Map<String, Object>> result = new ServiceResult<Map<String, Object>>();
		// path itself is not checked here; every other argument must be non-empty, or the call
		// ends with a parameter error.
		if (!StringUtil.isEmpty(fileId) && !StringUtil.isEmpty(fileName) && !StringUtil.isEmpty(fileSize) && !StringUtil.isEmpty(fileType)
				&& !StringUtil.isEmpty(fileUrl)) {
			// The extension is the text after the last dot and is compared case-sensitively, so
			// "list.XLSX" is rejected; a name with no dot yields the whole name, which also fails.
			String type = fileName.substring(fileName.lastIndexOf(".") + 1);
			if (!"xls".equals(type) && !"xlsx".equals(type)) {
				result.setError("TYPE", "上传格式错误：" + fileName);
				return result;
			}
			// baseDir must be built before path is reassigned, since it keeps the unjoined base
			// directory for the containment check.
			File baseDir = new File(path);
			// Plain concatenation with no separator added: a path of "/data" and a fileUrl of
			// "/up/a.xls" give "/data/up/a.xls".
			path = path + fileUrl;// 设置文件在服务器中的存放路径
			File file = new File(path);
			List<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
			/************************************
			 * 调用ReadExcelData类中的gettype方法，读取Excel文件
			 * 结果集封装在list集合中
			 * ***********************************/
			try {
				/************************************
				 *  gettype，用于读取Excel文件数据
				 * 参数列表
				 * file : 文件路径
				 *  type ： 文件类型.xls\.xlsx
				 * ***********************************/
				if (!isWithinDirectory(baseDir, file)) {
					result.setParamError("参数错误");
					return result;
				}
				list = ReadExcelData.gettype(file, 1, type);
				// An empty result stops the import before the truncate below, so the existing rows
				// stay.
				if (list == null || list.size() == 0) {
					result.setDataError("无任何数据，请检查后重新上传");
					return result;
				}
			} catch (IOException e) {
				result.setDataError(e.getMessage());
				return result;
			}
			// Truncation happens only after the file has been read successfully.
			companyGaugeUpDao.truncateTable();// 每次导入的名单全部是先删光原先的数据，重新添加。
			AffixInfo affixInfo = new AffixInfo();
			affixInfo.setId(IdWorker.getInstance().nextId());
			affixInfo.setAffixId(IdWorker.getInstance().nextId());
			affixInfo.setAffixName(fileName);
			// Integer.parseInt throws NumberFormatException when fileSize is not a decimal
			// integer.
			affixInfo.setAffixSize(Integer.parseInt(fileSize));
			affixInfo.setAffixLocalUrl(fileUrl);
			affixInfo.setAffixExtension(fileType);
			affixInfo.setCheckStatus("0");
			// infoId holds the uploader's user id; companyGaugeUpRecord filters on it together
			// with infoTable and infoType, so these three values must stay in step.
			affixInfo.setInfoId(SecurityUserHolder.getCurrentUserid());
			affixInfo.setInfoTable("company_gaugeup");
			affixInfo.setInfoType("规上企业");
			affixInfoDao.insert(affixInfo);
			for (int i = 0; i < list.size(); i++) {
				/*************************************
				 * list.get(i).get(0)中值格式为
				 *  企业名称,工商注册号码
				 * 拆分后写入数据库对应数据表字段
				 * ***********************************/
				String[] data = list.get(i).get(0).split(",");
				CompanyGaugeUp companyGaugeUp = new CompanyGaugeUp();// 创建实体类对象
				companyGaugeUp.setId(IdWorker.getInstance().nextId());
				companyGaugeUp.setCompName(data[0]);
				// A first cell with no comma makes data[1] throw ArrayIndexOutOfBoundsException,
				// and "Acme,123,x" keeps only "Acme" and "123".
				companyGaugeUp.setCompLicence(data[1]);
				companyGaugeUp.setStatus("1");
				companyGaugeUp.setCreateTime(DateUtil.getSystemDate());
				companyGaugeUp.setCreateUser(SecurityUserHolder.getCurrentUserid());
				companyGaugeUpDao.insert(companyGaugeUp);
			}
			return result;
		} else {
			result.setParamError("参数错误");
			return result;
		}
	}

	/**
	 * Compares canonical paths so that ".." and symbolic links are resolved first. The separator
	 * is appended so that a base of "/data/up" does not accept "/data/upload/a.xls", and the base
	 * directory itself does not count as inside.
	 */
	private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 *
	 * @see CompanyGaugeUpService#companyGaugeUpRecord()
	 */
	@Override
	public List<AffixInfo> companyGaugeUpRecord() {
		List<AffixInfo> affixInfos = affixInfoDao.listAffixInfo("规上企业", "company_gaugeup", SecurityUserHolder.getCurrentUserid());
		if (affixInfos != null && affixInfos.size() > 0) {
			for (AffixInfo affixInfo : affixInfos) {
				// Overwrites the user id in infoId on each returned row with a fixed display
				// label. Both returns give the same list, and that is null when the DAO returns
				// null.
				affixInfo.setInfoId("系统管理员");
			}
			return affixInfos;
		}
		return affixInfos;
	}

}
