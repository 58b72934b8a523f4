/*
 * Counts SMS send-history rows with a native query built from whichever of the three filters are
 * non-empty, so a blank filter is left out instead of matching blanks. Each filter is tested twice
 * with the same condition, once to add its clause and once to bind its parameter. The two tests
 * must stay in step, or a clause would be sent with its named parameter unbound.
 */
package org.caltevel.repository.common.impl;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.common.MsgSendHisDao;

/**
 * 功能概述：MsgSendHisDao接口的实现类
 */
@Repository("MsgSendHisDao")
public class MsgSendHisDaoImpl extends BaseDaoImpl<MsgSendHis> implements MsgSendHisDao {
    /**
     * 获取当天该手机发送短信的次数
     *
     * @param dateStr
     * @param receiverNum
     * @param useFor
     * @return
     */
    @Override
    public int countSendTimesTheDay(String dateStr, String receiverNum, String useFor) {
        StringBuffer sql = new StringBuffer();
        // "where 1=1" lets every optional clause begin with "and" whichever filters are present.
        sql.append("select count(his_id) from msg_send_his msh where 1=1 ");
        if (dateStr != null && !"".equals(dateStr))
            sql.append("and date(msh.send_time) =:dateStr ");
        if (receiverNum != null && !"".equals(receiverNum))
            sql.append("and msh.receiver_no=:receiverNum ");
        if (useFor != null && !"".equals(useFor))
            sql.append("and msh.use_for=:useFor ");
        Query query = em.createNativeQuery(sql.toString());
        if (dateStr != null && !"".equals(dateStr))
            query.setParameter("dateStr", dateStr);
        if (receiverNum != null && !"".equals(receiverNum))
            query.setParameter("receiverNum", receiverNum);
        if (useFor != null && !"".equals(useFor))
            query.setParameter("useFor", useFor);
        // The count comes back from a native query with a numeric type that depends on the driver,
        // so it is converted through its string form. With all three filters empty, every row in
        // the table is counted.
        return Integer.parseInt(query.getSingleResult().toString());
    }
}
