/*
 * Declares the Retrofit endpoints for a SOAP server split into contact, device, transaction and
 * decode services, each reached by a POST to a fixed service path. Every operation in a service
 * shares one path, so the SOAPAction header on each method is what tells the server which
 * operation to run; the content-type, expect and connection headers are the same on every typed
 * method. Typed methods hand their request object to the Retrofit converter and get a typed
 * response back. Two methods return a raw ResponseBody in streaming mode, and uploadFile posts to
 * a URL the caller gives. Nothing is sent until the returned Call is executed or enqueued.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.AuthenticateRequestBody;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestDownloadFormTemplate;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetActionButtonImage;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetConfig;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetDestinationListById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetFileTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetFileTypes;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetLiveStreamingSetting;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetPendingTransactions;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetTextTransactionById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestGetTransactionStatisticsById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendFileTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageOpenedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageReceivedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendMessageReviewedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendRegistrationToken;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendRemoveRegistrationToken;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendTextTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSendUpdateDeviceInfo;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestSignOut;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.request.RequestStartTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.AuthenticateResponseBody;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseDownloadFormTemplate;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetActionButtonImage;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetConfig;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetDestinationListById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetFileTypes;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetLiveStreamingSetting;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetPendingTransactions;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetTextTransactionById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseGetTransactionStatisticsById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendFileTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendMessageOpenedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReceivedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReviewedStatusById;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendRegistrationToken;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendRemoveRegistrationToken;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendTextAndFileTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendTextTransaction;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSendUpdateDeviceInfo;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseSignOut;
import com.garvira.android.app.ebridge.retrofitapi.soap.model.response.ResponseStartTransaction;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import static com.garvira.android.app.ebridge.retrofitapi.soap.SoapApiConstantsKt.*;

public interface GdServerApi {

    // MobileContactService begin
    @POST(UriContactService)
    @Headers({
            // Each entry is a full "Name: value" line that Retrofit splits at the first colon. The
            // last entry, the SOAPAction, is the only one that differs between methods that share
            // a path. A copied method whose action is left unchanged makes the server run the
            // operation of the method it was copied from.
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_AUTHENTICATE
    })
    Call<AuthenticateResponseBody> authenticate(@Body AuthenticateRequestBody authenticateRequestBody);

    /**
     * Posts to the same path as authenticate; only the SOAPAction header selects sign-out. The
     * RequestSignOut body is serialized by the converter the Retrofit instance was built with.
     */
    @POST(UriContactService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SIGN_OUT
    })
    Call<ResponseSignOut> signOut(
            @Body RequestSignOut requestSignOut
    );

    // MobileContactService end


    // MobileDeviceService begin

    @POST(UriDeviceService)
    @Headers({
            // Device-service calls share UriDeviceService. The leading slash in that path makes
            // Retrofit resolve it against the host of the base URL, replacing any path the base
            // URL carries.
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_DESTINATION_LIST_BY_ID
    })
    Call<ResponseGetDestinationListById> getDestinationListById(
            @Body RequestGetDestinationListById requestGetDestinationListById
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_UPDATE_DEVICE_INFO
    })
    Call<ResponseSendUpdateDeviceInfo> sendUpdateDeviceInfo(
            @Body RequestSendUpdateDeviceInfo requestSendUpdateDeviceInfo
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_REMOVE_REGISTRATION_TOKEN
    })
    Call<ResponseSendRemoveRegistrationToken> sendRemoveRegistrationToken(
            @Body RequestSendRemoveRegistrationToken requestSendRemoveRegistrationToken
    );

    /**
     * Posts to the same path as the token-removal call above, with SOAP_HEADER_REGISTRATION_TOKEN
     * as its action instead.
     */
    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_REGISTRATION_TOKEN
    })
    Call<ResponseSendRegistrationToken> sendFirebaseToken(
            @Body RequestSendRegistrationToken requestSendRegistrationToken
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_CONFIG
    })
    Call<ResponseGetConfig> getConfig(
            @Body RequestGetConfig requestGetConfig
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_LIVE_STREAMING_SETTING
    })
    Call<ResponseGetLiveStreamingSetting> getLiveStreamingSetting(
            @Body RequestGetLiveStreamingSetting requestGetLiveStreamingSetting
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_DOWNLOAD_FORM_TEMPLATE
    })
    Call<ResponseDownloadFormTemplate> downloadFormTemplate(
            @Body RequestDownloadFormTemplate requestDownloadFormTemplate
    );

    @POST(UriDeviceService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_ACTION_BUTTON_IMAGE
    })
    Call<ResponseGetActionButtonImage> getActionButtonImage(
            @Body RequestGetActionButtonImage requestGetActionButtonImage
    );

    // MobileDeviceService end


    // MobileTransactionService begin

    @POST(UriTransactionService)
    @Headers({
            // Transaction-service calls post to UriTransactionService. The three status methods
            // below take separate request types but differ on the wire only in their SOAPAction
            // suffixes, so swapped header constants would still compile.
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_PENDING_TRANSACTIONS
    })
    Call<ResponseGetPendingTransactions> getPendingTransactions(
            @Body RequestGetPendingTransactions requestGetPendingTransactions
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_MESSAGE_RECEIVED_STATUS_BY_ID
    })
    Call<ResponseSendMessageReceivedStatusById> sendMessageReceivedStatusById(
            @Body RequestSendMessageReceivedStatusById requestSendMessageReceivedStatusById
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_MESSAGE_REVIEWED_STATUS_BY_ID
    })
    Call<ResponseSendMessageReviewedStatusById> sendMessageReviewedStatusById(
            @Body RequestSendMessageReviewedStatusById requestSendMessageReviewedStatusById
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_MESSAGE_OPENED_STATUS_BY_ID
    })
    Call<ResponseSendMessageOpenedStatusById> sendMessageOpenedStatusById(
            @Body RequestSendMessageOpenedStatusById requestSendMessageOpenedStatusById
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_START_TRANSACTION
    })
    Call<ResponseStartTransaction> startTransaction(
            @Body RequestStartTransaction requestStartTransaction
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_TEXT_TRANSACTION
    })
    Call<ResponseSendTextTransaction> sendTextTransaction(
            @Body RequestSendTextTransaction requestSendTextTransaction
    );

    /**
     * Takes a raw OkHttp RequestBody instead of a model, so the converter is bypassed and the
     * caller must build the complete body itself. The Content-Type entry in the header list still
     * applies, and Retrofit sends it in place of the media type the body was created with.
     */
    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_TEXT_AND_FILE_TRANSACTION
    })
    Call<ResponseSendTextAndFileTransaction> sendTextAndFileTransaction(
            @Body RequestBody requestBody
    );


    @POST(UriDecodeService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_FILE_TYPES
    })
    Call<ResponseGetFileTypes> getFileTypes(
            @Body RequestGetFileTypes getFileTypes
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_FILE_TRANSACTION
    })
    @Streaming
    Call<ResponseBody> getFileTransaction(
            @Body RequestGetFileTransaction requestGetFileTransaction
    );

    @POST
    @Streaming
    Call<ResponseBody> uploadFile(@Url String endpoint, @Body RequestBody file);

    /**
     * Unlike getFileTransaction, this reply is converted into a typed model, so it is fully
     * buffered before it reaches the caller.
     */
    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_SEND_FILE_TRANSACTION
    })
    Call<ResponseSendFileTransaction> sendFileTransaction(
            @Body RequestSendFileTransaction requestSendFileTransaction
    );

    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_TEXT_TRANSACTION
    })
    Call<ResponseGetTextTransactionById> getTextTransaction(
            @Body RequestGetTextTransactionById requestGetTextTransactionById
    );

    /**
     * As with every method here, a non-2xx reply does not throw. It leaves Response.body() null
     * and fills errorBody(), so callers must check isSuccessful().
     */
    @POST(UriTransactionService)
    @Headers({
            HEADER_CONTENT_TYPE,
            HEADER_EXPECT,
            HEADER_CONNECTION,
            SOAP_HEADER_GET_TRANSACTION_STATISTICS_BY_ID
    })
    Call<ResponseGetTransactionStatisticsById> getTransactionStatisticsById(
            @Body RequestGetTransactionStatisticsById requestGetTransactionStatisticsById
    );

    // MobileTransactionService end
}
