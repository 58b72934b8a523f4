/*
 * Repository contract for Department. On top of the inherited BaseDao operations it adds lookups
 * scoped by a guid argument, linking of users to departments, and a paged query. Behaviour lives
 * in the implementations.
 */
package org.caltevel.repository.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Department;
import org.caltevel.repository.base.BaseDao;

/**
 * Departments of a platform (guid) and the links of users to them.
 */
public interface DepartmentDao extends BaseDao<Department> {

	List<Department> findAllDepByUid(String userId);

	List<Department> findAllDepByGuid(String guid);

	List<Department> findImeDepartmentByJsm(String jsm, String guid);

	/**
	 * Returns nothing, so a caller cannot tell from it whether the link already existed.
	 */
	void insertUserDep(String userId, String depId, String guid);

	List<Department> findDepByUid(String userId, String guid);

	/**
	 * start and limit select the page, and depName filters it. The result is a QueryResult rather
	 * than a plain list.
	 */
	QueryResult<Department> getDepartmentQueryResult(int start, int limit, String depName, String guid);

	List<Department> getChildDepartment(String depId, String guid);

	List<Department> getAllChildDepartment(String depId, String guid);

	List<Department> findDepartmentByInnerCode(String innerCode, String guid);

	Department getDepartmentByDepCode(String depCode, String guid);

	Department getDepartmentByDepName(String depName, String guid);

	/**
	 * Unlike the other finders, this returns raw maps and takes a depCode instead of a guid.
	 */
	List<Map<String, Object>> listUserNoneDepGuid(String userId, String depCode);

}
