/*
 * Converter factory for plain values. String request parameters become text/plain bodies. File
 * parameters become bodies labelled multipart/form-data that carry the file's bytes. String
 * response types are read as the whole body text. For every other type both methods return null,
 * so Retrofit moves on to the next converter factory.
 */
package net.elvinia.app.library.http;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class TextConverterFactory extends Converter.Factory {

    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain");
    private static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(TEXT_MEDIA_TYPE, value);
                }
            };
        } else if (File.class.equals(type)) {
            return new Converter<File, RequestBody>() {
                @Override
                public RequestBody convert(File value) throws IOException {
                    // The media type is applied to the raw file bytes; this converter adds no
                    // multipart boundary or part headers of its own.
                    return RequestBody.create(MULTIPART_MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory before returning.
                    return value.string();
                }
            };
        }
        return null;
    }
}
