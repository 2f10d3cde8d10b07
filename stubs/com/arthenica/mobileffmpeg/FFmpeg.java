// Stands in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg, not served): splits the command as mobile-ffmpeg does (spaces, quotes group), runs Debian's ffmpeg program with it and answers its exit code.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    public static int execute(String command) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        StringBuilder arg = new StringBuilder();
        char quote = 0;
        for (char c : (command + " ").toCharArray()) {
            if (quote == 0 && c == ' ') {
                if (arg.length() > 0) args.add(arg.toString());
                arg.setLength(0);
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
            } else if (c == quote) {
                quote = 0;
            } else {
                arg.append(c);
            }
        }
        try {
            return new ProcessBuilder(args).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start().waitFor();
        } catch (Exception e) {
            return 1;
        }
    }
}
