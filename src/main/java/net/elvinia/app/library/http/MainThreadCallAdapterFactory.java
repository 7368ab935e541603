/*
 * Call-adapter factory that handles only service methods declared to return MainThreadCall<T>. It
 * reports T as the response type and wraps the Call that Retrofit builds in a MainThreadCall.
 */
package net.elvinia.app.library.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class MainThreadCallAdapterFactory extends CallAdapter.Factory{
    public static final MainThreadCallAdapterFactory INSTANCE  = new MainThreadCallAdapterFactory();

    @Override
    public CallAdapter<MainThreadCall<?>> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != MainThreadCall.class) {
            // Returning null lets Retrofit try the next registered adapter factory for any other
            // return type.
            return null;
        }

        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter<MainThreadCall<?>>() {
            @Override public Type responseType() {
                return responseType;
            }

            @Override public <R> MainThreadCall<R> adapt(Call<R> call) {
                return new MainThreadCall<>(call);
            }
        };
    }
}
