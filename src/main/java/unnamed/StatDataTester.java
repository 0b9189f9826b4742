/*
 * Validates a stat event's JSON payload. It reports an error for a null payload, for an empty or
 * over-128-character log_id, for keys longer than 128 characters, for string values over 10240
 * characters and for values failing isLegalType. Each problem goes to reportError, and any
 * exception raised during the checks is logged under "Stat-DataTest" and rethrown as an
 * AnalyticException carrying the payload and the cause text.
 */
package unnamed;

import android.text.TextUtils;

import com.solvevio.analytics.test.AnalyticException;

import java.util.Iterator;

import org.json.JSONObject;

public class StatDataTester extends BaseValidator<JSONObject> {
    @Override
    public void validate(StatEvent statEvent, JSONObject jsonObject)
            throws AnalyticException{

        try {
            if(null == jsonObject){
                reportError("Stat data is illegal null");
                return;
            }

            // optString returns an empty string for a missing key, so the length check below never
            // sees null.
            String logId = jsonObject.optString("log_id");
            if(TextUtils.isEmpty(logId)){
                reportError("Stat log_id:"+logId+" is illegal");
            }

            if(logId.length()>128){
                reportError("Stat log_id length is illegal,over 128 digits");
            }

            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();

                // Keys equal to td_did, ignoring case, skip both the key check and the value
                // check.
                if("td_did".equalsIgnoreCase(key)){
                    continue;
                }
                checkKeyLength(key);
                checkValue(jsonObject.opt(key));
            }
        }catch (Exception e){
            String message = "DataTest failed!!! data:" + jsonObject+"  exception:"+e;
            Logger2.log("Stat-DataTest",message);

            throw new AnalyticException(message);
        }
    }

    public final void checkKeyLength(String key) throws AnalyticException{
        if(key.length() > 128){
            reportError("Stat data'key is too long!key:"+key);
        }
    }

    public final void checkValue(Object v) throws AnalyticException{
        //check string val
        if(isString(v)){
            String val = (String) v;
            if(val.length() > 10240){
                reportError("Stat data'value is too long!value:"+val);
            }
        }

        if(!isLegalType(v)){
            reportError("Stat data'value type is illegal! value:"+v);
        }
    }


}
