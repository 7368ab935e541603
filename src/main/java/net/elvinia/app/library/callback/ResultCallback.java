/*
 * Splits Retrofit's Callback into onSuccess, which gets the body of a successful response, and
 * onError. onError gets -100 for transport failures and -101 for unsuccessful HTTP responses.
 * Exceptions thrown from either hook are caught and printed, so they do not propagate.
 */
package net.elvinia.app.library.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(int errno, Throwable throwable);

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        try {
            onError(-100, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                final StringBuilder errorBuilder = new StringBuilder();
                int code = response.code();
                // For example, a 404 response with reason "Not Found" yields the message "404,
                // msg: Not Found".
                errorBuilder.append(code).append(", msg: ").append(response.message());
                onError(-101, new RuntimeException(errorBuilder.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
