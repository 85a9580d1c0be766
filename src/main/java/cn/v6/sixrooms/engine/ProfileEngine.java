/*
 * The profile page's requests to the platform, each a MessageEngine request whose reply content
 * goes to the callback it was given: a user's info, a room's info, following a user (by their room),
 * and the signed-in
 * user's phone binding, pictures, visibility and nickname.
 */
package cn.v6.sixrooms.engine;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.callback.AliasCallback;
import cn.v6.sixrooms.callback.ApiErrorCallback;
import cn.v6.sixrooms.callback.BindCallback;
import cn.v6.sixrooms.callback.FollowCallback;
import cn.v6.sixrooms.callback.PictureListCallback;
import cn.v6.sixrooms.callback.ProfileCallback;
import cn.v6.sixrooms.callback.RoomInfoCallback;
import cn.v6.sixrooms.callback.UnfollowCallback;
import cn.v6.sixrooms.callback.UserInfoCallback;

/**
 * Each request builds a MessageEngine around a ResultCallback and calls request with the endpoint,
 * then name and value pairs in turn. Most methods wrap their callback in a Reply, so flag errors
 * go to onFailed and error codes and parse failures go to onCodeError. getUserInfo instead parses
 * by hand and reports to UserInfoCallback's own methods. After a follow is added or removed, the
 * follow methods also push the new state to V6Coop.
 */
public class ProfileEngine {

	/**
	 * Shared by every request here, and also by RegisterEngine.onSuccess.
	 */
	static final Gson GSON = new Gson();

	/** Passes a reply's errors to callback; onContent reads a "001" content, 1007 if it can't. */
	abstract static class Reply implements ResultCallback {
		/**
		 * The same object as the callback each method passes in; each callback type given to Reply
		 * must therefore also be an ApiErrorCallback.
		 */
		final ApiErrorCallback errors;

		Reply(ApiErrorCallback errors) {
			this.errors = errors;
		}

		abstract void onContent(String content);

		@Override
		public void onSuccess(String content) {
			// Any RuntimeException is caught, including an exception thrown by the callback inside
			// onContent, and becomes code 1007. This covers a Gson syntax error and also a
			// NullPointerException from a missing field, where get returns null and getAsString is
			// then called on it.
			try {
				onContent(content);
			} catch (RuntimeException e) {
				errors.onCodeError(1007);
			}
		}

		@Override
		public void onFlagError(String flag, String content) {
			errors.onFailed(flag, content);
		}

		@Override
		public void onError(int code) {
			errors.onCodeError(code);
		}
	}

	public void getUserInfo(String encpass, String tuid, final UserInfoCallback callback) {
		new MessageEngine(new ResultCallback() {
			@Override
			public void onSuccess(String content) {
				UserBean user;
				try {
					// A parse exception and a null result both end in error 1007, so handleInfo
					// never receives null.
					user = GSON.fromJson(content, UserBean.class);
				} catch (RuntimeException e) {
					user = null;
				}
				if (user == null) {
					callback.error(1007);
				} else {
					callback.handleInfo(user);
				}
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.handleErrorInfo(flag, content);
			}

			@Override
			public void onError(int code) {
				callback.error(code);
			}
		}).request("coop-mobile-getUserInfo.php", "encpass", encpass, "tuid", tuid);
	}

	public void getRoomInfo(String rid, final RoomInfoCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				// A reply that does not parse as WrapRoomInfo is turned into code 1007 by
				// Reply.onSuccess.
				callback.onRoomInfoLoaded(GSON.fromJson(content, WrapRoomInfo.class));
			}

			@Override
			public void onFlagError(String flag, String content) {
				callback.onExtraResult(flag, content);
			}
		}).request("coop-mobile-getRoomInfo.php", "rid", rid);
	}

	/** Whether uid, signed in with encpass, follows the user whose room is rid, to callback.onFollowResult. */
	public void checkFollow(String encpass, String uid, String rid, FollowCallback callback) {
		follow("check", encpass, uid, rid, callback);
	}

	public void follow(String encpass, String uid, String rid, FollowCallback callback) {
		follow("add", encpass, uid, rid, callback);
	}

	/**
	 * act is "check" or "add" here; unfollow uses the same endpoint with "del".
	 */
	private void follow(final String act, String encpass, String uid, final String rid, final FollowCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				// Only the string "1" counts as followed, so {"isfollow":"1"} gives true and "0"
				// gives false. A reply without isfollow throws and becomes 1007.
				boolean followed = "1".equals(GSON.fromJson(content, JsonObject.class).get("isfollow").getAsString());
				callback.onFollowResult(followed);
				// A check only reports the state; only an add updates V6Coop's follow state for
				// rid.
				if ("add".equals(act)) {
					V6Coop.getInstance().refreshFollow(rid, "", followed);
				}
			}
		}).request("coop-mobile-follow.php", "act", act, "encpass", encpass, "uid", uid, "rid", rid);
	}

	public void unfollow(String encpass, String uid, final String rid, final UnfollowCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				// The removal counts only when isfollow comes back "0". V6Coop is told the
				// negation, so an "isfollow":"1" reply leaves the room marked as followed.
				boolean unfollowed = "0".equals(GSON.fromJson(content, JsonObject.class).get("isfollow").getAsString());
				callback.onUnfollowResult(unfollowed);
				V6Coop.getInstance().refreshFollow(rid, "", !unfollowed);
			}
		}).request("coop-mobile-follow.php", "act", "del", "encpass", encpass, "uid", uid, "rid", rid);
	}

	public void getBindInfo(String encpass, final BindCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				JsonObject o = GSON.fromJson(content, JsonObject.class);
				// All three fields are required; if any is missing, the reply becomes 1007.
				callback.onBindResult(o.get("state").getAsString(), o.get("phone").getAsString(), o.get("tag").getAsString());
			}
		}).request("coop-mobile-getBindInfo.php", "encpass", encpass);
	}

	public void getPictures(String tuid, String page, final PictureListCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				JsonObject o = GSON.fromJson(content, JsonObject.class);
				// The TypeToken subclass keeps the generic element type, so Gson can build a List
				// of UserPictureBean rather than raw maps.
				List<UserPictureBean> list = GSON.fromJson(o.get("list"), new TypeToken<List<UserPictureBean>>() {
				}.getType());
				callback.onPicturesLoaded(list, o.get("total").getAsInt());
			}
		}).request("coop-mobile-getPhotos.php", "tuid", tuid, "page", page);
	}

	public void getVisibility(String encpass, final ProfileCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				// The content goes through unparsed, so a 1007 here can only come from the
				// callback throwing.
				callback.onStateLoaded(content);
			}
		}).request("coop-mobile-getStealth.php", "encpass", encpass);
	}

	public void saveAlias(String encpass, String alias, final AliasCallback callback) {
		new MessageEngine(new Reply(callback) {
			@Override
			void onContent(String content) {
				// As with getVisibility, the raw content is passed on without parsing.
				callback.onAliasSaved(content);
			}
		}).request("coop-mobile-setAlias.php", "encpass", encpass, "alias", alias);
	}
}
