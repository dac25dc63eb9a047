/*
 * Stand-in for the IM server: the socket.io host the app's SocketIoUtils connects to (netty-socketio,
 * Engine.IO v3) and the session list endpoint (client/session/list) that LxRequest.requestIm posts
 * to. A connection is accepted only with a user's IM token and app key; joins and leaves are acked;
 * session changes (a dispatched customer-service ticket, newMessage) are pushed to the owner as
 * "action" events {operation: "sessionUpdate", data: session}. Sessions are seeded from seed.json.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ImServer {
    private final ApiServer api;
    private final List<JSONObject> sessions = new ArrayList<>();
    private SocketIOServer io;
    private HttpServer http;
    private int socketPort;
    private int seq = 8000;

    /** Joins the API stand-in: its users are the IM users, and its customer-service dispatch opens tickets here. */
    public ImServer(ApiServer api) {
        this.api = api;
        api.im = this;
    }

    /** Starts both servers on free ports of 127.0.0.1; the API stand-in must be started first (it holds the seed). */
    public void start() throws IOException {
        for (Object o : api.seedArray("sessions")) sessions.add((JSONObject) o);
        try (ServerSocket probe = new ServerSocket(0)) {
            socketPort = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.setAuthorizationListener(data -> api.imUser(data.getSingleUrlParam("token"), data.getSingleUrlParam("app_key")) != null);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> client.joinRoom("user:" + client.getHandshakeData().getSingleUrlParam("token")));
        io.addEventListener("channelJoin", Object.class, (client, data, ack) -> {
            client.joinRoom(room(data));
            ack.sendAckData(ApiServer.obj("status", 0, "message", "ok", "data", ApiServer.obj("room_id", room(data))));
        });
        io.addEventListener("channelLeave", Object.class, (client, data, ack) -> {
            client.leaveRoom(room(data));
            ack.sendAckData(ApiServer.obj("status", 0, "message", "ok", "data", ApiServer.obj("room_id", room(data))));
        });
        io.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/client/session/list", this::list);
        http.start();
    }

    public void stop() {
        if (io != null) io.stop();
        if (http != null) http.stop(0);
    }

    /** The socket.io host (the app names https://im.example), e.g. http://127.0.0.1:4712 */
    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** The session list endpoint (WebUrl.RECENT_MESSAGE_ORDER). */
    public String sessionListUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/client/session/list";
    }

    /** The user's customer-service ticket (or the order's chat when orderId is set), opened if new, with a greeting. */
    synchronized JSONObject ticket(String imToken, String orderId) {
        JSONObject session = null;
        for (JSONObject s : sessions) {
            if (s.getString("im_token").equals(imToken) && s.getString("order_id").equals(orderId)) session = s;
        }
        if (session == null) {
            seq++;
            session = ApiServer.obj("im_token", imToken, "tid", "T" + seq, "session_id", "S" + seq, "order_id", orderId,
                    "title", orderId.isEmpty() ? "在线客服" : "订单 " + orderId);
            sessions.add(session);
        }
        return newMessage(session.getString("tid"), "您好，很高兴为您服务，请问有什么可以帮您？");
    }

    /** A new message in the session tid: it becomes the last message and a sessionUpdate is pushed to its owner. */
    public synchronized JSONObject newMessage(String tid, String content) {
        for (JSONObject s : sessions) {
            if (!s.getString("tid").equals(tid)) continue;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            s.put("last_msg", ApiServer.obj("message_id", String.valueOf(++seq), "content", content, "time", time));
            s.put("time", time);
            if (io != null) {
                io.getRoomOperations("user:" + s.getString("im_token")).sendEvent("action",
                        ApiServer.obj("operation", "sessionUpdate", "data", view(s)));
            }
            return s;
        }
        throw new IllegalArgumentException("no session " + tid);
    }

    private static String room(Object data) {
        return data instanceof Map ? String.valueOf(((Map<?, ?>) data).get("room_id")) : String.valueOf(data);
    }

    private static JSONObject view(JSONObject s) {
        JSONObject v = (JSONObject) s.clone();
        v.remove("im_token");
        return v;
    }

    /** POST page/size with headers APP-KEY, TOKEN, SALT, TIMESTAMP and SIGN = md5(app key + token + salt + timestamp). */
    private void list(HttpExchange ex) throws IOException {
        Headers h = ex.getRequestHeaders();
        String key = h.getFirst("APP-KEY"), token = h.getFirst("TOKEN"), salt = h.getFirst("SALT"), time = h.getFirst("TIMESTAMP");
        Map<String, String> p = ApiServer.form(ex);
        if (api.imUser(token, key) == null) {
            ApiServer.replyJson(ex, 401, ApiServer.obj("status", 401, "message", "IM登录已失效"));
            return;
        }
        if (salt == null || time == null || !ApiServer.md5(key + token + salt + time).equals(h.getFirst("SIGN"))) {
            ApiServer.replyJson(ex, 200, ApiServer.obj("status", 1, "message", "签名错误"));
            return;
        }
        JSONArray list = new JSONArray();
        synchronized (this) {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject s : sessions) if (s.getString("im_token").equals(token)) mine.add(view(s));
            mine.sort(Comparator.comparing((JSONObject s) -> s.getString("time")).reversed());
            int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1"))), size = Integer.parseInt(p.getOrDefault("size", "20"));
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
        }
        ApiServer.replyJson(ex, 200, ApiServer.obj("status", 0, "message", "ok", "data", ApiServer.obj("list", list)));
    }
}
