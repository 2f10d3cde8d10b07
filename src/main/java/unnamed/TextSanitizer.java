/*
 * Passes a string through StringDecoder.decode unchanged, timing the call and printing its
 * duration only when it exceeds a fixed threshold.
 */
package unnamed;

public class TextSanitizer {
    /**
     * Returns exactly what StringDecoder.decode gives for the input.
     */
    public static String transform(String input) {
        long startTime = System.currentTimeMillis();
        String result = StringDecoder.decode(input);
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554220778L) {
            System.out.println(executionTime + "ms)");
        }
        return result;
    }
}
