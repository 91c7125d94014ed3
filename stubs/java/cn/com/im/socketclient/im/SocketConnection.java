/*
 * Stand-in for the chat socket library's SocketConnection: a small TCP client for the chat relay.
 * Every frame is one line of UTF-8 JSON ending in '\n'.
 * - connect() opens a socket to ClientConfig's host and port and writes the login frame
 *     {"userID":"12","userName":"张三","password":"12"}
 *   The server answers with one line, {"success":true,"connectionID":3} or
 *   {"success":false,"reason":"..."}; on success the connection listeners get connectionCreated().
 * - After that each line in either direction is a JSON array of ImPacket objects (Gson field
 *   names). sendPacket writes one array and returns true once it is written; every array read is
 *   dispatched by a PacketDispatchTask on this connection's "Packet Listener Processor (n)" thread to the
 *   listeners in recvListeners (PacketListenerEntry: listener and filter), each getting the packets its
 *   filter accepts. The ClientUsersManager it creates keeps the online users from the server's reply packets;
 *   its GroupManager sends group requests and waits for their replies.
 * - A failed connect or a lost connection is reported through connectionClosed(id, reason), and a
 *   ReconnectThread (through the ReconnectMananger it creates) connects again until the connection is back,
 *   disconnect() is called or setNetOn(false) says there is no network. reconnect() drops the socket and
 *   connects anew at once.
 */
package cn.com.im.socketclient.im;

import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketclient.im.itf.IConnectionListener;
import cn.com.im.socketclient.im.itf.INetFlowListener;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.pelrara.publicinspectly.ImPacketListTypeToken;
import cn.com.pelrara.publicinspectly.PacketDispatchTask;
import cn.com.pelrara.publicinspectly.PacketListenerEntry;
import cn.com.pelrara.publicinspectly.PacketListenerThreadFactory;
import cn.com.pelrara.publicinspectly.ReconnectThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketConnection
{
	private static final int CONNECT_TIMEOUT = 10000;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Type PACKET_LIST = new ImPacketListTypeToken().getType();

	private final ClientConfig config;
	private final Gson gson = new Gson();
	/** The packet listeners, each with its filter. */
	public final Map<IPacketListener, PacketListenerEntry> recvListeners = new ConcurrentHashMap<IPacketListener, PacketListenerEntry>();
	/** Counts the connections made, naming each one's dispatch thread. */
	public int connectionCounterValue = 0;
	private final List<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<IConnectionListener>();
	private volatile INetFlowListener netFlowListener;
	private final Object connectLock = new Object();

	// guarded by this
	private Socket socket;
	private Writer writer;
	private int connectionID;
	private ReconnectThread reconnectThread;
	private ExecutorService listenerExecutor;
	private final ReconnectMananger reconnectManager = new ReconnectMananger(this);
	private final GroupManager groupManager;

	private volatile boolean closedByUser = false;
	private volatile boolean netOn = true;

	public SocketConnection(ClientConfig config)
	{
		this.config = config;
		new ClientUsersManager(this);
		groupManager = new GroupManager(this);
	}

	public GroupManager getGroupManager()
	{
		return groupManager;
	}

	public void addPacketListener(IPacketListener listener)
	{
		addPacketListener(listener, null);
	}

	public void addPacketListener(IPacketListener listener, IPacketFilter filter)
	{
		recvListeners.put(listener, new PacketListenerEntry(this, listener, filter));
	}

	public void addConnectionListener(IConnectionListener listener)
	{
		connectionListeners.add(listener);
	}

	public void setiNetFlowListener(INetFlowListener listener)
	{
		this.netFlowListener = listener;
	}

	public synchronized boolean isConnected()
	{
		return socket != null;
	}

	/**
	 * Connects and logs in (blocking). On failure the listeners hear of it, retries start and the
	 * failure is thrown.
	 */
	public void connect() throws Exception
	{
		closedByUser = false;
		try
		{
			open();
		}
		catch (Exception e)
		{
			fireClosed(e.toString());
			startReconnect(false);
			throw e;
		}
	}

	/** Closes the connection and stops retrying; the listeners are not called. */
	public void disconnect()
	{
		closedByUser = true;
		Socket s;
		ReconnectThread r;
		synchronized (this)
		{
			s = socket;
			r = reconnectThread;
			socket = null;
			writer = null;
			reconnectThread = null;
		}
		if (r != null)
		{
			r.stopReconnecting();
		}
		closeQuietly(s);
	}

	/** Drops the current socket and connects again at once, off the caller's thread. */
	public void reconnect() throws Exception
	{
		closedByUser = false;
		Socket s;
		synchronized (this)
		{
			s = socket;
			socket = null;
			writer = null;
		}
		closeQuietly(s);
		startReconnect(true);
	}

	/** false suppresses retries; true starts them if the connection is down. */
	public void setNetOn(boolean netOn)
	{
		this.netOn = netOn;
		if (netOn && !closedByUser && !isConnected())
		{
			startReconnect(true);
		}
	}

	/** Writes the packets as one frame; false when there is no connection or the write fails. */
	public boolean sendPacket(List<ImPacket> packets)
	{
		Socket s;
		Writer w;
		synchronized (this)
		{
			s = socket;
			w = writer;
		}
		if (s == null)
		{
			return false;
		}
		if (packets == null || packets.isEmpty())
		{
			return true;
		}
		String line = gson.toJson(packets, PACKET_LIST);
		try
		{
			synchronized (w)
			{
				w.write(line);
				w.write('\n');
				w.flush();
			}
			reportFlow(line, true);
			return true;
		}
		catch (IOException e)
		{
			lost(s, e.toString());
			return false;
		}
	}

	private void open() throws IOException
	{
		synchronized (connectLock)
		{
			if (isConnected())
			{
				return;
			}
			Socket s = new Socket();
			try
			{
				s.connect(new InetSocketAddress(config.getServerHost(), config.getServerPort()), CONNECT_TIMEOUT);
				s.setSoTimeout(CONNECT_TIMEOUT);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
				Writer out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), UTF8));

				JsonObject login = new JsonObject();
				login.addProperty("userID", config.getUserID());
				login.addProperty("userName", config.getUserName());
				login.addProperty("password", config.getPassword());
				out.write(login.toString());
				out.write('\n');
				out.flush();

				String line = in.readLine();
				if (line == null)
				{
					throw new IOException("no login answer");
				}
				JsonObject answer = JsonParser.parseString(line).getAsJsonObject();
				if (!answer.has("success") || !answer.get("success").getAsBoolean())
				{
					throw new IOException("login refused: " + (answer.has("reason") ? answer.get("reason").getAsString() : ""));
				}
				s.setSoTimeout(0);
				synchronized (this)
				{
					if (closedByUser)
					{
						throw new IOException("disconnected");
					}
					socket = s;
					writer = out;
					connectionID = answer.has("connectionID") ? answer.get("connectionID").getAsInt() : connectionID + 1;
					connectionCounterValue++;
					if (listenerExecutor != null)
					{
						listenerExecutor.shutdown();
					}
					listenerExecutor = Executors.newSingleThreadExecutor(new PacketListenerThreadFactory(this));
				}
				startReader(s, in);
			}
			catch (IOException e)
			{
				closeQuietly(s);
				throw e;
			}
			catch (RuntimeException e)
			{
				closeQuietly(s);
				throw new IOException("bad login answer: " + e);
			}
		}
		for (IConnectionListener listener : connectionListeners)
		{
			try
			{
				listener.connectionCreated();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void startReader(final Socket s, final BufferedReader in)
	{
		Thread reader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				read(s, in);
			}
		}, "IM Packet Reader");
		reader.setDaemon(true);
		reader.start();
	}

	private void read(Socket s, BufferedReader in)
	{
		String reason = "closed by server";
		try
		{
			String line;
			while ((line = in.readLine()) != null)
			{
				if (line.trim().length() == 0)
				{
					continue;
				}
				reportFlow(line, false);
				List<ImPacket> packets;
				try
				{
					packets = gson.fromJson(line, PACKET_LIST);
				}
				catch (RuntimeException e)
				{
					// a frame that is not a packet array is skipped
					e.printStackTrace();
					continue;
				}
				if (packets != null && packets.size() > 0)
				{
					ExecutorService executor;
					synchronized (this)
					{
						executor = listenerExecutor;
					}
					executor.execute(new PacketDispatchTask(this, packets));
				}
			}
		}
		catch (IOException e)
		{
			reason = e.toString();
		}
		lost(s, reason);
	}

	/** The socket s is gone: unless it was already dropped on purpose, report it and retry. */
	private void lost(Socket s, String reason)
	{
		synchronized (this)
		{
			if (socket != s)
			{
				return;
			}
			socket = null;
			writer = null;
		}
		closeQuietly(s);
		fireClosed(reason);
		startReconnect(false);
	}

	private void fireClosed(String reason)
	{
		int id;
		synchronized (this)
		{
			id = connectionID;
		}
		for (IConnectionListener listener : connectionListeners)
		{
			try
			{
				listener.connectionClosed(id, reason);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private synchronized void startReconnect(boolean immediate)
	{
		if (!isReconnectWanted() || (reconnectThread != null && reconnectThread.isAlive()))
		{
			return;
		}
		reconnectThread = new ReconnectThread(reconnectManager, immediate);
		reconnectThread.setName("IM Reconnect");
		reconnectThread.setDaemon(true);
		reconnectThread.start();
	}

	/** Read by the ReconnectMananger: the connection is down, not closed on purpose, and the network is on. */
	synchronized boolean isReconnectWanted()
	{
		return !closedByUser && netOn && socket == null;
	}

	private void reportFlow(String line, boolean sent)
	{
		INetFlowListener listener = netFlowListener;
		if (listener != null)
		{
			long bytes = line.getBytes(UTF8).length + 1;
			listener.netFlow(sent ? bytes : 0, sent ? 0 : bytes);
		}
	}

	private static void closeQuietly(Socket s)
	{
		if (s != null)
		{
			try
			{
				s.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
	}
}
