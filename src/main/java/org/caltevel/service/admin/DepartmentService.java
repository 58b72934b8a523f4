/*
 * Declares department operations on top of the base service: tree listings, lookups by code, name
 * and inner code, and user-department links. Most methods take a guid, the platform node key also
 * used by GuidsService, next to their own key. Two methods declare throws Exception, so callers
 * must catch or rethrow.
 */
package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Department;
import org.caltevel.service.base.BaseService;

/**
 * Departments: the tree, lookups, and the links of users to departments.
 */
public interface DepartmentService extends BaseService<Department> {

	List<Department> findAllDepByGuid(String guid);

	List<Department> getFormatAllDepByGuid(String guid);

	List<Department> getFormatChildDepartment(String depId, String guid);

	Department getDepartmentByDepCode(String depCode, String guid);

	Department getDepartmentByDepName(String depName, String guid);

	/**
	 * The department list and the starting level both come from the caller. The method returns the
	 * level as an int.
	 */
	int getDepartmentLevel(List<Department> depList, String upperId, int level);

	/**
	 * The two insertUserDep overloads differ in key as well as scope: this one takes a depCode and
	 * no guid, the other a depId with a guid.
	 */
	void insertUserDep(String userId, String depCode);

	List<Department> findImeDepartmentByJsm(String jsm, String guid);

	void insertUserDep(String userId, String depId, String guid);

	void insertUserDepMap(String userId, String depCode, String guid);

	void deleteUserDepMap(String userId, String depCode, String guid);

	List<Department> findDepByUid(String userid, String guid);

	QueryResult<Department> getDepartmentQueryResult(int start, int limit, String depName, String guid);

	List<Department> getChildDepartment(String depId, String guid);

	void insertDepartment(Department entity) throws Exception;

	boolean isChildDepartment(String depId, String childDepId, String guid);

	/**
	 * Declares a checked Exception, unlike the lookups.
	 */
	void deleteDepartment(String depId, String guid) throws Exception;

	/**
	 * Takes a Department object rather than an id, and returns the parent ids as strings.
	 */
	List<String> getParentDepids(Department department);

	List<Department> getAllChildDepartment(String depId, String guid);

	List<Department> findDepartmentByInnerCode(String innerCode, String guid);

}
