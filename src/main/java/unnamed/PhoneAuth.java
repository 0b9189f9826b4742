package unnamed;

/**
 * One-key (carrier) login: pre-login gives the masked number of the SIM and the carrier's
 * agreement (login), then the token the backend exchanges for the account (fetchToken).
 */
public interface PhoneAuth {

    interface TokenListener {
        void onTokenSuccess(String token);

        default void onError(Exception e) {
            onTokenFailed(e);
        }

        default void onTokenFailed(Exception e) {
        }
    }

    interface LoginListener {
        void onSuccess(AuthToken authToken);

        void onError(Exception e);
    }

    interface ErrorListener {
        void onError(String msg);
    }

    /** A pre-login answer under the names the one-key helper uses. */
    abstract class Callback implements LoginListener {
        public abstract void onFailure(Exception e);

        @Override
        public void onError(Exception e) {
            onFailure(e);
        }
    }

    void fetchToken(TokenListener listener);

    void release();

    void login(LoginListener listener, ErrorListener errorListener);

    default void fetchPhoneInfo(LoginListener listener, ErrorListener errorListener) {
        login(listener, errorListener);
    }

    default void requestToken(TokenListener listener) {
        fetchToken(listener);
    }

    default void getToken(TokenListener listener) {
        fetchToken(listener);
    }
}
