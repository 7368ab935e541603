/*
 * Builds one shared Retrofit instance at class load and hands out API implementations from it, so
 * every interface shares the same base URL, client, converters and call adapter.
 */
package com.seldevo.cnb.data.remote;

import net.elvinia.app.library.http.MainThreadCallAdapterFactory;
import net.elvinia.app.library.http.TextConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceFactory {

	/**
	 * 接口地址；系统属性 cnb.server 可指向另一台服务器
	 */
	public static final String BASE_URL = System.getProperty("cnb.server", "http://www.service.example:8080/remote/");

	/**
	 * Retrofit tries converters in the order they are added, so TextConverterFactory gets the
	 * first pick of each type and Gson handles whatever it declines.
	 */
	private static Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(BASE_URL)
			.client(HttpClientFactory.createClient())
			.addConverterFactory(new TextConverterFactory())
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(MainThreadCallAdapterFactory.INSTANCE)
			.build();

	public static <T> T createService(Class<T> service) {
		return retrofit.create(service);
	}
}
