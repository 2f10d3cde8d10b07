package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source of content that can be opened as an InputStream.
 */
public interface ImageSource3 {
    /**
     * Opens an InputStream for reading the data of this source.
     *
     * @return An InputStream over the data.
     * @throws IOException If an I/O error occurs while opening the stream.
     */
    InputStream open() throws IOException;

    /**
     * Returns the path of this source.
     *
     * @return The path identifying this source.
     */
    String getPath();
}
