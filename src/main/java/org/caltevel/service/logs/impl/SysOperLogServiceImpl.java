/*
 * Records operation log entries and returns filtered pages of them. insertOperLog adds a generated
 * id and the current system time to the entry before the injected DAO inserts it.
 * queryOperLogResult hands every paging and filter argument unchanged to that DAO.
 */
package org.caltevel.service.logs.impl;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.entities.logs.SysOperLog;
import org.caltevel.repository.logs.SysOperLogDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.logs.SysOperLogService;

@Service("SysOperLogService")
public class SysOperLogServiceImpl extends BaseServiceImpl<SysOperLog> implements SysOperLogService {
    @Resource(name = "SysOperLogDao")
    private SysOperLogDao sysOperLogDao;

    @Override
    public void insertOperLog(SysOperLog operLog) {
        // A null entry is a silent no-op, with no error reported to the caller.
        if (operLog != null) {
            // Caller-supplied id and time are replaced here, so persisted entries hold values
            // assigned on the server.
            operLog.setOperId(IdWorker.getInstance().nextId());
            operLog.setOperTime(DateUtil.getSystemDate());
            sysOperLogDao.insert(operLog);
        }
    }

    @Override
    public QueryResult<SysOperLog> queryOperLogResult(int start, int limit, String title, Integer businessType,
        Integer operatorType, String operIp, String operName, Integer status, Date queryStartDate, Date queryEndDate) {
        // All filtering, including how the date range and null filters are applied, happens in the
        // DAO query.
        return sysOperLogDao.queryOperLogResult(start, limit, title, businessType, operatorType,
            operIp, operName, status, queryStartDate, queryEndDate);
    }

}
