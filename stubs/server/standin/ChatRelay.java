/*
 * Stand-in for the chat server the app's chat library (cn.com.im, stubs/java) talks to: a relay on 127.0.0.1 port
 * 5222 (the port the code fixes) speaking the library's protocol, one line of UTF-8 JSON a frame. A client logs in
 * with {"userID","userName","password"} (the app's password is its user ID) and is answered {"success":true,
 * "connectionID":n} or {"success":false,"reason":...}; an older login of the same user gets a reply packet of
 * RRType 1 (login conflict) and is closed. Then each frame is an array of packets: each is sent on to its receiver,
 * or kept until the receiver logs in. The online users hear of each other by reply packets of RRType 2
 * (RRSubType 2: the users online at login, 1: a user came, 4: a user left). Groups: a group request (msgType 3,
 * msgSubType the GroupManager action, content its JSON arguments) is answered by a reply packet of RRType 3 with the
 * request's ID and {"success","message","group"}; a group message (msgType 2, receiveID the group) goes to each
 * other member.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatRelay {
	public static final int PORT = 5222;

	private final ServerSocket server;
	private final Map<String, Client> online = new LinkedHashMap<>();
	private final Map<String, List<JsonObject>> waiting = new LinkedHashMap<>();
	private final Map<String, JsonObject> groups = new LinkedHashMap<>();
	private int groupCount;
	private int connections;

	private ChatRelay() throws IOException {
		server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
	}

	public static ChatRelay start() throws IOException {
		ChatRelay relay = new ChatRelay();
		Thread t = new Thread(relay::accept, "chat relay");
		t.setDaemon(true);
		t.start();
		return relay;
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// closed
		}
		synchronized (this) {
			for (Client c : new ArrayList<>(online.values())) {
				c.close();
			}
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "chat relay client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private final class Client {
		final Socket socket;
		final Writer out;
		final String id;
		final String name;

		Client(Socket socket, Writer out, String id, String name) {
			this.socket = socket;
			this.out = out;
			this.id = id;
			this.name = name;
		}

		void send(String line) {
			try {
				synchronized (out) {
					out.write(line);
					out.write('\n');
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket s) {
		Client me = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			JsonObject login = JsonParser.parseString(in.readLine()).getAsJsonObject();
			String id = str(login, "userID");
			String name = str(login, "userName");
			JsonObject answer = new JsonObject();
			if (id == null || id.isEmpty() || !id.equals(str(login, "password"))) {
				answer.addProperty("success", false);
				answer.addProperty("reason", "用户名或密码错误");
				out.write(answer + "\n");
				out.flush();
				s.close();
				return;
			}
			me = new Client(s, out, id, name);
			login(me);
			String line;
			while ((line = in.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					for (JsonElement p : JsonParser.parseString(line).getAsJsonArray()) {
						route(me, p.getAsJsonObject());
					}
				}
			}
		} catch (IOException | RuntimeException e) {
			// the client is gone or spoke out of turn
		} finally {
			if (me != null) {
				logout(me);
			}
			try {
				s.close();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private synchronized void login(Client me) {
		Client older = online.remove(me.id);
		if (older != null) {
			older.send(frame(reply(1, 0, "[]")));
			older.close();
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("success", true);
		answer.addProperty("connectionID", ++connections);
		me.send(answer.toString());
		JsonArray others = new JsonArray();
		for (Client c : online.values()) {
			others.add(user(c));
			JsonArray came = new JsonArray();
			came.add(user(me));
			c.send(frame(reply(2, 1, came.toString())));
		}
		online.put(me.id, me);
		me.send(frame(reply(2, 2, others.toString())));
		List<JsonObject> kept = waiting.remove(me.id);
		if (kept != null) {
			JsonArray a = new JsonArray();
			kept.forEach(a::add);
			me.send(a.toString());
		}
	}

	private synchronized void logout(Client me) {
		if (online.get(me.id) != me) {
			return;
		}
		online.remove(me.id);
		JsonArray left = new JsonArray();
		left.add(user(me));
		for (Client c : online.values()) {
			c.send(frame(reply(2, 4, left.toString())));
		}
	}

	/** Sends the packet on to its receiver, or keeps it until the receiver logs in. */
	private synchronized void route(Client from, JsonObject packet) {
		packet.addProperty("sendID", from.id);
		if (!packet.has("sendName") || packet.get("sendName").isJsonNull()) {
			packet.addProperty("sendName", from.name);
		}
		if (packet.has("msgType") && packet.get("msgType").getAsInt() == 3) {
			group(from, packet);
			return;
		}
		String to = str(packet, "receiveID");
		if (to == null) {
			return;
		}
		JsonObject group = groups.get(to);
		if (group != null && packet.has("msgType") && packet.get("msgType").getAsInt() == 2) {
			for (JsonElement u : group.getAsJsonArray("users")) {
				String member = str(u.getAsJsonObject(), "ID");
				if (!member.equals(from.id)) {
					deliver(member, packet.deepCopy());
				}
			}
			return;
		}
		deliver(to, packet);
	}

	private void deliver(String to, JsonObject packet) {
		Client c = online.get(to);
		if (c != null) {
			c.send(frame(packet));
		} else {
			waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(packet);
		}
	}

	/** Answers one group request of a member (GroupManager's actions 1-9) from and to the relay's groups. */
	private void group(Client from, JsonObject packet) {
		int action = packet.get("msgSubType").getAsInt();
		JsonObject args = JsonParser.parseString(str(packet, "content")).getAsJsonObject();
		String message = null;
		JsonObject group = action == 2 ? null : groups.get(str(args, "groupID"));
		boolean creator = group != null && from.id.equals(str(group, "createID"));
		if (action == 2) {
			group = args.getAsJsonObject("group");
			group.addProperty("ID", "G" + (++groupCount));
			group.addProperty("createID", from.id);
			if (!group.has("users") || group.get("users").isJsonNull()) {
				group.add("users", new JsonArray());
			}
			if (member(group, from.id) < 0) {
				group.getAsJsonArray("users").add(user(from));
			}
			groups.put(str(group, "ID"), group);
		} else if (group == null || member(group, from.id) < 0) {
			message = "群不存在或您不是群成员";
		} else if (action == 3) {
			for (JsonElement u : args.getAsJsonArray("users")) {
				if (member(group, str(u.getAsJsonObject(), "ID")) < 0) {
					group.getAsJsonArray("users").add(u);
				}
			}
		} else if (action == 6) {
			if (creator) {
				message = "群主不能退出该群";
			} else {
				group.getAsJsonArray("users").remove(member(group, from.id));
			}
		} else if (action != 1 && !creator) {
			message = "只有群主可以执行此操作";
		} else if (action == 4) {
			for (JsonElement u : args.getAsJsonArray("users")) {
				int i = member(group, str(u.getAsJsonObject(), "ID"));
				if (i >= 0 && !from.id.equals(str(u.getAsJsonObject(), "ID"))) {
					group.getAsJsonArray("users").remove(i);
				}
			}
		} else if (action == 5) {
			groups.remove(str(group, "ID"));
		} else if (action == 7) {
			group.addProperty("name", str(args, "name"));
		} else if (action == 8) {
			group.addProperty("description", str(args, "description"));
		} else if (action == 9) {
			if (member(group, str(args, "userID")) < 0) {
				message = "该用户不是群成员";
			} else {
				group.addProperty("createID", str(args, "userID"));
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("success", message == null);
		answer.addProperty("message", message == null ? "" : message);
		if (group != null) {
			answer.add("group", group);
		}
		JsonObject r = reply(3, action, answer.toString());
		r.addProperty("ID", str(packet, "ID"));
		from.send(frame(r));
	}

	/** The index of the user in the group's members, or -1. */
	private static int member(JsonObject group, String userID) {
		JsonArray users = group.getAsJsonArray("users");
		for (int i = 0; i < users.size(); i++) {
			if (str(users.get(i).getAsJsonObject(), "ID").equals(userID)) {
				return i;
			}
		}
		return -1;
	}

	private static JsonObject reply(int type, int subType, String content) {
		JsonObject p = new JsonObject();
		p.addProperty("ID", UUID.randomUUID().toString());
		p.addProperty("replyPacket", true);
		p.addProperty("RRType", type);
		p.addProperty("RRSubType", subType);
		p.addProperty("content", content);
		p.addProperty("sendTime", System.currentTimeMillis());
		return p;
	}

	private static JsonObject user(Client c) {
		JsonObject u = new JsonObject();
		u.addProperty("ID", c.id);
		u.addProperty("name", c.name);
		return u;
	}

	private static String frame(JsonObject packet) {
		JsonArray a = new JsonArray();
		a.add(packet);
		return a.toString();
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}
}
