/*
 * Reads and writes Department rows and the UserDep links between users and departments, mostly
 * through HQL passed to the inherited findByHQL and getQueryResultByHQL helpers, where ?n binds
 * position n of the Object array. Most queries are scoped by guid. Subtree lookups rely on a
 * department's innerCode being a prefix of its descendants' codes: getAllChildDepartment loads one
 * department by key and then prefix-matches its innerCode.
 */
package org.caltevel.repository.admin.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.UserDep;
import org.caltevel.repository.admin.DepartmentDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("DepartmentDao")
public class DepartmentDaoImpl extends BaseDaoImpl<Department> implements
		DepartmentDao {

	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findAllDepByUid(String userId) {
		// No guid filter is applied, so departments under every guid are returned.
		String hqlString=" SELECT T1 FROM Department T1, UserDep T2 WHERE T2.userId = ?0 AND T1.depId =T2.depId ";
		return findByHQL(hqlString, new Object[]{userId});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findAllDepByGuid(String guid) {
		return findByHQL("FROM Department WHERE guid = ?0 ", new Object[]{guid});
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findImeDepartmentByJsm(String jsm,String guid) {
		// jsm is bound as given, so the caller supplies any % wildcards.
		String hql = "from Department T where T.jsm like ?0 AND T.guid = ?1";
		return findByHQL(hql, new Object[]{jsm,guid});
	}
	@Override
	public void insertUserDep(String userId, String depId,String guid) {
		UserDep userdepTmp = null;
		// Deletes all of the user's links inside this guid first, so the user ends with at most
		// one department in the guid, and a null depId only clears them. The flush pushes the bulk
		// delete out before the new row is written.
		em.createQuery("delete from UserDep T where T.userId = :userId and T.guid = :guid ").setParameter("userId", userId).setParameter("guid", guid).executeUpdate();
		em.flush();
		if (depId != null) {
			userdepTmp = new UserDep();
			userdepTmp.setId(StringUtil.getRandomUUID());
			userdepTmp.setDepId(depId);
			userdepTmp.setUserId(userId);
			userdepTmp.setGuid(guid);
			em.persist(userdepTmp);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findDepByUid(String userId,String guid) {
		return findByHQL("select T1 from Department T1, UserDep T2  where T1.depId = T2.depId and T2.userId = ?0 and T1.guid = ?1", new Object[]{userId,guid});
	}

	@Override
	public QueryResult<Department> getDepartmentQueryResult(int start,
			int limit, String depName, String guid) {
		String hql = "from Department T where T.guid = ?0 and T.depName like ?1";
		// Matches names containing depName, so "fin" becomes %fin%.
		return super.getQueryResultByHQL(start, limit, hql, new Object[]{guid,new StringBuilder("%").append(depName).append("%").toString()});
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Department> getChildDepartment(String depId,String guid) {
		return findByHQL("from Department T where T.upperId=?0 and T.guid = ?1", new Object[]{depId,guid});
	}

	@Override
	public List<Department> getAllChildDepartment(String depId,String guid) {
		List<Department> list = new ArrayList<Department>();
		// The key lookup ignores guid, but the innerCode query below limits results to the given
		// guid. An unknown depId gives an empty list.
		Department department = findByPk(Department.class, depId);
		if (department != null) {
			list = findDepartmentByInnerCode(department.getInnerCode(),guid);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findDepartmentByInnerCode(String innerCode,String guid) {
		String hql = "from Department T where T.innerCode like ?0 and T.guid = ?1 order by T.depId DESC ";
		// The prefix match includes the department itself: 001% matches both 001 and 001002.
		// String.valueOf turns a null innerCode into the text null.
		return findByHQL(hql, new Object[] {
				new StringBuilder(String.valueOf(innerCode)).append("%").toString(),guid});
	}

	@SuppressWarnings("unchecked")
	@Override
	public Department getDepartmentByDepCode(String depCode, String guid) {
		List<Department> list = findByHQL("FROM Department WHERE depCode = ?0 AND guid = ?1", new Object[]{depCode,guid});
		// Several rows may share the code. The first one returned wins, and null means there is
		// none.
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Department getDepartmentByDepName(String depName, String guid) {
		List<Department> list = findByHQL("FROM Department WHERE depName = ?0 AND guid = ?1", new Object[]{depName,guid});
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> listUserNoneDepGuid(String userId,
			String depCode) {
		// For each guid that holds a department with this code, returns the guid and dep_id,
		// skipping guids where the user is already linked to a department with that code.
		String sql = " SELECT guid, dep_id FROM department WHERE dep_code = :depCode AND guid NOT IN ( SELECT T1.guid from user_dep T1, department T2 WHERE T1.dep_id = T2.dep_id  AND T1.user_id = :userId AND T2.dep_code = :depCode )";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("depCode", depCode);
		return findBySQLToMap(0, 0, sql, params);
	}

}
