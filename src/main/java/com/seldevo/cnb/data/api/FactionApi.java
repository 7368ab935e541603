/*
 * Declares the faction (联盟) endpoints as Retrofit multipart POST calls. Each argument, ints
 * included, goes out as a form part named by its @Part annotation, and each reply is read into a
 * Result wrapper around the payload type by the converters registered in RetrofitServiceFactory.
 * Retrofit builds the implementation when this interface is passed to
 * RetrofitServiceFactory.createService. The list-style calls pass offset and total parts straight
 * through to the server, while calls that only change state, such as liking, deleting or quitting,
 * return Result<String>. No method carries the session ticket itself, because
 * AuthTicketInterceptor adds the Auth-Ticket header to every request.
 */
package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.FactionDetailInfo;
import com.seldevo.cnb.data.bean.FactionInfo;
import com.seldevo.cnb.data.bean.FactionTopicInfo;
import com.seldevo.cnb.data.bean.Result;

import java.util.ArrayList;
import java.util.List;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * replyTopic sends only the topic id to fact.topic.reply.do, while TopicApi.replyToTopic posts to
 * the same path with an info part as well. listTopics returns an ArrayList, where the other list
 * calls declare List.
 */
public interface FactionApi {
	/**
	 * 获取联盟列表
	 */
	@Multipart
	@POST("user.faction.do")
	MainThreadCall<Result<List<FactionInfo>>> listFactions(@Part("type") int type);

	/**
	 * 查看自己的话题列表
	 */
	@Multipart
	@POST("fact.topic.user.do")
	MainThreadCall<Result<List<FactionTopicInfo>>> listFactionTopics(@Part("offset") int offset, @Part("total") int total);

	/**
	 * 检查是否已经在联盟
	 */
	@Multipart
	@POST("fact.infact.do")
	MainThreadCall<Result<String>> checkInFaction(@Part("factid") String factId);

	/**
	 * 联盟条例列表
	 */
	@Multipart
	@POST("fact.topic.list.do")
	MainThreadCall<Result<ArrayList<FactionTopicInfo>>> listTopics(@Part("factid")
																			 String factid,
																	 @Part("offset")
																			 int offset,
																	 @Part("total")
																			 int total);

	/**
	 * 设置联盟图片
	 */
	@Multipart
	@POST("fact.setimg.do")
	MainThreadCall<Result<String>> setFactionImage(@Part("factid") String factid, @Part("resid") String resid);

	/**
	 * 搜索联盟
	 */
	@Multipart
	@POST("fact.search.do")
	MainThreadCall<Result<List<FactionInfo>>> searchFactions(
			@Part("type") String type,
			@Part("input") String input,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 发布联盟条例
	 */
	@Multipart
	@POST("fact.topic.add.do")
	MainThreadCall<Result<String>> addTopic(@Part("factid") String factid,
											@Part("type") String type,
											@Part("title") String title,
											@Part("info") String info,
											@Part("date") String date,
											@Part("place") String place,
											@Part("resids") String resids);

	/**
	 * 点赞
	 */
	@Multipart
	@POST("fact.topic.like.do")
	MainThreadCall<Result<String>> likeTopic(@Part("topicid") String topicid);

	/**
	 * 联盟详情
	 */
	@Multipart
	@POST("fact.detail.do")
	MainThreadCall<Result<FactionDetailInfo>> getFactionDetail(
			@Part("factid") String factId,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 举报
	 */
	@Multipart
	@POST("user.tipoff.do")
	MainThreadCall<Result<String>> reportTipoff(@Part("type") String type, @Part("tipid") String tipid);

	/**
	 * 回复话题
	 */
	@Multipart
	@POST("fact.topic.reply.do")
	MainThreadCall<Result<String>> replyTopic(@Part("topicid") String topicid);

	/**
	 * 删除话题
	 */
	@Multipart
	@POST("fact.topic.del.do")
	MainThreadCall<Result<String>> deleteTopic(@Part("topicid") String topicid);

	/**
	 * 联盟管理员
	 */
	@Multipart
	@POST("fact.admin.do")
	MainThreadCall<Result<String>> setFactionAdmin(@Part("factid") String factid);

	/**
	 * 退出联盟
	 */
	@Multipart
	@POST("fact.outfact.do")
	MainThreadCall<Result<String>> quitFaction(@Part("factid") String factid);
}
