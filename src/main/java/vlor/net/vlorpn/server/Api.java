/*
 * Declares three Retrofit GET calls under vlorpn/service/email, each sending its arguments as HTTP
 * headers rather than query parameters and returning a Call of HttpResult. register yields a
 * RegisterInfo, while bind and unbind carry untyped data.
 */
package vlor.net.vlorpn.server;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Api {
    @GET("vlorpn/service/email/register")
    Call<HttpResult<RegisterInfo>> register(
            @Header("appId") String appId,
            @Header("deviceId") String deviceId,
            @Header("deviceType") String deviceType);

    @GET("vlorpn/service/email/bind")
    Call<HttpResult<Object>> bind(
            @Header("appId") String appId,
            @Header("channelId") String channelId,
            @Header("userId") String userId);

    /**
     * userId and channelId come in the opposite order from bind, so callers must match arguments
     * to each signature.
     */
    @GET("vlorpn/service/email/unbind")
    Call<HttpResult<Object>> unbind(
            @Header("appId") String appId,
            @Header("userId") String userId,
            @Header("channelId") String channelId);
}
