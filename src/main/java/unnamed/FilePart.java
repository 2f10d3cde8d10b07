/*
 * Immutable record of one piece of a file split into count pieces, with index counted from zero;
 * the predicates derive the piece's position from index and count.
 */
package unnamed;

public class FilePart {

    public final int index;
    public final int count;
    public final long length;// 分片大小
    public final long fileLength;// 文件总大小
    public final long start;
    public final long end;

    public FilePart(final int index, final int count, final long length, final long fileLength, final long start, final long end) {
        this.index = index;
        this.count = count;
        this.length = length;
        this.fileLength = fileLength;
        this.start = start;
        this.end = end;
    }

    /**
     * 首个分片
     */
    public boolean isFirst() {
        return index == 0;
    }

    /**
     * 是否是单个分片
     */
    public boolean isSinglePart() {
        return count == 1;
    }

    public boolean isLast() {
        // With count 4, index 3 is the last piece, and indexes 0 to 2 are not.
        return index + 1 == count;
    }

    /**
     * 是否有分片
     */
    public boolean hasParts() {
        // A count of 0 means the file was not split at all.
        return count != 0;
    }

    /**
     * Part names come from PartNames and depend only on the base name and this piece's index.
     */
    public String getPartFileName(final String fileName) {
        return PartNames.fileName(fileName, index);
    }
}
