/*
 * Declares two multipart POST calls that return the same HomeInfo payload in a Result: one looks
 * it up by a name part, the other by a search input part.
 */
package com.seldevo.cnb.data.api;

import com.seldevo.cnb.data.bean.HomeInfo;
import com.seldevo.cnb.data.bean.Result;

import net.elvinia.app.library.http.MainThreadCall;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface HomeApi {
	/**
	 * 获取首页内容
	 */
	@Multipart
	@POST("user.home.do")
	MainThreadCall<Result<HomeInfo>> getHome(@Part("name") String name);

	/**
	 * 搜索首页内容
	 */
	@Multipart
	@POST("home.search.do")
	MainThreadCall<Result<HomeInfo>> searchHome(@Part("input") String input);

}
