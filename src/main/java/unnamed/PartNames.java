/*
 * For example, fileName("a.mp4", 2) returns "a.mp4.part2"; the index is not zero-padded.
 */
package unnamed;

/**
 * 分片文件的命名：原文件名加分片序号
 */
public final class PartNames {
    private PartNames() {
    }

    public static String fileName(String fileName, int index) {
        return fileName + ".part" + index;
    }
}
