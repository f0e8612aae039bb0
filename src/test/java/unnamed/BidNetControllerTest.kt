/*
 * Runs BidNetController against a local JDK HttpServer on a free port, with the host property
 * pointing at it. The server parses each protobuf Req and answers with a Resp that echoes sdkToken
 * as the request id and the first position id as the creative id. bid() polls the main looper for
 * up to 10 seconds until the listener stores either a Resp or a failure message. The tests cover
 * the protobuf round trip, a null token, a stopped server, and the JSON path's failure, which
 * never reaches the server.
 */
package unnamed

import android.os.Looper
import com.android.volley.NetworkDispatcher
import com.sun.net.httpserver.HttpServer
import com.xm.ark.base.net.ICommonRequestListener
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.AdBids
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.KsOriginResponse
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.Req
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean.Resp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class BidNetControllerTest {
    /**
     * Port 0 lets the system pick a free port; a backlog of 0 leaves the queue length to the
     * default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Counts requests that reach the server, so the JSON test can show none were sent.
     */
    private var hits = 0

    @Before
    fun startServer() {
        // Plays the bidding server: answers a bid for each position, its creative id being the position id.
        server.createContext("/") { ex ->
            hits++
            val req = Req.parseFrom(ex.requestBody.readBytes())
            val out = Resp.newBuilder().setRequestId(req.sdkToken).setKsOriginResponse(
                KsOriginResponse.newBuilder().addAdBids(AdBids.newBuilder().setCreativeId(req.getAdImpInfo(0).posId))
            ).build().toByteArray()
            // The exact body length is sent as Content-Length before the body is written.
            ex.sendResponseHeaders(200, out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        server.start()
        System.setProperty("ark.net.host", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty("adn.json_bidding")
    }

    private fun bid(token: String?): Any? {
        var result: Any? = null
        BidNetController.getInstance().requestBid(token, "42", "user", object : ICommonRequestListener<Resp> {
            override fun onSuccess(r: Resp) { result = r }
            // A null message is stored as "failed", so every failure still ends the polling loop.
            override fun onFail(message: String?) { result = message ?: "failed" }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun protobufBidRoundTripsWithTheServer() {
        val resp = bid("token") as Resp
        assertEquals("token", resp.requestId)
        // Position "42" comes back as creative id 42 through the server's echo.
        assertEquals(42L, resp.ksOriginResponse.getAdBids(0).creativeId)
    }

    @Test
    fun protobufBidSendsNoTokenAsEmptyAndReportsAnUnreachableServer() {
        // A null token goes out as an empty string, and the server echoes it back as the request
        // id.
        assertEquals("", (bid(null) as Resp).requestId)
        server.stop(0)
        // With the server stopped, the listener gets a failure message instead of a Resp.
        assertTrue(bid("token") is String)
    }

    @Test
    fun jsonBidReportsTheFailureOfTheHiddenUrl() {
        System.setProperty("adn.json_bidding", "true")
        val message = bid("token") as String
        assertTrue(message, message.contains("Bad URL"))
        assertEquals(0, hits)
        // A second bid goes through the same request queue, starting no more dispatcher threads.
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        bid("token")
        assertEquals(before, dispatchers())
    }
}
