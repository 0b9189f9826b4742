/*
 * Adapts the ApiClient failure callback to ConnectionListener, passing each ConnectionResult
 * unchanged to the listener given at construction.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedForwarder implements ApiClient.ConnectionFailedListener {

    public final ConnectionListener connectionListener;

    public ConnectionFailedForwarder(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.connectionListener.onConnectionFailed(connectionResult);
    }
}
