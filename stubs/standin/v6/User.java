/** Stand-in for the live-room platform (see V6Server): a user signed in through a host app (coop). */
package standin.v6;

public class User {
	public final String uid;
	/** the host app's own id of this user */
	public final String coopuid;
	public final String username;
	/** the current session token; a new sign-in replaces it */
	public volatile String token;

	public User(String uid, String coopuid, String username) {
		this.uid = uid;
		this.coopuid = coopuid;
		this.username = username;
	}
}
