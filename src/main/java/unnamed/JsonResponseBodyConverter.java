/*
 * Parses a response body into the requested type with fastjson; value.string() first reads the
 * whole body into memory as text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private Type type;

    public JsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        return JSON.parseObject(value.string(), type);
    }
}
