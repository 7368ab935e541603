/*
 * Result callback whose error handler ignores its tag and exception and always shows the same
 * fixed server-busy toast through the application context.
 */
package com.seldevo.cnb.data.callback;

import com.seldevo.cnb.CaiNiuBangApp;

import net.elvinia.app.library.callback.ResultCallback;
import net.elvinia.app.library.util.ToastUtil;

/**
 * 服务器繁忙的回调
 * 
 */
public abstract class BusyErrorCallback<T> extends ResultCallback<T> {

	@Override
	public void onError(int tag, Throwable e) {
		ToastUtil.show(CaiNiuBangApp.getContext(), "服务器繁忙，请稍后重试！");
	}

}
