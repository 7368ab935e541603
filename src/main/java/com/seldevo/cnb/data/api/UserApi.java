package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.MessageInfo;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.bean.TradeDetailInfo;
import com.seldevo.cnb.data.bean.TradeInfo;
import com.seldevo.cnb.data.bean.UserInfo;
import com.seldevo.cnb.data.bean.VersionInfo;

import java.util.List;
import java.util.Map;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 用户
 */
public interface UserApi {
	/**
	 * 我的信息
	 */
	@Multipart
	@POST("user.info.do")
	MainThreadCall<Result<UserInfo>> getUserInfo(@Part("type") String type);

	/**
	 * 编辑个人信息
	 */
	@Multipart
	@POST("user.setinfo.do")
	MainThreadCall<Result<String>> updateUserInfo(@PartMap Map<String, String> partMap);

	/**
	 * 交易明细
	 */
	@Multipart
	@POST("user.money.list.do")
	MainThreadCall<Result<List<TradeDetailInfo>>> listTradeDetails(
			@Part("mode") String mode,
			@Part("month") String month,
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 月度累计
	 */
	@Multipart
	@POST("user.money.month1.do")
	MainThreadCall<Result<List<TradeInfo>>> listMonthlyTrades(
			@Part("offset") int offset,
			@Part("total") int total);

	/**
	 * 意见反馈
	 */
	@Multipart
	@POST("user.feed.do")
	MainThreadCall<Result<String>> sendFeedback(@Part("email") String email, @Part("info") String info);

	/**
	 * 提现
	 */
	@Multipart
	@POST("user.money.draw.do")
	MainThreadCall<Result<String>> withdrawMoney(@Part("money") int money);

	/**
	 * 退出登录
	 */
	@Multipart
	@POST("user.logout.do")
	MainThreadCall<Result<Object>> logout(@Part("null") String placeholder);

	/**
	 * 获取版本
	 */
	@Multipart
	@POST("version.info.do")
	MainThreadCall<Result<VersionInfo>> getVersionInfo(@Part("type") String type);

	/**
	 * 通知消息
	 */
	@Multipart
	@POST("notify.list.do")
	MainThreadCall<Result<List<MessageInfo>>> listNotifications(
			@Part("offset") int offset,
			@Part("total") int total);
}
