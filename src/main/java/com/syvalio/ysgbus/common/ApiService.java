/*
 * Declares Retrofit calls that return raw response bodies for callers to parse. Paths are
 * relative, so each call resolves against the base URL of the Retrofit instance that builds it;
 * API_URL and YEB_BIS_URL are the two bases kept here. @Query puts the parameters in the URL even
 * on POST requests.
 */
package com.syvalio.ysgbus.common;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Ends with a slash, so relative paths and DBdownloader's database file name can be appended
     * directly.
     */
    String API_URL = "http://server.example/ysgbus/";
    String YEB_BIS_URL = "https://its.yeosu.go.kr/";
    @GET("api/db_version.php")
    Call<ResponseBody> getDBVersion();

    @GET("api/ad.php")
    Call<ResponseBody> getAD();

    @POST("api/stop_list.php")
    Call<ResponseBody> getStopList(@Query("route_id") String route_id, @Query("city_code") String city_code);

    @POST("busRouteDetailInfo.do")
    Call<ResponseBody> getStopList_YEB(@Query("routeId") String route_id);

    @POST("api/arrival_list.php")
    Call<ResponseBody> getArrivalList(@Query("station_id") String station_id, @Query("city_code") String city_code, @Query("sort") String sort);

    @POST("bus/getArrivalScheduleList")
    Call<ResponseBody> getArrivalList_YEB(@Query("stopId") String stop_id);
}
