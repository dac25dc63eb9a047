/*
 * Holds one socket.io connection to the chat server and tracks which rooms the client has joined
 * in map_sub. initClient connects only when a login token is stored, and registers the listeners.
 * On every connect it re-emits channelJoin for each remembered room, or posts a reconnect-wait
 * event when there are none. Incoming action messages are posted through handler, parsed and
 * reposted on EventBus under their operation field. Join and leave acknowledgements are decrypted
 * with RSAUtils and parsed, and join results go to the current OnRoomJoinListener.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.utils.jiami.RSAUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * socket.io的操作，管理多个聊天室的，包括观察，发言等
 */
public class SocketIoUtils {

	public static String EVENT_JOIN = "channelJoin";
	public static String EVENT_LEAVE = "channelLeave";

	/**
	 * Maps room_id to race_id for each joined room. The whole map is replayed as joins on every
	 * connect, on the socket's thread, so it is a concurrent map that may change while iterated.
	 */
	public Map<String, String> map_sub = new ConcurrentHashMap<String, String>();

	private static SocketIoUtils mInstance;
	private Socket mSocket;

	private Runnable pongCheckRunnable = new Runnable() {
		@Override
		public void run() {
		}
	};

	private static final int HANDLE_POST_MSG = 2147;
	private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {

		@Override
		public void handle(Message msg) {
			if (msg.what == HANDLE_POST_MSG) {
				JSONObject object = (JSONObject) msg.obj;
				int status = object.getInteger("status");
				if (status == 0) { // send success
					ThreadPool.execute(new Runnable() {
						@Override
						public void run() {

						}
					});
				}
			}
		}
	});

	public static SocketIoUtils getInstance() {
		if (mInstance == null) {
			mInstance = new SocketIoUtils();
		}
		return mInstance;
	}

	private Context myContext;

	/**
	 * myContext is stored before the token check, so the decrypting listeners have a context even
	 * when no socket is made; without a stored token mSocket stays null if it was never created.
	 */
	public void initClient(Context context) {
		myContext = context;
		if (StringUtil.isNull(LxStorageUtils.getToken(context))) {
			return;
		}
		String token = "token=" + LxStorageUtils.getUserInfo(myContext, "im_token");
		String app_key = LxStorageUtils.getUserInfo(myContext, "im_app_key");

		try {
			IO.Options options = new IO.Options();
			// Only the websocket transport is allowed, and the IM token and app key travel as
			// query parameters, as token=<im_token>&app_key=<im_app_key>.
			options.transports = new String[]{
					"websocket"
			};
			options.query = token + "&app_key="+app_key;
			mSocket = IO.socket("https://im.example",options);
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
		Logs.msk("socket开始链接 url= https://im.example");
		// Listeners are registered before connect starts, and disMyConnect removes these same
		// listener instances.
		mSocket.on(Socket.EVENT_CONNECT, onConnectListener);
		mSocket.on(Socket.EVENT_DISCONNECT, onDisConnectListener);
		mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
		mSocket.on("action", onMessageListener);
		mSocket.on("ping", onPingListener);
		mSocket.on("pong", onPongListener);
		mSocket.connect();
	}


	private OnRoomJoinListener onRoomJoinListener; // 加入房间的回调

	public void setListener(OnRoomJoinListener listener) {
		onRoomJoinListener = listener;
	}

	private String timestamp_last = "";

	// 连接成功后回调,加入该房间
	private Emitter.Listener onConnectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			Logs.msk("Socket-IO~连接成功=" + mSocket.id());
			// 判断房间列表，如果有需要，自动加入房间
			if (map_sub == null || map_sub.size() == 0) {
				// 没有房间，通知等待重连
				EventBus.getDefault().post(new IEvent("event_bus_socket_reconnect_wait", ""));

			} else {
				// 有房间，重连加入到所有房间里
				Logs.msk("自动加入房间");
				// Each join payload is a JSON object of room_id and its stored race_id,
				// acknowledged by ackJoin, which passes the decrypted reply to onRoomJoinListener.
				for (String room_id : map_sub.keySet()) {
					String race_id = map_sub.get(room_id);

					JSONObject object = new JSONObject();
					object.put("room_id", room_id);
					object.put("race_id", race_id);

					if (mSocket != null) {
						mSocket.emit(EVENT_JOIN, object, ackJoin);
						Logs.msk("自动加入房间,参数 = " + object.toString());
					}
				}
			}
		}
	};


	private Emitter.Listener onDisConnectListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			String content;
			try {
				// A disconnect event with no arguments makes args[0] throw; the error is caught
				// and an empty string is decrypted and logged instead.
				content = args[0].toString();
			} catch (Exception e) {
				e.printStackTrace();
				content = "";
			}
			Logs.msk("Socket-IO~连接断开=" + RSAUtils.rsaDecodeByPublicKey(myContext,content));
		}
	};


	private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			String content;
			try {
				content = args[0].toString();
			} catch (Exception e) {
				e.printStackTrace();
				content = "";
			}
			Logs.msk("Socket-IO~连接错误=" + RSAUtils.rsaDecodeByPublicKey(myContext,content));
		}
	};

	// 连接成功后的消息（发言）推送
	private Emitter.Listener onMessageListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {
			try {
				// Parsing and dispatch run inside a Runnable posted to handler rather than inside
				// the socket callback itself.
				handler.post(new Runnable() {
					@Override
					public void run() {
						String content;
						try {
							content = args[0].toString();
						} catch (Exception e) {
							e.printStackTrace();
							content = "";
						}
						JSONObject object = JsonUtils.parseJsonObject(content);
						Logs.msk("Socket-IO~接受消息=" + object.toString());
						getMessage(myContext, object);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	private Emitter.Listener onPingListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {

		}
	};


	private Emitter.Listener onPongListener = new Emitter.Listener() {
		@Override
		public void call(Object... args) {

		}
	};

	// 执行加入频道的操作，返回成功后的回调
	private Ack ackJoin = new Ack() {
		@Override
		public void call(Object... args) {
			String content;
			try {
				content = args[0].toString();
			} catch (Exception e) {
				e.printStackTrace();
				content = "";
			}
			// Join replies arrive encrypted; they are decrypted with the public key, parsed, and
			// given to whichever listener joinChannel or setListener set last.
			JSONObject jsonResultAction = JsonUtils.parseJsonObject(RSAUtils.rsaDecodeByPublicKey(myContext,content));

			if (onRoomJoinListener != null) {
				onRoomJoinListener.joinRoomCallback(jsonResultAction);
			}
		}
	};

	// 执行发言的操作，返回成功后的回调
	private Ack ackAction = new Ack() {
		@Override
		public void call(Object... args) {
		}
	};

	// 执行离开房间的操作，返回成功后的回调
	private Ack ackLeave = new Ack() {
		@Override
		public void call(Object... args) {
			String content;
			try {
				content = args[0].toString();
			} catch (Exception e) {
				e.printStackTrace();
				content = "";
			}
			JSONObject object = JsonUtils.parseJsonObject(RSAUtils.rsaDecodeByPublicKey(myContext,content));
			Logs.msk("离开房间" + object.toString());
		}
	};


	// 房间加入后
	public interface OnRoomJoinListener {
		void joinRoomCallback(JSONObject object);
	}

	/**
	 * @param event_action 发送的事件名
	 * @param room_id      房间id
	 * @param action       操作
	 * @param value        发言内容
	 */
	public void doAction(String event_action,String room_id, String action, String value) {
		// Sends room_id, action and value under the caller's event name; nothing is sent when no
		// socket was created, and ackAction ignores the reply.
		JSONObject object = new JSONObject();
		object.put("room_id", room_id);
		object.put("action", action);
		object.put("value", value);

		if (mSocket != null) {
			Logs.msk("doAction = " + object.toString());
			mSocket.emit(event_action, object, ackAction);
		}

	}


	/**
	 * 主动加入频道，先退出其他房间
	 */
	public void joinChannel(String joinRoomId, OnRoomJoinListener joinRoomlistener) {
		// Leaves every other room and keeps only joinRoomId. Example: with map_sub {A:r1, B:r2},
		// joining A emits a leave for B and keeps A:r1; joining C leaves A and B, then stores C:C
		// as no race id is known. Unlike the reconnect path, the join payload here is the bare
		// room id.
		onRoomJoinListener = joinRoomlistener;

		String indexRoomId = "";
		for (String map_key : map_sub.keySet()) {
			String map_value = map_sub.get(map_key);
			if (joinRoomId.equals(map_key)) {// 已加入的房间保留
				indexRoomId = map_value;
				continue;
			}

			if (mSocket != null) {
				mSocket.emit(EVENT_LEAVE, map_key, ackLeave);
			}

			map_sub.remove(map_key);

			Logs.msk("开始退出,参数 = " + map_key);
		}

		// Also true when joinRoomId was kept but stored with an empty race id; the room id then
		// doubles as its race id.
		if (StringUtil.isNull(indexRoomId) || map_sub.size() == 0) {
			indexRoomId = joinRoomId;
			map_sub.put(joinRoomId, indexRoomId);
		}

		if (mSocket != null) {
			mSocket.emit(EVENT_JOIN, joinRoomId, ackJoin);
			Logs.msk("主动加入频道,参数channel = " + joinRoomId);
		}
	}

	/**
	 * 退出所有房间
	 */
	public void clearRoomSub() {
		// Removing keys inside this loop is allowed because map_sub's key-set iterator tolerates
		// concurrent change.
		if (map_sub != null && map_sub.size() != 0) {
			for (String map_key : map_sub.keySet()) {
				if (mSocket != null) {
					mSocket.emit(EVENT_LEAVE, map_key, ackLeave);
				}
				map_sub.remove(map_key);
				Logs.msk("关闭页面,开始退出所有房间,退出该房间(" + map_key + ")");
			}
		}
	}

	/**
	 * 清空房间记录
	 */
	public void clearSub() {
		// Forgets rooms without emitting channelLeave, so the server is not told, but the next
		// connect no longer rejoins them.
		if (map_sub != null && map_sub.size() != 0) {
			map_sub.clear();
		}
	}


	/**
	 * 关闭整个链接
	 */
	public void disMyConnect() {
		// If initClient never created a socket, the resulting NullPointerException is caught and
		// logged.
		try {
			mSocket.disconnect();
			mSocket.off(Socket.EVENT_CONNECT, onConnectListener);
			mSocket.off(Socket.EVENT_DISCONNECT, onDisConnectListener);
			mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
			mSocket.off("action", onMessageListener);
			mSocket.off("ping", onPingListener);
			mSocket.off("pong", onPongListener);
			mSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 反馈后处理（包括收发消息）
	 *
	 * @param context
	 * @param result
	 */
	public void getMessage(Context context, final JSONObject result) {
		Logs.log(result.toString()+"\n~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~", "socket");
		// The EventBus event uses the message's operation as its tag and its data object as its
		// payload.
		JSONObject data = JsonUtils.getJsonObject(result, "data");
		String operation = JsonUtils.getJsonString(result, "operation");
		EventBus.getDefault().post(new IEvent(operation, data));
	}
}
