package com.seldevo.cnb.data.remote;

import net.elvinia.app.library.http.MainThreadCallAdapterFactory;
import net.elvinia.app.library.http.TextConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceFactory {

	private static Retrofit retrofit = new Retrofit.Builder()
			.baseUrl("http://www.service.example:8080/remote/")
			.client(HttpClientFactory.createClient())
			.addConverterFactory(new TextConverterFactory())
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(MainThreadCallAdapterFactory.INSTANCE)
			.build();

	public static <T> T createService(Class<T> service) {
		return retrofit.create(service);
	}
}
