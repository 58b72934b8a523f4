/*
 * Records login events and returns filtered pages of them. insertLoginInfo adds a generated id and
 * the current system time to the record before the injected DAO stores it. queryLoginInfoResult
 * passes its paging and filter arguments unchanged to the same DAO, and generic persistence is
 * inherited from BaseServiceImpl.
 */
package org.caltevel.service.logs.impl;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.entities.logs.SysLoginInfo;
import org.caltevel.repository.logs.SysLoginInfoDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.logs.SysLoginInfoService;

@Service("SysLoginInfoService")
public class SysLoginInfoServiceImpl extends BaseServiceImpl<SysLoginInfo> implements SysLoginInfoService {
    @Resource(name = "SysLoginInfoDao")
    private SysLoginInfoDao sysLoginInfoDao;

    @Override
    public void insertLoginInfo(SysLoginInfo loginInfo) {
        // A null record is ignored without any error, so nothing is written.
        if (loginInfo != null) {
            // Any id or login time the caller set is overwritten, so stored rows carry
            // server-assigned values.
            loginInfo.setInfoId(IdWorker.getInstance().nextId());
            loginInfo.setLoginTime(DateUtil.getSystemDate());
            sysLoginInfoDao.insert(loginInfo);
        }
    }

    @Override
    public QueryResult<SysLoginInfo> queryLoginInfoResult(int start, int limit, String userName, String status, String ipaddr, Date queryStartDate, Date queryEndDate) {
        return sysLoginInfoDao.queryLoginInfoResult(start, limit, userName, status, ipaddr, queryStartDate, queryEndDate);
    }

}
