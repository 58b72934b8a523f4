package org.caltevel.service.common.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.SecurityUserHolder;
import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.enums.VerifyCodeTypeEnum;
import org.caltevel.common.utils.SMSUtil;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.common.utils.ServiceUtils;
import org.caltevel.common.utils.VerifyUtil;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.common.MsgSendHis;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.admin.UsersDao;
import org.caltevel.repository.common.MsgSendHisDao;
import org.caltevel.repository.common.VerifyTmpDao;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.common.MsgSendHisService;

@Service("msgSendHisService")
public class MsgSendHisServiceImpl extends BaseServiceImpl<MsgSendHis> implements MsgSendHisService {

    @Resource(name="MsgSendHisDao")
    private MsgSendHisDao msgSendHisDao;

    @Resource(name="UserLoginDao")
    private UserLoginDao userLoginDao;

    @Resource(name = "UsersDao")
    private UsersDao usersDao;

    @Resource(name = "ParamsDao")
    private ParamsDao paramsDao;

    @Resource(name = "VerifyTmpDao")
    private VerifyTmpDao verifyTmpDao;

    @Resource(name = "VerifyTmpDao")
    private VerifyTmpDao verifyTmpao;
    /**
     * 当天发送次数
     */
    @Override
    public int countSendTimesTheDay(String dateStr, String receiverNum, String useFor) {
        // Counts history rows matching the date string, receiver and purpose. The
        // verification-code flows use this count for their daily cap.
        return msgSendHisDao.countSendTimesTheDay(dateStr, receiverNum, useFor);
    }

    /**
     * 发送短信
     */
    public ServiceResult<Map<String, Object>> sendMobileMsg(String signName, String moblieNumStr, String templateCode, Map<String, String> templateParamMap, String msgUseFor, String msgSendPerson, String msgContent) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        if(StringUtil.isEmpty(moblieNumStr)){
            serviceResult.setParamError("手机号不能为空");
            return serviceResult;
        }
        if(!VerifyUtil.isMobile(moblieNumStr)){
            serviceResult.setParamError("手机号格式有误");
            return serviceResult;
        }
        // The number is converted to Long only after the empty and format checks. A null result
        // means the send failed, and no history is written.
        Map<String, String> sendResult = SMSUtil.sendMessageByAliYun(signName, new Long(moblieNumStr), templateCode, templateParamMap);
        if(sendResult == null){
            serviceResult.setDataError("发送失败，请重试！");
            return serviceResult;
        }
        MsgSendHis msgSendHis = new MsgSendHis();
        msgSendHis.setHisId(StringUtil.getRandomUUID());
        // A blank purpose is stored as the generic SMS notice label.
        msgSendHis.setUseFor(StringUtil.isEmpty(msgUseFor)?"短信业务通知":msgUseFor);
        msgSendHis.setReceiverNo(moblieNumStr);
        msgSendHis.setSendPerson(msgSendPerson);
        msgSendHis.setContent(msgContent);
        msgSendHis.setSendTime(DateUtil.getSystemDate());
        // A history row is written only after the gateway returned a result.
        this.insert(msgSendHis);

        serviceResult.setMessage("短信发送成功");
        return serviceResult;
    }

    /**
     * 注册验证码
     */
    @Override
    @Transactional
    public ServiceResult<Map<String, Object>> sendAndRegisterMobileCode(final String moblieNumStr, String guid) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        if(StringUtil.isEmpty(moblieNumStr)){
            serviceResult.setParamError("手机号不能为空");
            return serviceResult;
        }
        if(!VerifyUtil.isMobile(moblieNumStr)){
            serviceResult.setParamError("手机号格式有误");
            return serviceResult;
        }
        // Registration is refused when any login already uses this number as its account, whatever
        // the login type.
        UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(moblieNumStr);
        if(userLogin != null){
            serviceResult.setParamError("当前手机号已注册，请更换手机号");
            return serviceResult;
        }
        VerifyTmp verifyTemp = verifyTmpao.findByPk(new VerifyTmpPK(moblieNumStr,VerifyCodeTypeEnum.Regist.getValue()));
        // A code of the same type for the same number issued under 60 000 ms ago is refused.
        // Example: last code at 10:00:00, new request at 10:00:45 gives 45 000 < 60 000, so it is
        // rejected. The window starts from the input time of the stored verification row.
        if(verifyTemp != null && DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1000*60){
            serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
            return serviceResult;
        }
        int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(), moblieNumStr, VerifyCodeTypeEnum.Regist.getValue());
        // The daily cap is five sends per number and purpose. With five history rows for today the
        // sixth request is refused; counting uses today's date string from the system clock.
        if(sendCount >= 5){
            serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
            return serviceResult;
        }
        // The code is generated before the send, so the same value goes into the SMS, the history
        // content and the verification row.
        String vCode = ServiceUtils.getRandomCode(6,"2");
        String msgSignName ="";
        // Sign name and template come from parameters scoped by guid; the first matching row wins.
        // When none is found, an empty string is passed to the gateway.
        List<Params> paramsList = paramsDao.findByParamName(guid,"MSG_SIGN_NAME");
        if(paramsList != null && paramsList.size()>0) {
            msgSignName = paramsList.get(0).getParamValue();
        }
        String msgTemplateName = "";
        paramsList = paramsDao.findByParamName(guid,"MSG_REGIST_TEMPLATE");
        if(paramsList != null && paramsList.size()>0) {
            msgTemplateName = paramsList.get(0).getParamValue();
        }
        // The template variable is filled under the key "code". A template configured with another
        // placeholder name would receive no value.
        Map<String, String> sendResult =  SMSUtil.sendMessageByAliYun(msgSignName,new Long(moblieNumStr),msgTemplateName, new HashMap<String,String>(1){{
            put("code",vCode);
        }});
        // A failed send returns before any database write, so it adds no history row toward the
        // daily count and does not restart the 60-second window.
        if(sendResult.containsKey("errorMsg")){
            serviceResult.setDataError(sendResult.get("errorMsg"));
            return serviceResult;
        }
        // One timestamp serves both the history row and the verification row, so the 60-second
        // check measures from the recorded send time.
        Date nowTime = DateUtil.getSystemDate();
        //入库
        MsgSendHis msgSendHis = new MsgSendHis();
        msgSendHis.setHisId(StringUtil.getRandomUUID());
        msgSendHis.setUseFor(VerifyCodeTypeEnum.Regist.getText());
        msgSendHis.setReceiverNo(moblieNumStr);
        msgSendHis.setContent("账号注册验证码："+vCode);
        msgSendHis.setSendTime(nowTime);
        // The verification row for this number and type is replaced next with the new code and
        // time. Older codes of the same type stop being stored.
        this.insert(msgSendHis);
        //插入校验表
        verifyTmpDao.update(new VerifyTmp(moblieNumStr,VerifyCodeTypeEnum.Regist.getValue(),vCode,nowTime));

        serviceResult.setMessage("发送成功");
        return serviceResult;
    }

    /**
     * 绑定验证码
     */
    @Override
    @Transactional
    public ServiceResult<Map<String, Object>> sendAndBindingMobileCode(final String moblieNumStr, String guid) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        if(StringUtil.isEmpty(moblieNumStr)){
            serviceResult.setParamError("手机号不能为空");
            return serviceResult;
        }
        if(!VerifyUtil.isMobile(moblieNumStr)){
            serviceResult.setParamError("手机号格式有误");
            return serviceResult;
        }
        UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(moblieNumStr);
        if(userLogin != null){
            serviceResult.setParamError("当前手机号已绑定账号，请更换手机号");
            return serviceResult;
        }
        VerifyTmp verifyTemp = verifyTmpao.findByPk(new VerifyTmpPK(moblieNumStr,VerifyCodeTypeEnum.Bind.getValue()));
        if(verifyTemp != null && DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1000*60){
            serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
            return serviceResult;
        }
        int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(), moblieNumStr, VerifyCodeTypeEnum.Bind.getValue());
        if(sendCount >= 5){
            serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
            return serviceResult;
        }
        String vCode = ServiceUtils.getRandomCode(6,"2");
        String msgSignName ="";
        List<Params> paramsList = paramsDao.findByParamName(guid,"MSG_SIGN_NAME");
        if(paramsList != null && paramsList.size()>0) {
            msgSignName = paramsList.get(0).getParamValue();
        }
        String msgTemplateName = "";
        paramsList = paramsDao.findByParamName(guid,"MSG_CHANGE_TEMPLATE");
        if(paramsList != null && paramsList.size()>0) {
            msgTemplateName = paramsList.get(0).getParamValue();
        }
        Map<String, String> sendResult =  SMSUtil.sendMessageByAliYun(msgSignName,new Long(moblieNumStr),msgTemplateName, new HashMap<String,String>(1){{
            put("code",vCode);
        }});
        if(sendResult.containsKey("errorMsg")){
            serviceResult.setDataError(sendResult.get("errorMsg"));
            return serviceResult;
        }
        Date nowTime = DateUtil.getSystemDate();
        //入库
        MsgSendHis msgSendHis = new MsgSendHis();
        msgSendHis.setHisId(StringUtil.getRandomUUID());
        msgSendHis.setUseFor(VerifyCodeTypeEnum.Bind.getText());
        msgSendHis.setReceiverNo(moblieNumStr);
        msgSendHis.setContent("手机绑定验证码："+vCode);
        // Only binding records the current user as sender; the other verification flows leave the
        // sender unset.
        msgSendHis.setSendPerson(SecurityUserHolder.getCurrentUserid());
        msgSendHis.setSendTime(nowTime);
        this.insert(msgSendHis);
        //插入校验表
        verifyTmpDao.update(new VerifyTmp(moblieNumStr,VerifyCodeTypeEnum.Bind.getValue(),vCode,nowTime));

        serviceResult.setMessage("发送成功");
        return serviceResult;
    }

    /**
     * 重置密码
     */
    @Override
    @Transactional
    public ServiceResult<Map<String, Object>> sendAndResetPasswordMobileCode(final String moblieNumStr,String guid) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        if(StringUtil.isEmpty(moblieNumStr)){
            serviceResult.setParamError("手机号不能为空");
            return serviceResult;
        }
        if(!VerifyUtil.isMobile(moblieNumStr)){
            serviceResult.setParamError("手机号格式有误");
            return serviceResult;
        }
        // Unlike registration and binding, reset requires an existing login of the mobile type for
        // this number.
        UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(),moblieNumStr);
        if(userLogin == null){
            serviceResult.setDataError("当前手机号尚未绑定，不能用于重置密码操作");
            return serviceResult;
        }
        VerifyTmp verifyTemp = verifyTmpao.findByPk(new VerifyTmpPK(moblieNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
        if(verifyTemp != null && DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1000*60){
            serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
            return serviceResult;
        }
        int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(), moblieNumStr, VerifyCodeTypeEnum.ResetPassword.getValue());
        if(sendCount >= 5){
            serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
            return serviceResult;
        }
        String vCode = ServiceUtils.getRandomCode(6,"2");
        String msgSignName ="";
        List<Params> paramsList = paramsDao.findByParamName(guid,"MSG_SIGN_NAME");
        if(paramsList != null && paramsList.size()>0) {
            msgSignName = paramsList.get(0).getParamValue();
        }
        String msgTemplateName = "";
        paramsList = paramsDao.findByParamName(guid,"MSG_RESET_TEMPLATE");
        if(paramsList != null && paramsList.size()>0) {
            msgTemplateName = paramsList.get(0).getParamValue();
        }
        Map<String, String> sendResult =  SMSUtil.sendMessageByAliYun(msgSignName,new Long(moblieNumStr),msgTemplateName, new HashMap<String,String>(1){{
            put("code",vCode);
        }});
        if(sendResult.containsKey("errorMsg")){
            serviceResult.setDataError(sendResult.get("errorMsg"));
            return serviceResult;
        }
        Date nowTime = DateUtil.getSystemDate();
        //入库
        MsgSendHis msgSendHis = new MsgSendHis();
        msgSendHis.setHisId(StringUtil.getRandomUUID());
        msgSendHis.setUseFor(VerifyCodeTypeEnum.ResetPassword.getText());
        msgSendHis.setReceiverNo(moblieNumStr);
        msgSendHis.setContent("找回密码验证码："+vCode);
        msgSendHis.setSendTime(nowTime);
        this.insert(msgSendHis);
        //插入校验表
        verifyTmpDao.update(new VerifyTmp(moblieNumStr,VerifyCodeTypeEnum.ResetPassword.getValue(),vCode,nowTime));

        serviceResult.setMessage("发送成功");
        return serviceResult;
    }

    /**
     * 授权验证码
     */
    @Override
    @Transactional
    public ServiceResult<Map<String, Object>> sendAndAuthorizationMobileCode(final String moblieNumStr,String guid) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        if(StringUtil.isEmpty(moblieNumStr)){
            serviceResult.setParamError("手机号不能为空");
            return serviceResult;
        }
        if(!VerifyUtil.isMobile(moblieNumStr)){
            serviceResult.setParamError("手机号格式有误");
            return serviceResult;
        }
        // Authorization, like reset, needs an existing mobile-type login. Registration and binding
        // require the opposite.
        UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(),moblieNumStr);
        if(userLogin == null){
            serviceResult.setDataError("当前手机号尚未注册！");
            return serviceResult;
        }
        VerifyTmp verifyTemp = verifyTmpao.findByPk(new VerifyTmpPK(moblieNumStr,VerifyCodeTypeEnum.Authorization.getValue()));
        if(verifyTemp != null && DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() < 1000*60){
            serviceResult.setDataError("获取验证码过于频繁，请稍等片刻！");
            return serviceResult;
        }
        int sendCount = this.countSendTimesTheDay(DateUtil.getSystemDateString(), moblieNumStr, VerifyCodeTypeEnum.Authorization.getValue());
        if(sendCount >= 5){
            serviceResult.setDataError("当前手机号获取验证码次数已超出本日最大限制！");
            return serviceResult;
        }
        String vCode = ServiceUtils.getRandomCode(6,"2");
        String msgSignName ="";
        List<Params> paramsList = paramsDao.findByParamName(guid,"MSG_SIGN_NAME");
        if(paramsList != null && paramsList.size()>0) {
            msgSignName = paramsList.get(0).getParamValue();
        }
        String msgTemplateName = "";
        paramsList = paramsDao.findByParamName(guid,"MSG_AUTH_TEMPLATE");
        if(paramsList != null && paramsList.size()>0) {
            msgTemplateName = paramsList.get(0).getParamValue();
        }
        Map<String, String> sendResult =  SMSUtil.sendMessageByAliYun(msgSignName,new Long(moblieNumStr),msgTemplateName, new HashMap<String,String>(1){{
            put("code",vCode);
        }});
        if(sendResult.containsKey("errorMsg")){
            serviceResult.setDataError(sendResult.get("errorMsg"));
            return serviceResult;
        }
        Date nowTime = DateUtil.getSystemDate();
        //入库
        MsgSendHis msgSendHis = new MsgSendHis();
        msgSendHis.setHisId(StringUtil.getRandomUUID());
        msgSendHis.setUseFor(VerifyCodeTypeEnum.Authorization.getText());
        msgSendHis.setReceiverNo(moblieNumStr);
        msgSendHis.setContent("用户授权验证码："+vCode);
        msgSendHis.setSendTime(nowTime);
        this.insert(msgSendHis);
        //插入校验表
        verifyTmpDao.update(new VerifyTmp(moblieNumStr,VerifyCodeTypeEnum.Authorization.getValue(),vCode,nowTime));

        serviceResult.setMessage("发送成功");
        return serviceResult;
    }
}
