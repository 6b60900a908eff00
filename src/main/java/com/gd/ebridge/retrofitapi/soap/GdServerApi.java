/*
 * Declares the client's remote calls to four SOAP service paths on one server: a decode service, a
 * contact service, a device service and a transaction service. Most methods pair a request model
 * with a response model, and each ends with a parameter typed over a wrapper of that response.
 * Every method except the upload carries the same four fixed header lines. Within those methods
 * only the service path and the SOAPAction string differ, and that string picks the operation
 * inside the service. Two methods return an okhttp3 ResponseBody instead of a parsed model, so
 * their callers must read and close that stream themselves. The upload takes its target URL as an
 * argument instead of a fixed service path.
 */
package com.gd.ebridge.retrofitapi.soap;

import com.gd.ebridge.retrofitapi.soap.model.request.AuthenticateRequestBody;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestDownloadFormTemplate;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetActionButtonImage;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetConfig;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetDestinationListById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetFileTransaction;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetFileTypes;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetLiveStreamingSetting;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetPendingTransactions;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetTextTransactionById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestGetTransactionStatisticsById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendFileTransaction;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendMessageOpenedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendMessageReceivedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendMessageReviewedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendRegistrationToken;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendRemoveRegistrationToken;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendTextTransaction;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSendUpdateDeviceInfo;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestSignOut;
import com.gd.ebridge.retrofitapi.soap.model.request.RequestStartTransaction;
import com.gd.ebridge.retrofitapi.soap.model.response.AuthenticateResponseBody;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseDownloadFormTemplate;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetActionButtonImage;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetConfig;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetDestinationListById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetFileTypes;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetPendingTransactions;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetTextTransactionById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseGetTransactionStatisticsById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendFileTransaction;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendMessageOpenedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReceivedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendMessageReviewedStatusById;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendRegistrationToken;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendRemoveRegistrationToken;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendTextAndFileTransaction;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendTextTransaction;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSendUpdateDeviceInfo;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseSignOut;
import com.gd.ebridge.retrofitapi.soap.model.response.ResponseStartTransaction;
import com.gd.model.network.ebridgesoap.response.ResponseGetLiveStreamingSetting;

import e0.m.d;

import h0.f0_2;
import h0.m0.a;
import h0.m0.j;
import h0.m0.m;
import h0.m0.u_2;
import h0.m0.v;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A text/xml Content-Type together with a SOAPAction header follows the SOAP 1.1 convention.
 * Several methods share one service path, so the SOAPAction value, not the path, tells them apart.
 * A wrong suffix still reaches the right service path but names a different operation or none.
 */
public interface GdServerApi {


    /**
     * This is the only method sent to the decode service path; every other SOAP call here goes to
     * one of the three mobile service paths.
     */
    @m("/Services/DecodeService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: http://GD.GDServer.Services/DecodeServices/IDecodeService/GetFileTypeList"
    })
    Object getFileTypes(@a RequestGetFileTypes requestGetFileTypes, d<? super f0_2<ResponseGetFileTypes>> continuation);

    /**
     * This goes to the contact service path, which signOut also uses; the two calls differ only in
     * their SOAPAction suffix and their request and response models.
     */
    @m("/Services/MobileContactService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService/av2"
    })
    Object authenticate(@a AuthenticateRequestBody authenticateRequestBody, d<? super f0_2<AuthenticateResponseBody>> continuation);

    /**
     * This goes to the device service path, the path shared by most of the token, device-info,
     * image, template, streaming-setting and destination calls below. Each is picked by its own
     * SOAPAction suffix.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0018"
    })
    Object getConfig(@a RequestGetConfig requestGetConfig, d<? super f0_2<ResponseGetConfig>> continuation);


    /**
     * This returns a parsed response model. The file counterpart that follows uses the same path
     * but returns the raw streamed body, which the caller must consume and close to release the
     * connection.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/ov1"
    })
    Object getTextTransaction(@a RequestGetTextTransactionById requestGetTextTransactionById, d<? super f0_2<ResponseGetTextTransactionById>> continuation);



    // Response body is streamed rather than buffered in memory
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/rv1"
    })
    @u_2
    Object getFileTransaction(@a RequestGetFileTransaction requestGetFileTransaction, d<? super f0_2<ResponseBody>> continuation);


    /**
     * This is the first of three status calls that share this path and header set. They differ
     * only in the SOAPAction suffix and in their request and response model pair. A new status
     * call should follow the same pattern, with its own matching model pair.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/sv1"
    })
    Object sendMessageReceivedStatusById(@a RequestSendMessageReceivedStatusById requestSendMessageReceivedStatusById, d<? super f0_2<ResponseSendMessageReceivedStatusById>> continuation);



    /**
     * This is the same shape as the previous status call. Only the suffix and the model pair
     * change, so swapping the suffixes between these methods would send one status under the
     * other's operation.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/tv1"
    })
    Object sendMessageOpenedStatusById(@a RequestSendMessageOpenedStatusById requestSendMessageOpenedStatusById, d<? super f0_2<ResponseSendMessageOpenedStatusById>> continuation);


    /**
     * This is the third status call on the transaction service path; its suffix and models are
     * distinct from the two above.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/uv1"
    })
    Object sendMessageReviewedStatusById(@a RequestSendMessageReviewedStatusById requestSendMessageReviewedStatusById, d<? super f0_2<ResponseSendMessageReviewedStatusById>> continuation);


    /**
     * Removing the token and registering it, which comes next, both go to the device service path
     * with separate suffixes. Each has its own request and response model rather than a shared
     * one.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/iv1"
    })
    Object sendRemoveRegistrationToken(@a RequestSendRemoveRegistrationToken requestSendRemoveRegistrationToken, d<? super f0_2<ResponseSendRemoveRegistrationToken>> continuation);


    /**
     * This pairs with the removal call above; the method name differs from the request and
     * response model names, but the models are what define the message content.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hv1"
    })
    Object sendFirebaseToken(@a RequestSendRegistrationToken requestSendRegistrationToken, d<? super f0_2<ResponseSendRegistrationToken>> continuation);

    /**
     * This shares the contact service path with authenticate and is distinguished from it only by
     * the SOAPAction suffix.
     */
    @m("/Services/MobileContactService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileContactServices/IMobileContactService/hid1020"
    })
    Object signOut(@a RequestSignOut requestSignOut, d<? super f0_2<ResponseSignOut>> continuation);




    /**
     * This goes to the device service path and uses the same four header lines as every other SOAP
     * method here.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0013"
    })
    Object sendUpdateDeviceInfo(@a RequestSendUpdateDeviceInfo requestSendUpdateDeviceInfo, d<? super f0_2<ResponseSendUpdateDeviceInfo>> continuation);



    /**
     * Unlike the file transaction download, this result arrives inside a parsed response model
     * rather than as a raw stream. The whole reply is therefore held in memory before the caller
     * sees it.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0044"
    })
    Object getActionButtonImage(@a RequestGetActionButtonImage requestGetActionButtonImage, d<? super f0_2<ResponseGetActionButtonImage>> continuation);


    /**
     * Like the image call above, this returns a parsed model, so the full reply is processed
     * before the result reaches the caller.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0095"
    })
    Object downloadFormTemplate(@a RequestDownloadFormTemplate requestDownloadFormTemplate, d<? super f0_2<ResponseDownloadFormTemplate>> continuation);


    /**
     * The response type is imported from a different model package than every other response here.
     * Changes to that class shape how this reply is read, independently of the soap response
     * models.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0053"
    })
    Object getLiveStreamingSetting(@a RequestGetLiveStreamingSetting requestGetLiveStreamingSetting, d<? super f0_2<ResponseGetLiveStreamingSetting>> continuation);


    /**
     * This goes to the device service path; the request model carries whatever identifies the
     * destination list asked for.
     */
    @m("/Services/MobileDeviceService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileDeviceServices/IMobileDeviceService/hid0001"
    })
    Object getDestinationListById(@a RequestGetDestinationListById requestGetDestinationListById, d<? super f0_2<ResponseGetDestinationListById>> continuation);


    /**
     * This goes to the transaction service path with its own suffix, and it returns a parsed model
     * rather than a stream.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/nv1"
    })
    Object getPendingTransactions(@a RequestGetPendingTransactions requestGetPendingTransactions, d<? super f0_2<ResponseGetPendingTransactions>> continuation);


    /**
     * This goes to the transaction service path and, like the other transaction reads except the
     * file download, is parsed into a model.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/wv1"
    })
    Object getTransactionStatisticsById(@a RequestGetTransactionStatisticsById requestGetTransactionStatisticsById, d<? super f0_2<ResponseGetTransactionStatisticsById>> continuation);


    /**
     * The parameter name and its type put "Text" and "Send" in different orders, but the declared
     * type is what determines the request content.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/kv1"
    })
    Object sendTextTransaction(@a RequestSendTextTransaction requestTextSendTransaction, d<? super f0_2<ResponseSendTextTransaction>> continuation);

    /**
     * With Expect: 100-continue, an HTTP/1.1 client may hold back the request body until the
     * server answers the headers with 100 Continue. For a large file envelope, this lets the
     * server refuse before the body is sent, at the cost of an extra round trip.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/mv1"
    })
    Object sendFileTransaction(@a RequestSendFileTransaction requestSendFileTransaction, d<? super f0_2<ResponseSendFileTransaction>> continuation);

    /**
     * This takes a ready-built okhttp3 RequestBody instead of a model, so no request model
     * describes or checks the envelope. The caller owns producing its full XML content.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/yv1"
    })
    Object sendTextAndFileTransaction(@a RequestBody body, d<? super f0_2<ResponseSendTextAndFileTransaction>> continuation);


    /**
     * This goes to the transaction service path with its own suffix and request and response model
     * pair, like the other typed transaction calls.
     */
    @m("/Services/MobileTransactionService.svc")
    @j({
            "Content-Type: text/xml; charset=utf-8",
            "Expect: 100-continue",
            "Connection: Keep-Alive",
            "SOAPAction: https://GD.GDServer.Services/MobileTransactionServices/IMobileTransactionService/jv1"
    })
    Object startTransaction(@a RequestStartTransaction requestStartTransaction, d<? super f0_2<ResponseStartTransaction>> continuation);


    // Posts the body to the full URL given at call time, streaming the response
    @m
    @u_2
    Object uploadFile(@v String url, @a RequestBody body, d<? super f0_2<ResponseBody>> continuation);
}
