package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

/**
 * The started program holds every DAO and service bean of the admin part.
 */
@SpringBootTest
class AdminContextTest {

	@Autowired
	private ApplicationContext context;

	@Test
	void contextHoldsAdminBeans() {
		String[] names = { "DepartmentDao", "DictionaryDao", "DictionaryTypeDao", "GuidsDao", "KeytableDao",
				"LoginfoDao", "MenusDao", "ParamsDao", "ResourcesDao", "RoleMenuDao", "RoleResDao", "RolesDao",
				"UserBaseDao", "UserConfigDao", "UserDepDao", "UserGuidDao", "UserLoginDao", "UserRoleDao", "UsersDao",
				"AffixUploadDao", "MsgSendHisDao", "VerifyTmpDao", "usersService", "departmentService",
				"rolesService", "verifyTmpService", "dictionaryService", "guidsService", "loginfoService",
				"menusService", "paramsService", "resourcesService", "userBaseService", "affixUploadService",
				"commonService", "mailSendService", "msgSendHisService" };
		for (String name : names) {
			assertTrue(context.containsBean(name), name);
		}
	}
}
