/*
 * Receives connection frames and packets and forwards them to NetUtils along with its stored
 * Context. A packet whose code is 0 and whose command is PING goes to handlePing. Any other
 * packet, including null, goes to handleEvent, and so does every close.
 */
package unnamed;

import android.content.Context;

public class ConnectionHandler implements ConnectionListener, ErrorListener {

    public Context context;

    public ConnectionHandler(Context context) {
        this.context = context;
    }

    // 可处理任意消息
    @Override
    public boolean accepts(Frame frame) {
        return true;
    }

    @Override
    public void onMessage(Packet packet) {
        // PING 包单独处理
        if(packet != null && packet.getCode() == 0 && "PING".equals(packet.getCommand())) {
            NetUtils.handlePing(context);
        } else {
            NetUtils.handleEvent(context);
        }

    }

    @Override
    public void onClose(Frame frame) {
        NetUtils.handleEvent(context);
    }
}
