/*
 * Spring service that manages platform nodes (Guids records). Its reads mostly pass straight to
 * GuidsDao. Its main job is insertGuidsAndInit, which in one transactional call inserts a node and
 * seeds it. It adds a root department, two URL resources, one role per AuthRoleEnum constant and
 * three fixed roles, then links the operator to the department, roles and node and grants
 * resources to roles. The random UUIDs made along the way are reused by the later link and grant
 * rows, so the seeding steps must run in order.
 */
package org.caltevel.service.admin.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.enums.AuthRoleEnum;
import org.caltevel.common.utils.ServiceUtils;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Guids;
import org.caltevel.entities.admin.Resources;
import org.caltevel.entities.admin.Roles;
import org.caltevel.repository.admin.DepartmentDao;
import org.caltevel.repository.admin.GuidsDao;
import org.caltevel.repository.admin.ResourcesDao;
import org.caltevel.repository.admin.RoleResDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.repository.admin.UserDepDao;
import org.caltevel.repository.admin.UserGuidDao;
import org.caltevel.repository.admin.UserRoleDao;
import org.caltevel.service.admin.GuidsService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service(value = "guidsService")
public class GuidsServiceImpl extends BaseServiceImpl<Guids> implements GuidsService {

	/**
	 * Each DAO is injected by bean name, and insertGuidsAndInit writes through every one of them.
	 */
	@Resource(name = "GuidsDao")
	private GuidsDao guidsDao;

	@Resource(name = "DepartmentDao")
	private DepartmentDao departmentDao;

	@Resource(name = "RolesDao")
	private RolesDao rolesDao;

	@Resource(name = "ResourcesDao")
	private ResourcesDao resourcesDao;

	@Resource(name = "UserDepDao")
	private UserDepDao userDepDao;

	@Resource(name = "UserRoleDao")
	private UserRoleDao userRoleDao;

	@Resource(name = "UserGuidDao")
	private UserGuidDao userGuidDao;

	@Resource(name = "RoleResDao")
	private RoleResDao roleResDao;
	
	/**
	 * 获取所有下级节点列表
	 * 
	 * @param innerCode
	 *            父节点的inner_code
	 * @param status
	 *            节点状态
	 */
	public List<Guids> listAllGuids(String innerCode, String status) {
		return guidsDao.listAllGuids(innerCode, status);
	}

	@Override
	public List<Guids> listAllChildGuids(String guid) {
		return guidsDao.listAllChildGuids(guid);
	}

	@Override
	public List<Guids> listGuidByUserId(String userId) {
		return guidsDao.listGuidByUserId(userId);
	}

	@Override
	public List<Guids> getGuidsByUpperGuid(String guid) {
		return guidsDao.getGuidsByUpperGuid(guid);
	}

	/**
	 * 判断childGuid是否在guid的下级节点列表中
	 * 
	 * @param guid
	 * @param childGuid
	 * @return boolean true：有层级关系，false：没有层级关系
	 */
	public boolean isChildGuids(String guid, String childGuid) {
		// Walks every descendant of guid and sets the flag on a match without stopping early. An
		// empty descendant list or a null childGuid yields false.
		boolean bResult = false;

		// 获取所有下级机构
		List<Guids> list = guidsDao.listAllChildGuids(guid);
		for (Guids guids : list) {
			if (guids.getGuid().equals(childGuid)) {
				bResult = true;
			}
		}
		return bResult;
	}

	@Override
	public String getInnerCode(String upperGuid) {
		// Stays empty when upperGuid names no stored node. For a new top-level platform the code
		// is derived from the prefix "G" rather than from a parent's inner code.
		String innerCode = "";

		// 新建平台时，upperGuid 为 -1；
		if ("-1".equals(upperGuid)) {
			innerCode = ServiceUtils.getInnerCode("G");
		} else {
			Guids guids = guidsDao.findByPk(Guids.class, upperGuid);

			if (guids != null) {
				innerCode = ServiceUtils.getInnerCode(guids.getInnerCode());
			}
		}

		return innerCode;
	}

	@Override
	public String getPlatformCode(String guid) {
		// Returns an empty string for an empty guid or an unknown key; otherwise returns the
		// node's sys module code as stored, which may itself be null.
		String platformCode = "";

		if (!StringUtil.isEmpty(guid)) {
			Guids guids = guidsDao.findByPk(Guids.class, guid);

			if (guids != null) {
				platformCode = guids.getSysModuleCode();
			}
		}
		return platformCode;
	}

	/**
	 * 新建平台节点，并初始化该平台下的基本数据，包括：部门，角色（内置的）及资源数据，并绑定操作员
	 * 
	 * @param guids
	 *            Guids 对象
	 * @param userId
	 *            操作员
	 */
	@Transactional
	@Override
	public void insertGuidsAndInit(Guids guids, String userId) throws Exception {
		// A null argument makes the whole method a silent no-op.
		if (guids != null) {
			String guid = guids.getGuid();
			// A duplicate key is rejected with a checked Exception before anything is inserted.
			if (guidsDao.findByPk(Guids.class, guid) != null) {
				throw new Exception("当前GUID‘" + guid + "’已经存在！");
			}

			guidsDao.insert(guids);

			// 新增数据中心的根部门
			String depId = StringUtil.getRandomUUID();
			Department department = new Department();
			department.setDepId(depId);
			department.setDepType("1");
			department.setUpperId("-1");
			department.setDepName("数据中心");
			department.setDepCode("999999");
			// The department inner code is the depCode "999999" passed through
			// StringUtil.formatStrLen with length 10.
			department.setInnerCode(StringUtil.formatStrLen(department.getDepCode(), 10));// 部门层码
			department.setJsm("SJZX");
			department.setAreaNo("000000");
			department.setInputDate(DateUtil.getSystemDate());
			department.setOperator(userId);
			department.setState("T");

			department.setGuid(guid);
			departmentDao.insert(department);

			// 新增系统必备的WEB资源
			String resId_WEB = StringUtil.getRandomUUID();
			Resources resources = new Resources();
			resources.setResId(resId_WEB);
			resources.setType("URL");
			resources.setName("前台WEB请求");
			resources.setContent("/web/**");
			resources.setPriority(1);
			resources.setMemo("前台WEB请求");
			resources.setGuid(guid);
			resourcesDao.insert(resources);

			// 新增后台系统管理的WEB资源
			String resId_ADMIN = StringUtil.getRandomUUID();
			resources = new Resources();
			resources.setResId(resId_ADMIN);
			resources.setType("URL");
			resources.setName("后台业务管理请求");
			resources.setContent("/**");
			resources.setPriority(99);
			resources.setMemo("后台业务管理请求");
			resources.setGuid(guid);
			resourcesDao.insert(resources);

			// 新增系统预置的默认角色，该处为平台提供默认的可用角色
			for (AuthRoleEnum authRole : AuthRoleEnum.values()) {
				Roles roles = new Roles();
				roles.setRoleId(StringUtil.getRandomUUID());
				roles.setRoleName(authRole.getText());
				roles.setRoleCode(authRole.getValue());
				roles.setMemo(authRole.getText());
				roles.setEnable("T");
				roles.setDepId(depId);
				roles.setGuid(guid);
				roles.setBuildIn("0");
				rolesDao.insert(roles);
			}
			// The anonymous, register and admin role ids are kept for the user-role link and the
			// role-resource grants below.
			String roleId_ANONYMOUS = StringUtil.getRandomUUID(); // ANONYMOUS
			Roles roles = new Roles();
			roles.setRoleId(roleId_ANONYMOUS);
			roles.setRoleName("匿名");
			roles.setRoleCode("ROLE_ANONYMOUS");
			roles.setMemo("匿名");
			roles.setEnable("T");
			roles.setDepId(depId);
			roles.setGuid(guid);
			roles.setBuildIn("0");
			rolesDao.insert(roles);

			// 注册用户
			String roleId_REGISTER = StringUtil.getRandomUUID();
			roles = new Roles();
			roles.setRoleId(roleId_REGISTER);
			roles.setRoleName("注册用户");
			roles.setRoleCode("ROLE_REGISTER");
			roles.setMemo("平台默认基础角色，可认证其他角色");
			roles.setEnable("T");
			roles.setDepId(depId);
			roles.setGuid(guid);
			roles.setBuildIn("0");
			rolesDao.insert(roles);

			// 新增系统管理员角色
			String roleId_ADMIN = StringUtil.getRandomUUID();
			roles = new Roles();
			roles.setRoleId(roleId_ADMIN);
			roles.setRoleName("系统管理员");
			roles.setRoleCode("ROLE_ADMIN");
			roles.setMemo("拥用本平台最高权限，可对下属机构用户分配权限！");
			roles.setEnable("T");
			roles.setDepId(depId);
			roles.setGuid(guid);
			roles.setBuildIn("0");
			rolesDao.insert(roles);

			// 绑定用户与部门之间的关系
			userDepDao.insert(userId, (new String[] { depId }), guid);

			// 绑定用户与角色之间的关系
			userRoleDao.insert(userId, (new String[] { roleId_REGISTER, roleId_ADMIN }), guid);

			// 绑定用户与GUID之间的关系
			userGuidDao.insert(userId, guid);

			// 进行权限分配
			roleResDao.insertRoleRes(roleId_ANONYMOUS, new String[] { resId_WEB }, guid);
			roleResDao.insertRoleRes(roleId_ADMIN, new String[] { resId_WEB, resId_ADMIN }, guid);

		}
	}

	/**
	 * Plain insert and delete go straight to GuidsDao with none of the seeding done by
	 * insertGuidsAndInit.
	 */
	@Override
	@Transactional
	public void insert(Guids entity) {
		guidsDao.insert(entity);

	}

	@Override
	@Transactional
	public void delete(Object pk) {
		guidsDao.delete(pk);

	}

	@Override
	public List<Guids> findAll() {
		return guidsDao.findAll();
	}

	@Override
	public Guids findByPk(Object pk) {
		return guidsDao.findByPk(pk);
	}
}
