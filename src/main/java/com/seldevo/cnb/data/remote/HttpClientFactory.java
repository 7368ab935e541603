/*
 * Builds a new OkHttpClient on each call with AuthTicketInterceptor, a 15 s connect timeout and 30
 * s read and write timeouts.
 */
package com.seldevo.cnb.data.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 接口请求使用的 OkHttpClient：带上登录票据，设置超时
 */
public class HttpClientFactory {

	public static OkHttpClient createClient() {
		return new OkHttpClient.Builder()
				.addInterceptor(new AuthTicketInterceptor())
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
	}
}
