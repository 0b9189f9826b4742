/*
 * Holds one record of weight, cost and size with its creation time and, optionally, an exception's
 * simple class name. It converts to and from a JSONObject under short keys.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条记录，可与 JSON 互相转换
 */
public class CostRecord {

    public int weight;
    public long cost;
    public long size;
    public long timestamp;       // 记录的时间
    public String exceptionName; // 异常的简单类名

    public CostRecord() {
        this(0, 0, 0, null);
    }

    public int getWeight() {
        return weight;
    }

    public CostRecord(int weight, long cost, long size, Exception e) {
        this.weight = weight;
        this.cost = cost;
        this.size = size;
        this.timestamp = System.currentTimeMillis();
        if(e != null) this.exceptionName = e.getClass().getSimpleName();
    }

    /**
     * Overwrites this object in place and returns it. The keys cost, size, ts and wt are required,
     * and a missing one throws JSONException.
     */
    public CostRecord fromJson(JSONObject obj) throws JSONException {
        this.cost = obj.getLong("cost");
        this.size = obj.getLong("size");
        this.timestamp = obj.getLong("ts");
        this.weight = obj.getInt("wt");
        // With a null fallback, exceptionName stays null when expt is absent. Because
        // JSONObject.put with null removes the key, a record without an exception round-trips
        // unchanged.
        this.exceptionName = obj.optString("expt", null);
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("cost", cost);
        obj.put("size", size);
        obj.put("ts", timestamp);
        obj.put("wt", weight);
        obj.put("expt", exceptionName);
        return obj;
    }
}
