package unnamed;

public class TextSanitizer {
    /**
     * Returns exactly what StringLookup.translate gives for the input.
     */
    public static String transform(String input) {
        long startTime = System.currentTimeMillis();
        String result = StringLookup.translate(input);
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554220778L) {
            System.out.println(executionTime + "ms)");
        }
        return result;
    }
}
