/*
 * Wraps a Retrofit Call so that asynchronous results are delivered on the Android main thread.
 * enqueue gives the delegate an inner callback, which posts each outcome to a shared main-looper
 * Handler. Before delivery it notifies the optional listener. A response that arrives after cancel
 * is turned into an IOException("Canceled") failure. execute and the status queries pass straight
 * to the delegate. User callbacks receive this wrapper as their Call, not the delegate.
 */
package net.elvinia.app.library.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import net.elvinia.app.library.callback.ListenerHolder;
import net.elvinia.app.library.callback.Marker;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainThreadCall<T> implements Marker , ListenerHolder, Call<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Call<T> delegate;
    private Listener listener;

    public MainThreadCall(Call<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public MainThreadCall<T> clone() {
        // The clone wraps a cloned delegate but does not carry over the listener.
        return new MainThreadCall<>(delegate.clone());
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override public void cancel() {
        delegate.cancel();
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) throw new NullPointerException("callback == null");

        Callback<T> mainCallback = new Callback<T>() {
            @Override public void onResponse(Call<T> call, final Response<T> response) {
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // Cancellation is checked on the main thread at delivery time. A cancel
                        // issued after the network response arrives, but before the posted
                        // runnable runs, still produces a failure.
                        if (delegate.isCanceled()) {
                            callback.onFailure(MainThreadCall.this, new IOException("Canceled"));
                        } else {
                            callback.onResponse(MainThreadCall.this, response);
                        }
                    }
                });
            }

            @Override public void onFailure(Call<T> call, final Throwable t) {
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        callback.onFailure(MainThreadCall.this, t);
                    }
                });
            }
        };

        delegate.enqueue(mainCallback);
    }

    @Override public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    @Override public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override public Request request() {
        return delegate.request();
    }

}
