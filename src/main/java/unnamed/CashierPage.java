/*
 * Disabled JSON task whose parameters come from createParams with the fixed values "cashier" and
 * "main".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierPage extends JsonTaskBase {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        return createParams("cashier", "main");
    }
}
