package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.AnswerDetailInfo;
import com.seldevo.cnb.data.bean.AnswerInfo;
import com.seldevo.cnb.data.bean.ClassifyInfo;
import com.seldevo.cnb.data.bean.Result;

import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Api接口定义
 */
public interface AnswerApi {

    /**
     * 计算待回答数量
     */
    @Multipart
    @POST("answer.count.unans.do")
    MainThreadCall<Result<String>> countUnanswered(@Part("type") String type);

    /**
     * 获取类别
     */
    @Multipart
    @POST("answer.classify.do")
    MainThreadCall<Result<List<ClassifyInfo>>> listClassifies(@Part("null") String placeholder);

    /**
     * 搜索问答列表
     */
    @Multipart
    @POST("answer.search.do")
    MainThreadCall<Result<List<AnswerInfo>>> searchAnswers(
            @Part("range") String range, @Part("input") String input,
            @Part("offset") int offset, @Part("total") int total);

    /**
     * 分页获取热门问答
     */
    @Multipart
    @POST("answer.list.hot.do")
    MainThreadCall<Result<List<AnswerInfo>>> listHotAnswers(@Part("offset") int offset, @Part("total") int total);

    /**
     * 查看问答详情
     */
    @Multipart
    @POST("answer.detail.do")
    MainThreadCall<Result<AnswerDetailInfo>> getAnswerDetail(
            @Part("answerid") String answerid, @Part("replysize") int replysize, @Part("evalsize") int evalsize);

    /**
     * 添加收藏
     */
    @Multipart
    @POST("user.favor.add.do")
    MainThreadCall<Result<String>> addFavor(@Part("type") String type, @Part("relaid") String relaid);

    /**
     * 发起提问
     */
    @Multipart
    @POST("answer.question.do")
    MainThreadCall<Result<String>> askQuestion(
            @Part("classify") String classify, @Part("title") String title,
            @Part("info") String content, @Part("resids") String imageids);

    /**
     * 分页获取我的问答
     */
    @Multipart
    @POST("answer.list.my.do")
    MainThreadCall<Result<List<AnswerInfo>>> listMyAnswers(
            @Part("range") String range, @Part("offset") int offset, @Part("total") int total);

    /**
     * 采纳答案
     */
    @Multipart
    @POST("answer.answer.do")
    MainThreadCall<Result<Object>> acceptAnswer(@Part("answerid") String answerId);

    /**
     * 评价他人回答
     */
    @Multipart
    @POST("answer.evalu.other.do")
    MainThreadCall<Result<Object>> evaluateOtherAnswer(@Part("uniq") String answerid, @Part("score") int score, @Part("evalu") String evalu);

    /**
     * 评价问答
     */
    @Multipart
    @POST("answer.evalu.do")
    MainThreadCall<Result<Object>> evaluateAnswer(@Part("uniq") String answerid, @Part("score") int score, @Part("evalu") String evalu);

    /**
     * 获取回复列表
     */
    @Multipart
    @POST("answer.reply.list.do")
    MainThreadCall<Result<AnswerDetailInfo>> listReplies(
            @Part("answerid") String uniq, @Part("mode") String replyMode,
            @Part("time") String lastTime, @Part("size") int pageSize);

    /**
     * 回复问题
     */
    @Multipart
    @POST("answer.reply.do")
    MainThreadCall<Result<Object>> replyAnswer(@Part("answerid") String uniq, @Part("info") String content, @Part("resid") String imageids);

    /**
     * 取消收藏
     */
    @Multipart
    @POST("user.favor.undo.do")
    MainThreadCall<Result<String>> undoFavor(@Part("type") String type, @Part("relaid") String relaid);

    /**
     * 点赞
     */
    @Multipart
    @POST("answer.like.do")
    MainThreadCall<Result<String>> likeAnswer(@Part("answerid") String answerid);

    /**
     * 分页获取我的收藏问题
     */
    @Multipart
    @POST("user.favor.list.do")
    MainThreadCall<Result<List<AnswerInfo>>> listFavors(@Part("type") String type, @Part("offset") int offset, @Part("total") int total);

    /**
     * 举报滥用
     */
    @Multipart
    @POST("user.tipoff.do")
    MainThreadCall<Result<String>> reportAbuse(@Part("type") String type, @Part("tipid") String tipid);
}
