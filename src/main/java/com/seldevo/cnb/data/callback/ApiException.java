/*
 * Unchecked exception that carries a server-reported error message, built either with or without
 * that message.
 */
package com.seldevo.cnb.data.callback;

/**
 * 服务器返回错误异常。
 */
public class ApiException extends RuntimeException {

	public ApiException() {
	}

	public ApiException(String detailMessage) {
		super(detailMessage);
	}
}
