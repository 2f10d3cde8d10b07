/*
 * Keeps two static, add-only sets, one of names and one of integer codes, shared across the whole
 * process. Each set is guarded by synchronizing on the set object itself, so name calls and code
 * calls never block each other, and a contains check sees every add to the same set that finished
 * before it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 线程安全地记录字符串和整数
 */
public class SafeSetRegistry {

    /**
     * No method removes entries, so a name stays recorded for the life of the class; adding a
     * duplicate leaves the set unchanged.
     */
    private static final Set<String> nameSet = new HashSet<>();
    private static final Set<Integer> codeSet = new HashSet<>();

    public static void addName(String name) {
        long startTime = System.currentTimeMillis();
        synchronized (nameSet) {
            nameSet.add(name);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1728554215839L) {
            System.out.println(duration + "ms)");
        }
    }

    public static void addCode(int code) {
        long startTime = System.currentTimeMillis();
        synchronized (codeSet) {
            codeSet.add(code);
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1728554215839L) {
            System.out.println(executionTime + "ms)");
        }
    }

    public static boolean containsName(String name) {
        long startTime = System.currentTimeMillis();
        synchronized (nameSet) {
            // The lookup holds the same monitor as addName, which HashSet needs because it is not
            // thread-safe on its own.
            boolean result = nameSet.contains(name);
            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1728554215839L) {
                System.out.println(executionTime + "ms)");
            }
            return result;
        }
    }

    public static boolean containsCode(int code) {
        long startTime = System.currentTimeMillis();
        synchronized (codeSet) {
            boolean contains = codeSet.contains(code);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1728554215839L) {
                System.out.println(duration + "ms)");
            }
            return contains;
        }
    }
}
