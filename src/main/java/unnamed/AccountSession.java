/*
 * An immutable profile of user id and token, reached through a static current session that may be
 * null. Callers should check current() before asking for a profile.
 */
package unnamed;

/** The in-house account session: the signed-in user's id and token. No sign-in runs in this app, so there is none. */
public class AccountSession {
    private static AccountSession session;
    private final Profile profile;

    AccountSession(Profile profile) {
        this.profile = profile;
    }

    public static AccountSession current() {
        return session;
    }

    public Profile profile() {
        return profile;
    }

    public static class Profile {
        private final String userId;
        private final String token;

        public Profile(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
