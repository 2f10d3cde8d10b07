// Stands in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg, not served): no native ffmpeg here, so every command ends with a failure code.
package com.arthenica.mobileffmpeg;

public class FFmpeg {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    public static int execute(String command) {
        return 1;
    }
}
