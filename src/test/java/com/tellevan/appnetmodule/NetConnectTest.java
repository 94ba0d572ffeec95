/*
 * Tests NetConnect end to end against a JDK HttpServer on a free loopback port. The server's
 * single handler records each request's method, Authorization, Content-Type and body in a queue,
 * and answers with a status and body that a test may change first. Each test builds a NetConnect
 * through newConnect and sends with a Result callback. It then blocks on that Result for the
 * callback's outcome and polls the queue to check what went over the wire. A fresh server is
 * started before and stopped after every test.
 */
package com.tellevan.appnetmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tellevan.appnetmodule.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * NetConnect against a loopback HTTP server: what the server receives, and which callback the
 * reply reaches.
 */
public class NetConnectTest {

    /** One received request: method, Authorization, Content-Type, body. */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;
    /**
     * Volatile because the handler reads these on the server's threads while tests set them on the
     * JUnit thread; the defaults give a 200 JSON reply.
     */
    private volatile int replyStatus = 200;
    private volatile String replyBody = "{\"ok\":true}";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; the url
        // is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/login", exchange -> {
            // Reads the whole request body; a GET has none, so its recorded body is "".
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            }
            received.add(new String[]{exchange.getRequestMethod(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("Content-Type"),
                    body.toString("UTF-8")});
            byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
            // Headers must be sent before the body is written, and the exact length makes this a
            // fixed-length reply.
            exchange.sendResponseHeaders(replyStatus, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/login";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Completes with "data code body" or "error code msg". */
    private static class Result extends HttpResponse {
        /**
         * Only the first completion counts, so whichever callback fires first decides the result;
         * a later call is ignored.
         */
        final CompletableFuture<String> future = new CompletableFuture<>();

        @Override
        public void dataResponse(int code, String body) {
            future.complete("data " + code + " " + body);
        }

        @Override
        public void error(int code, String msg) {
            future.complete("error " + code + " " + msg);
        }

        String get() throws Exception {
            // The 10-second bound turns a callback that never comes into a TimeoutException
            // instead of a hung test.
            return future.get(10, TimeUnit.SECONDS);
        }
    }

    private NetConnect newConnect(String target) {
        NetConnect connect = new NetConnect(target, new OkHttpClient());
        connect.setContentType("application/json");
        connect.addHead("Authorization", "Bearer token-1");
        return connect;
    }

    @Test
    public void jsonPostCarriesHeadersAndBodyAndSuccessReachesDataResponse() throws Exception {
        Result result = new Result();
        newConnect(url).post(new JSONObject().put("cellphone", "123"), result);

        assertEquals("data 200 {\"ok\":true}", result.get());
        String[] req = received.poll(10, TimeUnit.SECONDS);
        assertEquals("POST", req[0]);
        assertEquals("Bearer token-1", req[1]);
        // startsWith, because the client may append a charset, e.g. "application/json;
        // charset=utf-8".
        assertTrue(req[2], req[2].startsWith("application/json"));
        assertEquals("{\"cellphone\":\"123\"}", req[3]);
    }

    @Test
    public void errorStatusReachesErrorWithServerBody() throws Exception {
        replyStatus = 406;
        replyBody = "{\"code\":10001,\"message\":\"user exists\"}";
        Result result = new Result();
        newConnect(url).post(new JSONObject(), result);

        // The server's body must reach error unchanged as the message, next to the 406 status.
        assertEquals("error 406 " + replyBody, result.get());
    }

    @Test
    public void getAfterPostOnSameConnectSendsNoBodyButKeepsHeaders() throws Exception {
        NetConnect connect = newConnect(url);
        Result first = new Result();
        connect.post(new JSONObject().put("a", 1), first);
        // Waiting for the first reply keeps the two requests in order in the queue, so the second
        // record is the GET.
        first.get();
        Result second = new Result();
        connect.get(second);

        assertEquals("data 200 {\"ok\":true}", second.get());
        // Discards the POST's record.
        received.poll(10, TimeUnit.SECONDS);
        String[] req = received.poll(10, TimeUnit.SECONDS);
        assertEquals("GET", req[0]);
        assertEquals("Bearer token-1", req[1]);
        assertEquals("", req[3]);
    }

    @Test
    public void unreachableServerReportsIoError() throws Exception {
        // With the server stopped, nothing listens on the port, so the connection fails and
        // NetConnect must report ERROR_IO_EXCEPTION followed by some message.
        server.stop(0);
        Result result = new Result();
        newConnect(url).get(result);

        assertTrue(result.get().startsWith("error " + ResponseCode.ERROR_IO_EXCEPTION + " "));
    }
}
