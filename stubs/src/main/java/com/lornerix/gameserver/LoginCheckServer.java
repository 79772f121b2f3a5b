/*
 * Stand-in for the game's server, which cannot be had here: on 127.0.0.1 it answers the login check
 * "?accessToken=T" with {"UID":"<uid>"} when the Baidu service stand-in issued T, and 401 otherwise.
 */
package com.lornerix.gameserver;

import com.baidu.gamesdk.BDGameSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class LoginCheckServer {
    public static final String PATH = "/server_http/baidu_login_check";

    private final HttpServer server;

    public LoginCheckServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String uid = BDGameSDK.checkAccessToken(accessToken(exchange.getRequestURI().getRawQuery()));
                byte[] body = (uid != null ? "{\"UID\":\"" + uid + "\"}" : "{\"error\":\"invalid accessToken\"}")
                        .getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(uid != null ? 200 : 401, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    private static String accessToken(String query) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("accessToken=")) {
                    return URLDecoder.decode(pair.substring("accessToken=".length()), "UTF-8");
                }
            }
        }
        return null;
    }

    /** The login check's address, for BaiduHelpers.CP_LOGIN_CHECK_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }
}
