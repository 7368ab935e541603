package com.seldevo.cnb.data.callback;

import com.seldevo.cnb.CaiNiuBangApp;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.CommonUtils;
import com.seldevo.cnb.data.bean.Result;

import net.elvinia.app.library.util.ToastUtil;

/**
 * 处理 [出错误或失败](包括服务器返回和设备网络问题)
 * 从服务器获取的数据所使用的回调
 */
public abstract class ResultCallback<T> extends net.elvinia.app.library.callback.ResultCallback {

	public void showMessage(int vid, T data, String message) {
		ToastUtil.show(CaiNiuBangApp.getContext(), message);
	}
	
	/**
	 * Codes -100, -101 and -201 get the generic request-error text, as does any non-API throwable.
	 * Only an ApiException shows the server's own text. The com.yongchun.library.c.e.a check comes
	 * before every code.
	 */
	public void handleError(int vid, T data, Throwable t) {
		t.printStackTrace();
		if (!com.yongchun.library.c.e.a(CaiNiuBangApp.getContext())) {
			showMessage(vid, data, CommonUtils.getStringRes(R.string.toast_no_network));
		} else if (vid == -100) {
			showMessage(vid, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
		else if (vid == -101) {
			showMessage(vid, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
		else if (vid == -201) {
			showMessage(vid, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		} else if (t instanceof ApiException) {
			showMessage(vid, data, t.getMessage());
		} else {
			showMessage(vid, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
	}

	@Override
	public void onError(int vid,Throwable t) {
		handleError(vid,null,t);
	}

	/**
	 * A null result maps to -201. A non-zero errCode is passed as vid along with the payload and
	 * errInfo. Only errCode 0 reaches onData.
	 */
	public final void handleResult(Result<T> data) {
		if (data == null) {
			handleError(-201,null, new RuntimeException("reqData is null."));
		} else if (data.errCode != 0) {
			handleError(data.errCode,data.reqData, new ApiException(data.errInfo));
		} else {
			onData(data.reqData);
		}
	}

	public abstract void onData(final T reqData);

	/**
	 * Unchecked cast: a response that is not a Result throws ClassCastException here.
	 */
	@Override
	public void onSuccess(Object reqData) {
		handleResult((Result<T>) reqData);
	}
}
