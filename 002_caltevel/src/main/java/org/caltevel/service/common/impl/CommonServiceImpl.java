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
public class CommonServiceImpl implements CommonService{

	@Resource(name="RolesDao")
	private RolesDao roleDao;
	
	@Resource(name="ParamsDao")
	private ParamsDao paramsDao;
	
	@Override
	public boolean checkManage(String userId,String guid){
		// The user is treated as a manager only when a role list exists and the configured role
		// parameter has a value. In every other case the result is false.
		List<Roles> rolesList=roleDao.findRolesByUserId(userId,guid);
		//判断角色编码中是否包含管理员编码
		if(rolesList!=null&&rolesList.size()>0){
			String rolesNameStr="";
			String manageRoleCode="";
			// Role codes are joined with commas, for example "A,B,C".
			for(Roles roles:rolesList){
				if(!StringUtil.isEmpty(rolesNameStr)){
					rolesNameStr+=",";
				}
				rolesNameStr+=roles.getRoleCode();
			}
			
			if(!StringUtil.isEmpty(rolesNameStr)){
				//获取管理员是角色code
				List<Params> paramsList=paramsDao.findByParamName("", "MANAGE_DEFAULT_ROLE");
				if(paramsList!=null && paramsList.size()>0){
					manageRoleCode=paramsList.get(0).getParamValue();
				}
				if(!StringUtil.isEmpty(manageRoleCode) && rolesNameStr.contains(manageRoleCode)){
					return true;
				}
			}
		
		}
		return false;
	}
}
