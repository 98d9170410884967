/*
 * Writes JSON with fastjson, and picks the parser by the class the caller asks for.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }

    /**
     * org.json's JSONObject is read by org.json itself, any other class by fastjson.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (cls == JSONObject.class) {
            try {
                return cls.cast(new JSONObject(json));
            } catch (JSONException e) {
                // org.json's checked exception is wrapped in an unchecked one, so the method needs
                // no throws clause.
                throw new IllegalArgumentException(e);
            }
        }
        return JSON.parseObject(json, cls);
    }
}
