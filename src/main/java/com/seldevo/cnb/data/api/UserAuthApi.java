package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.LoginInfo;
import com.seldevo.cnb.data.bean.Result;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 用户认证
 */
public interface UserAuthApi {

	/**
	 * 发送短信
	 */
	@Multipart
	@POST("user.smscode.do")
	MainThreadCall<Result<Object>> sendSmsCode(@Part("mobile") String mobile);

	/**
	 * 使用验证码注册
	 */
	@Multipart
	@POST("user.regist.do")
	MainThreadCall<Result<LoginInfo>> registerByMobile(@Part("mobile") String mobile, @Part("smscode") String smscode);

	/**
	 * 验证手机号
	 */
	@Multipart
	@POST("verify.mobile.do")
	MainThreadCall<Result<Object>> verifyMobile(@Part("mobile") String mobile);

	/**
	 * 使用验证码找回密码
	 */
	@Multipart
	@POST("user.recover.do")
	MainThreadCall<Result<LoginInfo>> recoverPassword(@Part("mobile") String mobile, @Part("smscode") String smscode);

	/**
	 * 设置密码
	 */
	@Multipart
	@POST("user.setpass.do")
	MainThreadCall<Result<Object>> setPassword(@Header("Auth-Ticket") String ticket, @Part("password") String password);

	/**
	 * 微信登录
	 */
	@Multipart
	@POST("weixin.login.do")
	MainThreadCall<Result<LoginInfo>> weixinLogin(@Part("code") String code);

	/**
	 * 使用微信注册
	 */
	@Multipart
	@POST("user.regist.do")
	MainThreadCall<Result<LoginInfo>> registerWithOpenId(
			@Part("token") String openToken,
			@Part("openid") String openid,
			@Part("mobile") String mobile,
			@Part("smscode") String smscode);

	/**
	 * 使用密码登录
	 */
	@Multipart
	@POST("user.login.do")
	MainThreadCall<Result<LoginInfo>> loginWithPassword(@Part("mobile") String mobile, @Part("password") String password);

	/**
	 * 获取条款
	 */
	@GET("serve.term.do")
	MainThreadCall<String> getTerms();
}
