/*
 * Stand-in for the toolbox host's container of bytes that a plug-in pushes to the host.
 */
package gebe;

public class ByteContainer {

	public final String id;
	public final String key;
	public final byte[] data;

	public ByteContainer(String id, String key, byte[] data) {
		this.id = id;
		this.key = key;
		this.data = data;
	}
}
