/*
 * Declares topic and evaluation endpoints as multipart POSTs read into Result wrappers: a topic's
 * detail, the evaluation lists for an answer or for a user, and a reply that carries text. The
 * three reads page with offset and total parts. replyToTopic shares its path with
 * FactionApi.replyTopic but also sends the info part.
 */
package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.AdvisorMeetInfo;
import com.seldevo.cnb.data.bean.AnswerEvaluInfo;
import com.seldevo.cnb.data.bean.FactionTopicDetailInfo;
import com.seldevo.cnb.data.bean.Result;

import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface TopicApi {

	/**
	 * 联盟话题详情
	 */
	@Multipart
	@POST("fact.topic.detail.do")
	MainThreadCall<Result<FactionTopicDetailInfo>> getTopicDetail(
			@Part("topicid") String topicid,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 答疑评价列表
	 */
	@Multipart
	@POST("answer.evalu.list.do")
	MainThreadCall<Result<List<AnswerEvaluInfo>>> listAnswerEvaluations(
			@Part("answerid") String answerid,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 顾问评价列表
	 */
	@Multipart
	@POST("advisor.evalu.list.do")
	MainThreadCall<Result<List<AdvisorMeetInfo>>> listAdvisorEvaluations(
			@Part("userid") String userid,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 回复条例
	 */
	@Multipart
	@POST("fact.topic.reply.do")
	MainThreadCall<Result<String>> replyToTopic(@Part("topicid") String topicid, @Part("info") String info);
}
