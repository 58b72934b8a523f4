package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.UserBase;
import org.caltevel.repository.base.BaseDao;

/**
 * User profiles and their lists by login, department, role, company or team.
 */
public interface UserBaseDao extends BaseDao<UserBase> {

	List<UserBase> listUserBase(String loginCode, String nickName, String depIds, String roleIds, String guid);

	List<UserBase> listUserBaseByCompId(String compId);

	List<UserBase> listUserBaseByTeamId(String teamId);

	List<UserBase> listUserBaseByDepCode(String depCode, String guid);

	List<UserBase> listUserBaseByRoleCode(String roleCode, String guid);

}
