/*
 * Adds the stored session ticket as an Auth-Ticket header to each outgoing request before the
 * request continues down the OkHttp chain.
 */
package com.seldevo.cnb.data.remote;

import java.io.IOException;

import com.seldevo.cnb.a.SessionStore;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置请求头Auth-Ticket
 */
public class AuthTicketInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		// A header already set by the caller wins, as with the @Header ticket in
		// UserAuthApi.setPassword. When no ticket is stored, the request passes through unchanged.
		if (SessionStore.getTicket() != null && request.header("Auth-Ticket") == null) {
			request = request.newBuilder().header("Auth-Ticket", SessionStore.getTicket()).build();
		}
		return chain.proceed(request);
	}
}
