package unnamed;

import java.util.Map;

/**
 * The user center's answer with a data object, e.g. {"code":"0","data":{"requestId":"..."}}.
 */
public class EditNameResponse {

    private Map<String, String> data;

    public String getValue(String key) {
        return data == null ? null : data.get(key);
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
