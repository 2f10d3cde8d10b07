package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;


    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Reads the response body as JSON with the type adapter
     * and always closes the body.
     * @param value ResponseBody to be converted
     * @return converted response T
     * @throws IOException If reading the body fails
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        final JsonReader jsonReader = gson.newJsonReader(
                value.charStream());
        try {
            // get JSONified response here
            final T jsonResponse = adapter.read(jsonReader);
            // check whether JSON fully consumed
            // if not seen document ending mark
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                // Throw JsonIOException Response
                throw new JsonIOException("JSON document " +
                        "was not fully consumed.");
            }
            return jsonResponse;
        } finally {
            // Close Response Body
            value.close();
        }
    }
}
