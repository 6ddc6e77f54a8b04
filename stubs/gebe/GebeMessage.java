/*
 * Stand-in for the toolbox host's message from a plug-in (the sender) to a part of the host (the
 * target).
 */
package gebe;

public class GebeMessage {

	public enum GebeMessageType {
		ID_SEND
	}

	public final GebeMessageType type;
	public final String sender;
	public final String target;

	public GebeMessage(GebeMessageType type, String sender, String target) {
		this.type = type;
		this.sender = sender;
		this.target = target;
	}
}
