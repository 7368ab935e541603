/*
 * Adapts the library result callback so that server replies arrive as Result<T> envelopes.
 * onSuccess casts the payload and passes it to handleResult, which sends errCode 0 to the
 * subclass's onData and routes every other outcome into handleError, as onError does with
 * failures. handleError picks one message and shows it through showMessage, which a subclass can
 * override to change how errors are shown.
 */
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

	public void showMessage(int code, T data, String message) {
		ToastUtil.show(CaiNiuBangApp.getContext(), message);
	}
	
	public void handleError(int code, T data, Throwable t) {
		t.printStackTrace();
		// This check runs first, so when it returns false the no-network string is shown whatever
		// the code or exception.
		if (!com.yongchun.library.c.e.a(CaiNiuBangApp.getContext())) {
			showMessage(code, data, CommonUtils.getStringRes(R.string.toast_no_network));
		} else if (code == -100) {
			showMessage(code, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
		else if (code == -101) {
			showMessage(code, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
		else if (code == -201) {
			showMessage(code, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		} else if (t instanceof ApiException) {
			showMessage(code, data, t.getMessage());
		} else {
			showMessage(code, data, CommonUtils.getStringRes(R.string.toast_quest_error));
		}
	}

	@Override
	public void onError(int code,Throwable t) {
		// No payload is involved on this path, so data is passed as null.
		handleError(code,null,t);
	}

	/**
	 * A null result maps to -201. A non-zero errCode is passed as code along with the payload and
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

	@Override
	public void onSuccess(Object reqData) {
		handleResult((Result<T>) reqData);
	}
}
