/*
 * Supplies converters for bodies that need no real conversion: raw OkHttp request and response
 * bodies, Void and Unit, plus an Object-to-String converter. A null return from either factory
 * method means this factory does not handle the type. Each converter is a stateless shared
 * instance, and the factory keeps one flag recording that the Unit class could not be loaded.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Utils;
import retrofit2.http.Streaming;

/**
 * Converters for basic body types:
 *
 * <ul>
 *   <li>{@link RequestBody} request bodies are passed through unchanged.
 *   <li>Response bodies:
 *       <ul>
 *         <li>{@link ResponseBody} with {@link Streaming @Streaming} is passed through unchanged.
 *         <li>{@link ResponseBody} without it is buffered.
 *         <li>{@link Void} by closing the body stream.
 *         <li>{@link Unit} by closing the body stream.
 *       </ul>
 * </ul>
 */
public final class ConverterFactory extends Converter.Factory {
    public static final class StreamingBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final StreamingBodyConverter INSTANCE = new StreamingBodyConverter();

        /**
         * Returns the body untouched, so it is read lazily and is not closed here.
         */
        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class BufferedBodyConverter implements Converter<ResponseBody, ResponseBody> {
        public static final BufferedBodyConverter INSTANCE = new BufferedBodyConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // Reads the whole body into an in-memory copy; the finally block closes the
                // original even if buffering throws.
                return Utils.buffer(value);
            } finally {
                value.close();
            }
        }
    }

    public static final class VoidBodyConverter implements Converter<ResponseBody, Void> {
        public static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        @Override
        public Void convert(ResponseBody value) {
            // The content is discarded; closing releases the underlying stream, and null is the
            // only value of Void.
            value.close();
            return null;
        }
    }

    public static final class UnitBodyConverter implements Converter<ResponseBody, Unit> {
        public static final UnitBodyConverter INSTANCE = new UnitBodyConverter();

        @Override
        public Unit convert(ResponseBody value) {
            value.close();
            return Unit.INSTANCE;
        }
    }

    public static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object obj) {
            // A null argument throws NullPointerException.
            return obj.toString();
        }
    }

    /**
     * Starts true and turns false the first time resolving Unit fails, so later calls skip that
     * check.
     */
    private boolean unitClassAvailable = true;

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matches RequestBody and any subclass, using the raw class of a parameterized type; all
        // other types get null.
        if (RequestBody.class.isAssignableFrom(Utils.getRawType(type))) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Identity comparison, so a subclass of ResponseBody does not match here, unlike the
        // request side.
        if (type == ResponseBody.class) {
            return Utils.isAnnotationPresent(annotations, Streaming.class) ? StreamingBodyConverter.INSTANCE : BufferedBodyConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidBodyConverter.INSTANCE;
        }
        if (this.unitClassAvailable) {
            // Unit may be missing at runtime; stop checking for it once that happens.
            try {
                // Unit.class is resolved when this line runs, which is where NoClassDefFoundError
                // can be thrown.
                if (type == Unit.class) {
                    return UnitBodyConverter.INSTANCE;
                }
            } catch (NoClassDefFoundError ignored) {
                this.unitClassAvailable = false;
            }
        }
        return null;
    }
}
