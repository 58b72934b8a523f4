package org.caltevel.repository.common;

import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.repository.base.BaseDao;

/**
 * 功能概述：发送短信记录数据库表的操作类
 */
public interface MsgSendHisDao extends BaseDao<MsgSendHis> {

    /**
     * 获取当天该手机发送短信的次数
     * @param dateStr
     * @param receiverNum
     * @param useFor
     * @return
     */
    int countSendTimesTheDay(String dateStr, String receiverNum, String useFor);
}
