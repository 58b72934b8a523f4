package org.caltevel.service.common;

/**
 * Checks shared by the admin pages, such as the manager check.
 */
public interface CommonService {

	boolean checkManage(String userId, String guid);

}
