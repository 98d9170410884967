package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON text to and from objects of a given (possibly generic) type, through one Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object src, Type type) {
        return GSON.toJson(src, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
