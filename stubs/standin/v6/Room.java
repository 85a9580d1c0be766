/** Stand-in for the live-room platform (see V6Server): one live room of the stand-in's state. */
package standin.v6;

public class Room {
	public final String rid;
	/** the anchor's user id (ruid) */
	public final String uid;
	public final String username;
	/** category code: u0 good voices, u1 hot, u2 funny, u3 talk shows */
	public final String type;
	public volatile int count;

	public Room(String rid, String uid, String username, String type, int count) {
		this.rid = rid;
		this.uid = uid;
		this.username = username;
		this.type = type;
		this.count = count;
	}
}
