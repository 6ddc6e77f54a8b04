/*
 * Stand-in for what the toolbox host hands its plug-ins as data: the host's folder, its log, its
 * settings, the data that plug-ins push, and the messages they send to the host.
 */
package gebe;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Logger;

public class ToolboxData {

	static final String LOG_NAME = "gebe";

	/** The host's folder: its External_Tools/ hold the tools that plug-ins run. */
	public String appDirectory;

	private final Map<String, String> entries = new HashMap<String, String>();
	private final Map<String, ByteContainer> pushed = new HashMap<String, ByteContainer>();
	private final Consumer<GebeMessage> host;

	public ToolboxData(String appDirectory, Consumer<GebeMessage> host) {
		this.appDirectory = appDirectory;
		this.host = host;
	}

	public void logThrowing(String source, String method, Throwable thrown) {
		Logger.getLogger(LOG_NAME).throwing(source, method, thrown);
	}

	/** Keeps a setting of the plug-in with the given id. */
	public void insertEntry(String id, String key, String value) {
		entries.put(id + "." + key, value);
	}

	/** Keeps the container for its sender, until the host takes it. */
	public void push(ByteContainer container) {
		pushed.put(container.id, container);
	}

	/** The container that the given sender pushed last, or null. */
	public ByteContainer take(String id) {
		return pushed.remove(id);
	}

	public void setMessage(GebeMessage message) {
		host.accept(message);
	}
}
