/*
 * Stands in for: the backend's platform endpoints: the recharge order and its check
 * (/pay/*), the token acquire and consume records (/task/get_token_*_record) and the stat uploads
 * (/stat/action, whose events are kept in "stat", /stat/real_time_action) and the diagnosis uploads
 * (/insight/crash, /log, /video). State lives in b.state tables, so it empties per test.
 *
 * An order stays unpaid until a test's own call sets it: PlatformEndpoints.markPaid(b, orderId).
 * A paid order adds its tokens to the buyer's acquire records; other parts (or tests) record a
 * spend with PlatformEndpoints.consume(b, mid, title, count).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlatformEndpoints implements Endpoints {

    /** Tokens a commodity gives: its id times this, so answers follow from the request. */
    static final long TOKENS_PER_COMMODITY_ID = 10;

    @Override
    public void register(MagaBackend b) {
        b.on("/pay/recharge_token_order", req -> {
            MagaBackend.Account me = req.requireAccount();
            long commodity = req.body.optLong("commodity_id", 0);
            String payType = req.body.optString("pay_type", "");
            if (commodity == 0) throw new MagaBackend.ApiError(-1, "商品不存在");
            if (!payType.equals("alipay") && !payType.equals("wxpay")) {
                throw new MagaBackend.ApiError(-1, "不支持的支付方式");
            }
            String orderId = "o" + b.state.newId();
            JSONObject order = new JSONObject()
                    .put("order_id", orderId).put("mid", me.mid).put("commodity_id", commodity)
                    .put("pay_type", payType).put("paid", false)
                    .put("tokens", commodity * TOKENS_PER_COMMODITY_ID);
            orders(b).put(orderId, order);
            JSONObject answer = new JSONObject().put("order_id", orderId);
            if (payType.equals("alipay")) {
                answer.put("alipay_info", "out_trade_no=" + orderId + "&subject=token&total_amount=" + commodity);
            } else {
                answer.put("wxpay_info", new JSONObject()
                        .put("app_id", "YOUR_WX_APP_ID").put("partner_id", "p" + me.mid)
                        .put("prepay_id", "prepay_" + orderId).put("nonce_str", orderId)
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                        .put("package", "Sign=WXPay").put("sign", Integer.toHexString(orderId.hashCode()))
                        .toString());
            }
            return answer;
        });

        b.on("/pay/get_order_status", req -> {
            MagaBackend.Account me = req.requireAccount();
            JSONObject order = (JSONObject) orders(b).get(req.body.optString("order_id", ""));
            if (order == null || order.getLong("mid") != me.mid) {
                throw new MagaBackend.ApiError(-1, "订单不存在");
            }
            if (!order.getBoolean("paid")) throw new MagaBackend.ApiError(-2, "订单未支付");
            return new JSONObject().put("order_id", order.getString("order_id")).put("status", 1);
        });

        b.on("/task/get_token_acquire_record", req -> page(req, records(b, "acquire", req.requireAccount().mid)));
        b.on("/task/get_token_consumption_record", req -> page(req, records(b, "consume", req.requireAccount().mid)));

        b.on("/stat/action", req -> {
            // Each event is kept in "stat" (a list, oldest first).
            JSONArray list = req.body.optJSONArray("list");
            @SuppressWarnings("unchecked")
            List<JSONObject> kept = (List<JSONObject>) b.state.table("stat").computeIfAbsent("events", k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>());
            for (int i = 0; list != null && i < list.length(); i++) kept.add(list.getJSONObject(i));
            return new JSONObject().put("count", list == null ? 0 : list.length());
        });
        b.on("/stat/real_time_action", req -> {
            JSONArray list = req.body.optJSONArray("list");
            return new JSONObject().put("count", list == null ? 0 : list.length());
        });

        // Diagnosis uploads (https to the diagnosis host): each record is kept in "insight" under
        // its kind; the answer counts what that kind holds.
        for (String kind : new String[]{"crash", "log", "video"}) {
            b.on("/insight/" + kind, req -> {
                Map<String, Object> t = b.state.table("insight");
                @SuppressWarnings("unchecked")
                List<JSONObject> kept = (List<JSONObject>) t.computeIfAbsent(kind, k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>());
                kept.add(req.body);
                return new JSONObject().put("count", kept.size());
            });
        }
    }

    /** A test's own call: the order is paid, and its tokens join the buyer's acquire records. */
    public static void markPaid(MagaBackend b, String orderId) throws Exception {
        JSONObject order = (JSONObject) orders(b).get(orderId);
        if (order == null || order.getBoolean("paid")) return;
        order.put("paid", true);
        addRecord(b, "acquire", order.getLong("mid"), orderId, "充值", order.getLong("tokens"));
    }

    /** Records a token spend of the member (for the consume list). */
    public static void consume(MagaBackend b, long mid, String title, long count) throws Exception {
        addRecord(b, "consume", mid, "c" + b.state.newId(), title, -count);
    }

    /** The orders created so far, by order id. */
    public static Map<String, Object> orders(MagaBackend b) {
        return b.state.table("pay_orders");
    }

    private static void addRecord(MagaBackend b, String kind, long mid, String orderId, String title, long count)
            throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        JSONObject r = new JSONObject().put("order_id", orderId).put("title", title)
                .put("count_string", (count > 0 ? "+" : "") + count).put("count", count).put("timestamp", time);
        records(b, kind, mid).add(0, r);
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> records(MagaBackend b, String kind, long mid) {
        return (List<JSONObject>) b.state.table("token_records").computeIfAbsent(kind + ":" + mid, k -> new ArrayList<JSONObject>());
    }

    /** cursor = offset of the next page ("" = first), limit = page size. */
    private static JSONObject page(MagaBackend.Request req, List<JSONObject> all) throws Exception {
        String cursor = req.body.optString("cursor", "");
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int limit = Math.max(1, req.body.optInt("limit", 20));
        int to = Math.min(all.size(), from + limit);
        JSONArray list = new JSONArray();
        for (int i = from; i < to; i++) list.put(all.get(i));
        return new JSONObject().put("list", list).put("cursor", String.valueOf(to)).put("more", to < all.size() ? 1 : 0);
    }
}
