/*
 * Sends a bid request for one ad position and reports the parsed bid response to an
 * ICommonRequestListener, choosing at call time between two transports. requestBid reads the ADN
 * config: one branch POSTs a JSON body through a Volley queue and hand-builds the response message
 * from the JSON reply, the other POSTs a protobuf Req through ProtobufNetRequest and receives the
 * Resp directly. Both paths end in exactly one onSuccess or onFail on the listener, except that a
 * protobuf request with a non-numeric position id throws instead. A single shared controller is
 * reached through getInstance, and the lazily created Volley queue lives in that instance.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidNetController extends BaseNetController
{

    // One queue serves every JSON bid; each queue runs its own dispatcher threads.
    private RequestQueue requestQueue;

    /**
     * Builds the base controller from the AdTracker context, so the controller does not depend on
     * whichever component first asks for it.
     */
    public BidNetController() {
        super(AdTracker.getContext());
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance or get call, and JVM class initialization makes that happen once.
     */
    public static class InstanceHolder {

        public static final BidNetController instance = new BidNetController();

        public static BidNetController get() {
            BidNetController controller = instance;
            return controller;
        }
    }

    public static BidNetController getInstance() {
        BidNetController instance = InstanceHolder.get();

        return instance;
    }

    @Override
    public String getFunName() {
        String funName = Strings.decode("");
        return funName;
    }

    @Override
    public String getHost() {
        // The same host getter is used to build the protobuf URL in requestBidProtobuf.
        String host = NetSeverUtils.getHost3();
        return host;
    }

    /**
     * 以 JSON 方式请求竞价
     */
    public final void sendBidRequest(String sdkToken, String posId, String appKey, String ksUserId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {

        // Builds the JSON body: three top-level fields from the arguments, plus an array whose
        // only element, at index 0, holds the position id and the fixed value 1.
        String url = Strings.decode("");
        try {
            JSONObject params = new JSONObject();
            params.put(Strings.decode(""),appKey);
            params.put(Strings.decode(""),ksUserId);
            params.put(Strings.decode(""),sdkToken);

            JSONArray array = new JSONArray();

            JSONObject object = new JSONObject();
            object.put(Strings.decode(""),posId);
            object.put(Strings.decode(""),1);
            array.put(0,object);

            params.put(Strings.decode(""),array);
            Strings.decode("");
            Strings.decode("");
            Strings.decode("");
            String urlMessage = Strings.decode("") + url;
            Strings.decode("");
            String paramsMessage = Strings.decode("") + params.toString();
            Strings.decode("");
            Strings.decode("");

            // The queue is created on the first JSON bid and then reused by every later call on
            // this instance.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(AdTracker.getContext());
            }
            // Volley calls this success lambda or the error lambda below, never both, so the
            // listener hears once per request.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params, response -> {
                Strings.decode("");
                Strings.decode("");
                Strings.decode("");
                String responseUrlMessage = Strings.decode("") + url;
                Strings.decode("");
                String responseMessage = Strings.decode("") + response.toString();
                Strings.decode("");
                Strings.decode("");
                try {
                    // Each top-level field falls back to a default when absent (-1 for the numeric
                    // ones, empty string for the text ones), so a sparse reply still yields a Resp
                    // rather than a failure.
                    long result = response.optLong(Strings.decode(""), -1L);
                    String errMsg = response.optString(Strings.decode(""), "");
                    long reqId = response.optLong(Strings.decode(""), -1);
                    String egId = response.optString(Strings.decode(""), "");
                    String cookie = response.optString(Strings.decode(""), "");
                    String impAdInfo = response.optString(Strings.decode(""), "");
                    String extra = response.optString(Strings.decode(""), "");
                    KuaiShouS2SBiddingBean.KsOriginResponse.Builder originResponse = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                            .setResult(result).setErrorMsg(errMsg).setLlsid(reqId)
                            .setEgid(egId).setCookie(cookie).setImpAdInfo(impAdInfo).setExtra(extra);

                    // Each non-null object in the array becomes one AdBids and other entries are
                    // skipped, e.g. two objects plus a non-object entry give two bids; missing
                    // creative id becomes -1 and missing prices 0.
                    JSONArray objectArray = response.optJSONArray(Strings.decode(""));
                    if (objectArray != null && objectArray.length() > 0) {
                        for (int i = 0; i < objectArray.length(); i++) {
                            JSONObject obj = objectArray.optJSONObject(i);
                            if (obj != null) {
                                originResponse.addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                                        .setCreativeId(obj.optLong(Strings.decode(""), -1))
                                        .setEcpm(obj.optLong(Strings.decode(""), 0))
                                        .setBidEcpm(obj.optLong(Strings.decode(""), 0))
                                        .setWinNoticeUrl(obj.optString(Strings.decode(""), ""))
                                        .setLossNoticeUrl(obj.optString(Strings.decode(""), ""))
                                        .build());
                            }
                        }
                    }
                    // The request id is the reply's id as text, so a reply without it gives "-1".
                    // Because this call sits inside the try, an exception thrown by the listener's
                    // onSuccess is also reported through onFail.
                    listener.onSuccess(KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId(reqId + "")
                            .setKsOriginResponse(originResponse.build())
                            .build());
                } catch (Exception e) {
                    listener.onFail(e.getMessage());
                }
            }, error -> {
                // Starts from a fixed default message and uses the Volley error's message only
                // when an error object is present; that message may itself be null.
                String errMsg = Strings.decode("");
                if (error != null) {
                    errMsg = error.getMessage();
                }
                Strings.decode("");
                Strings.decode("");
                Strings.decode("");
                String errorUrlMessage = Strings.decode("") + url;
                Strings.decode("");
                String errorMessage = Strings.decode("") + errMsg;
                Strings.decode("");
                Strings.decode("");
                listener.onFail(errMsg);
            });
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Failures while building the body or queueing the request are reported synchronously
            // on the caller's thread.
            listener.onFail(e.getMessage());
        }
    }

    /**
     * 根据配置选择 JSON 或 protobuf 方式请求竞价
     */
    public final void requestBid(String sdkToken, String positionId, String ksUserId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // Only the JSON path takes the app key (read from config) and the user id; the protobuf
        // path sends just the token and position id.
        if (ConfigManager.getAdnConfig().useJsonBidding()) {
            sendBidRequest(sdkToken, positionId, ConfigManager.getAdnConfig().getAppKey(), ksUserId, listener);
        } else {
            requestBidProtobuf(sdkToken, positionId, listener);
        }
    }


    /**
     * 以 protobuf 方式请求竞价
     */
    public final void requestBidProtobuf(String sdkToken, String positionId, ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> listener) {
        // The default Resp instance acts as the prototype for parsing the reply. Long.parseLong
        // throws for a null or non-numeric position id before any request is made, and that
        // exception leaves this method instead of reaching the listener.
        ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(
                        KuaiShouS2SBiddingBean.Req.newBuilder()
                                .setSdkToken(ProtobufUtils.toNonNullString(sdkToken))
                                .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                        .setPosId(Long.parseLong(positionId)).build()) // 这里的 setPosId(位置ID是LongType)
                                .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(),
                        Strings.decode(""),
                        Strings.decode("")))
                .Method(Request.Method.POST)
                .Success((obj) -> {
                    Strings.decode("");
                    // Renders the received message as JSON text before handing the same object to
                    // the listener.
                    String respMessage = Strings.decode("") + new JsonFormat().printToString(obj);
                    listener.onSuccess(obj);
                })
                .Fail((obj) -> {
                    listener.onFail(obj.getMessage());
                })
                .build().request();
    }

}
