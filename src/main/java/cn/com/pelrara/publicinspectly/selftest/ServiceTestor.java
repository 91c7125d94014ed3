/*
 * Checks that a configured server accepts a TCP connection. The constructor flag picks
 * SysConfig.pelraraURL or SysConfig.serverURL. doTest pulls the host and port out of that URL,
 * opens a socket with a 3000 ms timeout and closes it at once. It records the address, a
 * connection message and an OK or FAIL STATUS. A null or empty URL fails without any network call.
 */
package cn.com.pelrara.publicinspectly.selftest;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public class ServiceTestor extends Testor {

	private boolean healthy = true;
	/**
	 * The map is a field, so each doTest call writes into the same map and returns it.
	 */
	private HashMap<String, String> results = new HashMap<String, String>();
	private int timeout = 3000;
	boolean usePelraraServer = false;

	public ServiceTestor(boolean usePelraraServer) {
		this.usePelraraServer = usePelraraServer;
	}

	@Override
	public HashMap<String, String> doTest() {
		String serviceURL = "";
		if (usePelraraServer) {
			serviceURL = SysConfig.pelraraURL;
			results.put(OBJECT, "Egova服务器");
		} else {
			serviceURL = SysConfig.serverURL;
			results.put(OBJECT, "地方服务器");
		}

		results.put(SERVER_ADDRESS, serviceURL);

		if (serviceURL == null || "".equals(serviceURL)) {
			results.put(STATUS, FAIL);
			results.put("服务器连接", "地址错误");
			return results;
		}

		String serverConfig[] = { "", "" };
		String host = serviceURL.toLowerCase().replace("http://", "");
		int pos = host.indexOf("/");
		if (-1 != pos) {
			host = host.substring(0, pos);
		}
		pos = host.indexOf(":");
		if (-1 != pos) {
			serverConfig[0] = host.substring(0, pos);
			serverConfig[1] = host.substring(pos + 1, host.length());
		} else {
			serverConfig[0] = host;
			// A URL without a port uses port 80.
			serverConfig[1] = "80";
		}

		String serverHost = serverConfig[0];
		String serverPort = serverConfig[1];

		int port;
		try {
			port = new Integer(serverPort);
		} catch (Exception e) {
			port = new Integer("80");
		}

		try {
			Socket socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(serverHost,
					port);
			socket.connect(socketAddress, timeout);
			socket.close();
			results.put("服务器连接", OK);
		} catch (UnknownHostException e) {
			healthy = false;
			results.put("服务器连接", "无法解析服务器地址");
		} catch (IOException e) {
			healthy = false;
			results.put("服务器连接", "IO错误");
		}
		if (healthy) {
			results.put(STATUS, OK);
		} else {
			results.put(STATUS, FAIL);
		}
		return results;
	}
}
