/*
 * Retrofit converter factory that uses fastjson in both directions: request bodies are serialized
 * with the held SerializeConfig, and responses are parsed into the declared type. Both methods
 * return a converter for every type and never null, so Retrofit never consults factories
 * registered after this one. Added through RetrofitClient's addConverterFactory, it leaves Gson
 * unused for bodies.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class SerializeConverterFactory extends Converter.Factory {
    private final SerializeConfig serializeConfig;

    private SerializeConverterFactory(SerializeConfig serializeConfig) {
        // Checked here so that no converter ever receives a null config.
        if (serializeConfig == null) throw new NullPointerException("serializeConfig == null");
        this.serializeConfig = serializeConfig;
    }

    /**
     * Create an instance using the shared serialize config.
     */
    public static SerializeConverterFactory createDefault() {
        // fastjson's global config is one shared object, so changes made to it elsewhere also
        // change this factory's output.
        return create(SerializeConfig.getGlobalInstance());
    }

    /**
     * Create an instance that serializes request bodies with the given config.
     */
    public static SerializeConverterFactory create(SerializeConfig serializeConfig) {
        return new SerializeConverterFactory(serializeConfig);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // The type and annotations are ignored; every body is serialized the same way.
        return new JsonRequestBodyConverter(serializeConfig);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {

        // Passing the full Type lets generic targets, such as a List of beans, parse into typed
        // elements.
        return new JsonResponseBodyConverter(type);
    }
}
