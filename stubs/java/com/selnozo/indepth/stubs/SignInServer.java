package com.selnozo.indepth.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the entitlement server's sign-in, which can't be had here. It listens on this
 * machine's loopback; a POST of a non-empty user and password gets a fresh token, anything else
 * is refused with 401.
 */
public class SignInServer
{
    private final HttpServer _server;

    public SignInServer() throws IOException
    {
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        _server.createContext("/signin", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                Map<String, String> form = new HashMap<String, String>();
                for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&"))
                {
                    String[] pair = field.split("=", 2);
                    form.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                }
                boolean good = "POST".equals(exchange.getRequestMethod()) && !isEmpty(form.get("user")) && !isEmpty(form.get("password"));
                byte[] body = (good ? UUID.randomUUID().toString() : "refused").getBytes("UTF-8");
                exchange.sendResponseHeaders(good ? 200 : 401, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        _server.start();
    }

    private static boolean isEmpty(String value)
    {
        return value == null || value.isEmpty();
    }

    /** The URL to set as the sign-in URL setting. */
    public String getUrl()
    {
        return "http://" + _server.getAddress().getHostString() + ":" + _server.getAddress().getPort() + "/signin";
    }

    public void stop()
    {
        _server.stop(0);
    }
}
