/*
 * Retrofit call that fetches an arbitrary URL and returns the unparsed response body.
 */
package network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ConfigApi {
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
