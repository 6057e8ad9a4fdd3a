/*
 * Declares the Retrofit endpoints the app calls. Each method returns an unexecuted Call that must
 * be run with execute or enqueue, and a Call runs only once, so a retry needs clone. Paths are
 * relative and resolve against the base URL the Retrofit instance is built with. POST methods send
 * their @Body object as JSON through the configured converter and parse the reply into the
 * declared response type. Every method sends Cache-Control no-store, no-cache, so an HTTP cache
 * should neither keep nor reuse the reply.
 */
package com.calteto.galiclub.api;

import network.BankUpdateRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.calteto.galiclub.model.Basic_SendData;
import com.calteto.galiclub.model.DashboardResponse;
import com.calteto.galiclub.model.Forget_Response;
import com.calteto.galiclub.model.Forget_SendData;
import com.calteto.galiclub.model.GameResultResponse;
import com.calteto.galiclub.model.GameResultSendData;
import com.calteto.galiclub.model.History_Lottery_Response;
import com.calteto.galiclub.model.Live_Result_SendData;
import com.calteto.galiclub.model.Live_Result_WinResponse;
import com.calteto.galiclub.model.LoginResponse;
import com.calteto.galiclub.model.Login_SendData;
import com.calteto.galiclub.model.LotteryResultSendData;
import com.calteto.galiclub.model.MembershipSendData;
import com.calteto.galiclub.model.PaymentResponse;
import com.calteto.galiclub.model.PaymentSendData;
import com.calteto.galiclub.model.RegistrationResponse;
import com.calteto.galiclub.model.Registration_SendData;
import com.calteto.galiclub.model.ResultResponse;
import com.calteto.galiclub.model.TransferSendData;
import com.calteto.galiclub.model.UpdateResponse;

import retrofit2.Call;

public interface api {
    /**
     * Parameters go into the query string, URL-encoded by Retrofit, and a null argument drops that
     * parameter. There is no body, so no Content-Type header is sent.
     */
    @Headers({"Accept: application/json","Cache-Control: no-store, no-cache"})
    @GET("pay/index.php")
    Call<LoginResponse> ADDFUND(@Query("token")String token, @Query("mobile")String mobile,
                                        @Query("subdomain")String subdomain, @Query("amount")String amount,
                                        @Query("orderid")String orderid, @Query("tid")String tid);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("resgiter.php")
    Call<RegistrationResponse> REGISTRATION_RESPONSE_CALL(@Body Registration_SendData sendata);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("login.php")
    Call<LoginResponse> LOGIN_RESPONSE_CALL(@Body Login_SendData sendata);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("payment.php")
    Call<PaymentResponse> PAYMENTT_RESPONSE_CALL(@Body PaymentSendData sendata);

    /**
     * TRANSFER and WHATSAPP send the same body type to different paths, and both parse the reply
     * as RegistrationResponse.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("transfer.php")
    Call<RegistrationResponse> TRANSFER(@Body TransferSendData data);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("dashboards.php")
    Call<RegistrationResponse> WHATSAPP(@Body TransferSendData data);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("game.php")
    Call<GameResultResponse> GAME(@Body GameResultSendData data);

    @Headers({"Accept: application/json", "Cache-Control: no-store, no-cache"})
    @GET("time_game.php")
    Call<GameResultResponse> LIVE_GAME_RESPONSE_CALL();

    /**
     * This endpoint and HISTORY_LOTTERY_RESPONSE_CALL send the same Live_Result_SendData body;
     * only the path and the response type differ.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("time_checkwinner.php")
    Call<Live_Result_WinResponse> LIVE_RESULT_WIN_RESPONSE_CALL(@Body Live_Result_SendData data);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("time_history.php")
    Call<History_Lottery_Response> HISTORY_LOTTERY_RESPONSE_CALL(@Body Live_Result_SendData data);

    /**
     * The reply parses into the same GameResultResponse type that GAME and LIVE_GAME_RESPONSE_CALL
     * use, so changing that model affects all three.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("time_bet.php")
    Call<GameResultResponse> PlayLottery(@Body LotteryResultSendData data);

    /**
     * Three methods post to payment.php. This one and PAYMENT_RESPONSE_CALL send
     * MembershipSendData, while PAYMENTT_RESPONSE_CALL sends PaymentSendData, so the server can
     * tell them apart only by body content. Each caller parses the reply with its own type.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("payment.php")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);


    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("payment.php")
    Call<PaymentResponse> PAYMENT_RESPONSE_CALL(@Body MembershipSendData data);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("forgot.php")
    Call<Forget_Response> FORGET_RESPONSE_CALL(@Body Forget_SendData data);

    /**
     * The body type comes from the network package, unlike the other request models.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("update-profile.php")
    Call<UpdateResponse> UPDATE(@Body BankUpdateRequest data);

    /**
     * RESULT and Dashboard share the Basic_SendData body, whose version field can be replaced
     * through its setter before sending.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("result.php")
    Call<ResultResponse> RESULT(@Body Basic_SendData data);

    @Headers({"Content-Type: application/json", "Accept: application/json", "Cache-Control: no-store, no-cache"})
    @POST("dashboard.php")
    Call<DashboardResponse> Dashboard(@Body Basic_SendData data);

}
