package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.AdvisorAuditInfo;
import com.seldevo.cnb.data.bean.AdvisorDetailInfo;
import com.seldevo.cnb.data.bean.AdvisorInfo;
import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.CredentialInfo;
import com.seldevo.cnb.data.bean.EducationInfo;
import com.seldevo.cnb.data.bean.PayWecahtInfo;
import com.seldevo.cnb.data.bean.ProfessionInfo;
import com.seldevo.cnb.data.bean.Result;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Api接口定义
 */
public interface AdvisorApi {

    /**
     * 分页搜索顾问
     */
    @Multipart
    @POST("advisor.search.do")
    MainThreadCall<Result<ArrayList<AdvisorInfo>>> searchAdvisors(
            @Part("input") String input, @Part("offset") int offset, @Part("total") int total);

    /**
     * 获取顾问详情
     */
    @Multipart
    @POST("advisor.detail.do")
    MainThreadCall<Result<AdvisorDetailInfo>> getDetail(
            @Part("userid") String userid,
            @Part("topicsize") int topicsize, @Part("meetsize") int meetsize);

    /**
     * 添加收藏
     */
    @Multipart
    @POST("user.favor.add.do")
    MainThreadCall<Result<String>> addFavor(@Part("type") String type, @Part("relaid") String relaid);

    /**
     * 取消收藏
     */
    @Multipart
    @POST("user.favor.undo.do")
    MainThreadCall<Result<String>> undoFavor(@Part("type") String type, @Part("relaid") String relaid);

    /**
     * 分页获取我的收藏顾问
     */
    @Multipart
    @POST("user.favor.list.do")
    MainThreadCall<Result<List<AdvisorInfo>>> listFavors(
            @Part("type") String type, @Part("offset") int offset, @Part("total") int total);

    /**
     * 分页获取我的约见
     */
    @Multipart
    @POST("advisor.meet.list.do")
    MainThreadCall<Result<List<AdvisorMeetInfo>>> listMeets(@Part("userid") String userid, @Part("range") String range,
                                                            @Part("offset") int offset, @Part("total") int total);

    /**
     * 获取约见详情
     */
    @Multipart
    @POST("advisor.meet.detail.do")
    MainThreadCall<Result<AdvisorMeetInfo>> getMeetDetail(@Part("meetid") String meetid);

    /**
     * 取消约见
     */
    @Multipart
    @POST("advisor.meet.cancel.do")
    MainThreadCall<Result<String>> cancelMeet(@Part("meetid") String meetid);

    /**
     * 提交申请
     */
    @Multipart
    @POST("user.apply.do")
    MainThreadCall<Result<String>> applyAdvisor(@Part("type") String type);

    /**
     * 预订约见
     */
    @Multipart
    @POST("advisor.meet.order.do")
    MainThreadCall<Result<Object>> orderMeet(@Part("topicid") String userTopicId,
                                             @Part("name") String name, @Part("mobile") String mobile,
                                             @Part("prief") String userPrief, @Part("question") String question);

    /**
     * 设置约见方式、时间和地点
     */
    @Multipart
    @POST("advisor.meet.real.do")
    MainThreadCall<Result<String>> arrangeMeet(
            @Part("meetid") String advisorMeetId, @Part("mode") String meetMode,
            @Part("time") String meetTime, @Part("addr") String meetAddr);

    /**
     * 确认约见
     */
    @Multipart
    @POST("advisor.meet.confirm.do")
    MainThreadCall<Result<String>> confirmMeet(@Part("meetid") String advisorMeetId,
                                               @Part("confirm") String confirm, @Part("reason") String reason);

    /**
     * 预付款
     */
    @Multipart
    @POST("advisor.meet.prepay.do")
    MainThreadCall<Result<PayWecahtInfo>> prepayMeet(@Part("meetid") String meetId, @Part("mode") String payType);

    /**
     * 确认付款
     */
    @Multipart
    @POST("advisor.pay.confirm.do")
    MainThreadCall<Result<String>> confirmPayment(@Part("meetid") String meetId,
                                                  @Part("payid") String payId, @Part("data") String data);

    /**
     * 提交顾问审核信息
     */
    @Multipart
    @POST("advisor.setaudit.do")
    MainThreadCall<Result<String>> setAudit(
            @Part("profile") String profile, @Part("manifesto") String manifesto,
            @Part("contactTime") String contactTime, @Part("contactAddr") String contactAddr,
            @Part("userImage") String userImage, @Part("imageid") String imageId,
            @Part("specialty") String specialty, @Part("cardImage") String cardImage,
            @Part("carCode") String carCode, @Part("realName") String realName,
            @Part("bankUser") String bankUser, @Part("bankName") String bankName,
            @Part("bankCard") String bankCard, @Part("bankImage") String bankImage,
            @Part("payTaobao") String payTaobao, @Part("payWeixin") String payWeixin);

    /**
     * 获取顾问审核信息
     */
    @Multipart
    @POST("advisor.audit.do")
    MainThreadCall<Result<AdvisorAuditInfo>> getAudit(@Part("userid") String userid);

    /**
     * 设置职位信息
     */
    @Multipart
    @POST("advisor.job.set.do")
    MainThreadCall<Result<String>> setJob(@Part("dataUniq") String dataUniq,
                                          @Part("beginDate") String beginDate, @Part("endDate") String endDate,
                                          @Part("company") String company, @Part("post") String post);

    /**
     * 获取职位列表
     */
    @Multipart
    @POST("advisor.job.list.do")
    MainThreadCall<Result<List<ProfessionInfo>>> listJobs(@Part("userid") String userid);

    /**
     * 删除职位
     */
    @Multipart
    @POST("advisor.job.del.do")
    MainThreadCall<Result<String>> deleteJob(@Part("dataid") String dataid);

    /**
     * 设置教育经历
     */
    @Multipart
    @POST("advisor.edu.set.do")
    MainThreadCall<Result<String>> setEducation(
            @Part("dataUniq") String dataUniq, @Part("endDate") String endDate,
            @Part("institution") String institution, @Part("type") String type);

    /**
     * 获取教育列表
     */
    @Multipart
    @POST("advisor.edu.list.do")
    MainThreadCall<Result<List<EducationInfo>>> listEducations(@Part("userid") String userid);

    /**
     * 删除教育经历
     */
    @Multipart
    @POST("advisor.edu.del.do")
    MainThreadCall<Result<String>> deleteEducation(@Part("dataid") String dataid);

    /**
     * 设置证书
     */
    @Multipart
    @POST("advisor.cred.set.do")
    MainThreadCall<Result<String>> setCredential(
            @Part("dataUniq") String dataUniq, @Part("name") String name, @Part("relaImage") String relaImage);

    /**
     * 获取证书列表
     */
    @Multipart
    @POST("advisor.cred.list.do")
    MainThreadCall<Result<List<CredentialInfo>>> listCredentials(@Part("userid") String userid);

    /**
     * 删除证书
     */
    @Multipart
    @POST("advisor.cred.del.do")
    MainThreadCall<Result<String>> deleteCredential(@Part("dataid") String dataid);

    /**
     * 设置专题
     */
    @Multipart
    @POST("advisor.topic.set.do")
    MainThreadCall<Result<String>> setTopic(@Part("topicUniq") String topicid,
                                            @Part("topicName") String topicName, @Part("topicInfo") String topicInfo,
                                            @Part("topicTime") String topicTime, @Part("topicMoney") int topicMoney);

    /**
     * 删除专题
     */
    @Multipart
    @POST("advisor.topic.del.do")
    MainThreadCall<Result<String>> deleteTopic(@Part("topicid") String topicid);

    /**
     * 设置顾问基本信息
     */
    @Multipart
    @POST("advisor.setinfo.do")
    MainThreadCall<Result<String>> setInfo(@Part("profile") String profile,
                                           @Part("manifesto") String manifesto, @Part("realName") String realName,
                                           @Part("contactTime") String contactTime, @Part("contactAddr") String contactAddr,
                                           @Part("userImage") String userImage, @Part("imageid") String imageid);

    /**
     * 评价约见
     */
    @Multipart
    @POST("advisor.meet.evalu.do")
    MainThreadCall<Result<Object>> evaluateMeet(@Part("meetid") String meetid, @Part("score") int score, @Part("evalu") String evalu);
}
