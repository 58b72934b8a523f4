/*
 * Decides whether a user holds the system management role. The user's role codes are joined into
 * one comma-separated string. That string is then compared against the role code stored in the
 * MANAGE_DEFAULT_ROLE parameter.
 */
package org.caltevel.service.common.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.Roles;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.service.common.CommonService;

@Service("commonService")
public class CommonServiceImpl implements CommonService {

	@Resource(name = "RolesDao")
	private RolesDao roleDao;
	@Resource(name = "ParamsDao")
	private ParamsDao paramsDao;	
	// 判断是否有系统管理权限
	public boolean checkManage(String userId, String guid) {
		// False is returned whenever the user has no roles, the parameter is missing, or its value
		// is empty.
		List<Roles> rolesList = roleDao.findRolesByUserId(userId,guid);
		if (rolesList != null && rolesList.size() > 0) {
			String roleCodesStr = "";
			String manageRoleCode = "";
			for (Roles roles : rolesList) {
				if(!StringUtil.isEmpty(roleCodesStr)){
					roleCodesStr+=",";
				}
				// For roles "A" and "B" this builds "A,B".
				roleCodesStr+=roles.getRoleCode();
			}
			if(!StringUtil.isEmpty(roleCodesStr)){
				// Only the first matching parameter row's value is used.
				List<Params> paramsList = paramsDao.findByParamName("", "MANAGE_DEFAULT_ROLE");
				if(paramsList!=null && paramsList.size()>0){
					manageRoleCode=paramsList.get(0).getParamValue();
				}
				if(!StringUtil.isEmpty(manageRoleCode)){
					// One of the comma-joined codes must be the manage role code itself.
					if(("," + roleCodesStr + ",").contains("," + manageRoleCode + ",")){
						return true;
					}				
				}
			}
		}		
		return false;
	}
}
