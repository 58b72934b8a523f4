/*
 * Serves department data scoped by guid, mostly by handing calls to DepartmentDao, and adds
 * display formatting, user-to-department links and checked insert and delete. The two formatting
 * methods work out each department's depth by following upperId through the same list, add one
 * "---- " per level above the first to the name, then sort by innerCode. Links are written through
 * UserDepDao, and a delete is refused while child departments, linked users or roles still refer
 * to the department. Two lookups cache their results in adminCache under keys built from their
 * arguments.
 */
package org.caltevel.service.admin.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.UserDep;
import org.caltevel.repository.admin.DepartmentDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.repository.admin.UserDepDao;
import org.caltevel.service.admin.DepartmentService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("departmentService")
public class DepartmentServiceImpl extends BaseServiceImpl<Department> implements
		DepartmentService {

	@Resource(name = "DepartmentDao")
	private DepartmentDao departmentDao;
	
	@Resource(name = "UserDepDao")
	private UserDepDao userDepDao;
	
	@Resource(name = "RolesDao")
	private RolesDao rolesDao;

	/**
	 * 查询用户可关联的机构
	 * 
	 * @param guid
	 * @return
	 */
	public List<Department> findAllDepByGuid(String guid) {
		// A blank guid gives null rather than an empty list, so callers must check for null.
		if (StringUtil.isEmpty(guid)) {
			return null;
		}
		return departmentDao.findAllDepByGuid(guid);
	}

	/**
	 * 查询机构信息表信息（格式化）
	 * 
	 * @param guid
	 * @return
	 */
	public List<Department> getFormatAllDepByGuid(String guid) {
		List<Department> depList = findAllDepByGuid(guid);
		if (depList != null) {
			for (Department dep : depList) {
				// Depth starts at 1 for a department whose parent is not in the list. Example: A
				// is at the top and B sits under A, so B gets level 2 and is renamed "---- B".
				// setDepName changes the returned objects themselves.
				int level = getDepartmentLevel(depList, dep.getUpperId(), 1);
				String prefix = "";
				for (int i = 1; i < level; i++) {
					prefix += "---- ";
				}
				dep.setDepName(prefix + dep.getDepName());
			}
			// Sorting runs after the names are prefixed. Every department needs a non-null
			// innerCode, since the comparator calls compareTo on it.
			Collections.sort(depList, new Comparator<Department>() {
				@Override
				public int compare(Department d1, Department d2) {
					String innerCode1 = d1.getInnerCode();
					String innerCode2 = d2.getInnerCode();
					return innerCode1.compareTo(innerCode2);
				}
			});
		}
		return depList;
	}

	/**
	 * 查询所有下级机构信息表信息
	 * 
	 * @param depId
	 * @param guid
	 * @return
	 */
	public List<Department> getFormatChildDepartment(String depId, String guid) {
		// Formats the subtree under depId the same way; depth counts only ancestors inside this
		// subtree, so a direct child of depId is at level 1 when depId is not in the list.
		List<Department> depList = departmentDao.getAllChildDepartment(depId, guid);
		if (depList != null) {
			for (Department dep : depList) {
				int level = getDepartmentLevel(depList, dep.getUpperId(), 1);
				String prefix = "";
				for (int i = 1; i < level; i++) {
					prefix += "---- ";
				}
				dep.setDepName(prefix + dep.getDepName());
			}
		}
		Collections.sort(depList, new Comparator<Department>() {
			@Override
			public int compare(Department d1, Department d2) {
				String innerCode1 = d1.getInnerCode();
				String innerCode2 = d2.getInnerCode();
				return innerCode1.compareTo(innerCode2);
			}
		});
		return depList;
	}

	/**
	 * 根据机构encode查询机构信息
	 * 
	 * @param depCode
	 *            机构encode
	 * @param guid
	 * @return
	 */
	@Override
	public Department getDepartmentByDepCode(String depCode, String guid) {
		// Both depCode and guid must be non-blank, or null is returned without a query.
		if (StringUtil.isEmpty(depCode)) {
			return null;
		}
		if (StringUtil.isEmpty(guid)) {
			return null;
		}
		return departmentDao.getDepartmentByDepCode(depCode, guid);
	}

	/**
	 * 根据机构名称查询机构信息
	 * 
	 * @param depName
	 * @param guid
	 * @return
	 */
	public Department getDepartmentByDepName(String depName, String guid) {
		if (StringUtil.isEmpty(depName)) {
			return null;
		}
		if (StringUtil.isEmpty(guid)) {
			return null;
		}
		return departmentDao.getDepartmentByDepName(depName, guid);
	}

	/**
	 * 查询机构层级
	 * 
	 * @param depList
	 * @param upperId
	 * @param level
	 * @return
	 */
	public int getDepartmentLevel(List<Department> depList, String upperId,
			int level) {
		// Walks up through upperId one parent per recursive call. Example: C under B under A, with
		// A's parent outside the list. Starting from C's upperId B at level 1, B is found (level
		// 2), then A (level 3), then no match, so C gets 3. The upperId links must not form a
		// cycle, or the recursion never ends.
		for (Department department : depList) {
			if (department.getDepId().equals(upperId)) {
				level++;
				level=getDepartmentLevel(depList, department.getUpperId(), level);
				// Only the first department with a matching depId is followed.
				break;
			}
		}

		return level;
	}

	/**
	 * 插入用户拥有机构
	 * 
	 * @param userId
	 *            用户id
	 * @param depCode
	 *            机构encode
	 */
	@Override
	public void insertUserDep(String userId, String depCode) {
		// Each returned row must carry "dep_id" and "guid" keys; one new UserDep with a fresh UUID
		// is inserted per row, and an empty or null list inserts nothing.
		List<Map<String, Object>> list = departmentDao.listUserNoneDepGuid(
				userId, depCode);
		if (list != null && list.size() > 0) {
			UserDep userDep = null;
			for (Map<String, Object> dataMap : list) {
				userDep = new UserDep();
				userDep.setId(StringUtil.getRandomUUID());
				userDep.setUserId(userId);
				userDep.setDepId((String) dataMap.get("dep_id"));
				userDep.setGuid((String) dataMap.get("guid"));
				userDepDao.insert(userDep);
				userDep = null;
			}
		}
	}

	/**
	 * The key joins the arguments, e.g. jsm "ab" and guid "g1" give
	 * "DepartmentService.findImeDepartmentByJsm(ab,g1)". Later calls with the same pair return the
	 * cached list without reaching the DAO. As with any Spring proxy annotation, calls from inside
	 * this class skip the cache.
	 */
	@Cacheable(value="adminCache",key="'DepartmentService.findImeDepartmentByJsm('+#jsm+','+#guid+')'")
	public List<Department> findImeDepartmentByJsm(String jsm, String guid) {
		return departmentDao.findImeDepartmentByJsm(jsm, guid);
	}

	/**
	 * This three-argument overload writes the link directly through DepartmentDao, while the
	 * two-argument one works out the departments from depCode first.
	 */
	@Transactional
	public void insertUserDep(String userId, String depId, String guid) {
		departmentDao.insertUserDep(userId, depId, guid);
	}

	/**
	 * 用户与机构关联
	 * 
	 * @param userId
	 * @param depCode
	 * @param guid
	 */
	public void insertUserDepMap(String userId, String depCode, String guid) {
		// Does nothing when depCode names no department under this guid.
		Department department = departmentDao.getDepartmentByDepCode(depCode,
				guid);
		if (department == null) {
			return;
		}
		// An existing link for this user and depCode is reused and overwritten; otherwise a new
		// one gets a fresh UUID. update is called in both cases.
		UserDep userDep = userDepDao.getUserDepByDepCode(userId, depCode, guid);
		if (userDep == null) {
			userDep = new UserDep();
			userDep.setId(StringUtil.getRandomUUID());
		}
		userDep.setUserId(userId);
		userDep.setDepId(department.getDepId());
		userDep.setGuid(guid);
		userDepDao.update(userDep);
	}

	/**
	 * 取消用户与机构关联
	 * 
	 * @param userId
	 * @param depCode
	 * @param guid
	 */
	public void deleteUserDepMap(String userId, String depCode, String guid) {
		userDepDao.deleteUserDepMap(userId, depCode, guid);
	}

	/**
	 * Cached in the same way, keyed by userid and guid.
	 */
	@Cacheable(value="adminCache",key="'DepartmentService.findDepByUid('+#userid+','+#guid+')'")
	public List<Department> findDepByUid(String userid, String guid) {
		return departmentDao.findDepByUid(userid, guid);
	}

	public QueryResult<Department> getDepartmentQueryResult(int start,
			int limit, String depName, String guid) {
		return departmentDao.getDepartmentQueryResult(start, limit, depName,
				guid);
	}

	public List<Department> getChildDepartment(String depId, String guid) {
		return departmentDao.getChildDepartment(depId, guid);
	}

	/**
	 * 插入机构
	 * @param entity 机构信息
	 * @throws Exception
	 */
	@Transactional
	public void insertDepartment(Department entity) throws Exception {
		// depId is the primary key, so an existing department with the same id is rejected with an
		// exception naming that id.
		if (departmentDao.findByPk(Department.class, entity.getDepId()) != null) {
			throw new Exception("机构编码‘"+entity.getDepId()+"’已经存在！");
		}
		super.insert(entity);
	}

	public boolean isChildDepartment(String depId, String childDepId,
			String guid) {
		boolean bResult=false;
		// True when childDepId is anywhere in the subtree under depId, not only among its direct
		// children.
		List<Department> list=departmentDao.getAllChildDepartment(depId, guid);
		for (Department department : list) {
			if (department.getDepId().equals(childDepId)) {
				bResult=true;
			}
		}
		return bResult;
	}
	
	/**
	 * 删除机构信息
	 * @param depId 机构唯一标识
	 * @throws Exception
	 */
	@Transactional
	public void deleteDepartment(String depId,String guid) throws Exception{
		// The three checks run in order and the first one that fails throws its message; the row
		// is deleted only when there are no child departments, no linked users and no roles.
		if (departmentDao.getChildDepartment(depId, guid).size()>0) {
			throw new Exception("存在下级机构！");
		}
		
		if (userDepDao.findUserDepByDepid(depId,guid).size()>0) {
			throw new Exception("存在使用的用户！");
		}
		
		if (rolesDao.findRolesByDepId(depId,guid).size()>0) {
			throw new Exception("存在使用的角色！");
		}
		
		departmentDao.delete(Department.class, depId);
	}

	public List<String> getParentDepids(Department department) {
		List<String> list=new ArrayList<String>();
		// Collects ancestors nearest first: for C under B under A, the result is [B, A]. The
		// search stops when upperId matches no department, and guid plays no part in it.
		Department parentDep=departmentDao.findByPk(Department.class, department.getUpperId());
		if (parentDep!=null) {
			list.add(parentDep.getDepId());
			list.addAll(getParentDepids(parentDep));
		}
		return list;
	}

	public List<Department> getAllChildDepartment(String depId, String guid) {
		return departmentDao.getAllChildDepartment(depId, guid);
	}

	public List<Department> findDepartmentByInnerCode(String innerCode,
			String guid) {
		return departmentDao.findDepartmentByInnerCode(innerCode, guid);
	}
}
