/*
 * Finds a value that the converter accepts inside an object graph and remembers how it was
 * reached. serialize first calls findCached, which replays the step list stored for the target's
 * runtime class through replayPath. If that yields nothing, searchFresh runs the depth-first
 * searchPath, which records FieldSteps as it walks fields and superclasses. A successful path is
 * then stored in pathCache under the root class. pathCache is the only state shared between calls,
 * and entries are added only after a search has succeeded.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds a value the converter accepts by walking an object's fields and superclasses,
 * and caches the path found for each root class.
 */
public class PathFinder implements Cache<Object> {
    /**
     * Step kinds stored in each FieldStep. searchPath and replayPath compare against the literal
     * values 0, 1 and 2 rather than these names, so the numbers must stay matched to them.
     */
    public static final int KIND_ROOT = 0;
    public static final int KIND_SUPER = 1;
    public static final int KIND_FIELD = 2;
    /**
     * Keyed by the root object's exact runtime class, so a subclass instance gets its own entry.
     * searchFresh writes an entry only after a successful search, and findCached removes it after
     * a failed replay.
     */
    private final Map<Class<?>, List<FieldStep>> pathCache;
    private final int maxDepth;

    public PathFinder(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap();
    }

    /**
     * Depth-first search that records one step per visited node in steps. It returns the first
     * non-null converter result, checking the node itself, then each field, then the superclass.
     */
    private Object searchPath(Object target, Class type, String fieldName, int kind, int depth, Converter2<Object> converter, List<FieldStep> steps) throws Exception {
        long start = System.currentTimeMillis();
        // Depth counts from 1 at the root. With maxDepth 3, the root at depth 1 and its fields or
        // superclass at depth 2 are tried, but anything reaching depth 3 returns null before any
        // step is recorded.
        if (depth >= this.maxDepth) {
            log(StringDecoder.decode("") + depth);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216475L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else if (type == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216475L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else if (converter.shouldSkip(type)) {
            log(StringDecoder.decode("") + type.getCanonicalName() + StringDecoder.decode("") + fieldName);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216475L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            log(StringDecoder.decode("") + depth + StringDecoder.decode("") + type.getCanonicalName());
            // The step is recorded before conversion, so on success the list already ends with the
            // node that produced the result.
            steps.add(new FieldStep(type.getCanonicalName(), fieldName, kind));
            Object result = converter.convert(target, type);
            if (result != null) {
                log(StringDecoder.decode("") + type.getCanonicalName() + StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216475L) {
                    System.out.println(elapsed + "");
                }

                return result;
            } else {
                // Incremented once here, so every field of this node and its superclass are all
                // searched at the same next depth.
                ++depth;
                Field[] fields = type.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    int count = fields.length;

                    for(int index = 0; index < count; ++index) {
                        Field field = fields[index];
                        field.setAccessible(true);
                        Object value = field.get(target);
                        if (value != null) {
                            Class valueType = value.getClass();
                            // Values whose runtime class equals the current type are not entered.
                            // A node holding another node of exactly its own class, such as a
                            // linked-list element, therefore does not recurse along that chain.
                            if (valueType != type) {
                                result = this.searchPath(value, valueType, field.getName(), 2, depth, converter, steps);
                                if (result != null) {
                                    long elapsed = System.currentTimeMillis() - start;
                                    if (elapsed > 1728554216475L) {
                                        System.out.println(elapsed + "");
                                    }

                                    return result;
                                }
                            }
                        }
                    }
                }

                // Superclass levels reuse the same target object with kind 1 and count toward
                // maxDepth just as fields do. For Object the superclass is null, and the null-type
                // branch returns without adding a step.
                Class superclass = type.getSuperclass();
                if (superclass != type) {
                    log(StringDecoder.decode("") + superclass);
                    Object superResult = this.searchPath(target, superclass, fieldName, 1, depth, converter, steps);
                    // Each failed call removes only the step it added, so a failed subtree leaves
                    // the list as it found it. For example, if root Outer's field inner fails,
                    // only the root step remains before Outer's superclass is tried.
                    if (superResult == null) {
                        steps.remove(steps.size() - 1);
                    }

                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1728554216476L) {
                        System.out.println(elapsed + "");
                    }

                    return superResult;
                } else {
                    steps.remove(steps.size() - 1);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1728554216476L) {
                        System.out.println(elapsed + "");
                    }

                    return null;
                }
            }
        }
    }

    /**
     * Looks up and replays the path stored for the target's exact runtime class.
     */
    private Object findCached(Object target, Converter2<Object> converter) {
        long start = System.currentTimeMillis();
        Class type = target.getClass();
        List steps = (List)this.pathCache.get(type);
        Object result;
        if (steps != null) {
            log(StringDecoder.decode("") + target.getClass().getCanonicalName() + StringDecoder.decode(""));

            try {
                // A replay exception is printed and falls through to the removal below. A replay
                // that simply returns null exits here with the entry kept, and serialize's fresh
                // search overwrites it if that search succeeds.
                result = this.replayPath(target, converter, steps);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216474L) {
                    System.out.println(elapsed + "");
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No usable cached path: drop it so a fresh search can replace it
        this.pathCache.remove(type);
        log(StringDecoder.decode("") + target.getClass().getCanonicalName() + StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216474L) {
            System.out.println(elapsed + "");
        }

        result = null;
        return result;
    }

    private void logPath(List<FieldStep> steps) {
        long start = System.currentTimeMillis();
        // Text is built only in debug mode, with each step's toString followed by a CRLF line
        // break.
        if (!SdkFacade.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216475L) {
                System.out.println(elapsed + "");
            }

        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = steps.iterator();

            while(iterator.hasNext()) {
                FieldStep step = (FieldStep)iterator.next();
                builder.append(step);
                builder.append("\r\n");
            }

            log(StringDecoder.decode("") + builder.toString());
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1728554216475L) {
                System.out.println(elapsed + "");
            }

        }
    }

    /**
     * Walks the stored steps again, using type to track the class whose declared fields are looked
     * up. With steps [ROOT Outer, SUPER Base, FIELD x], the root is skipped and type moves from
     * Outer to Base. Base's declared field x is then read from the same object, and type becomes
     * that value's runtime class, which is passed to the converter.
     */
    private Object replayPath(Object target, Converter2<Object> converter, List<FieldStep> steps) throws Exception {
        long start = System.currentTimeMillis();
        Object current = target;
        Class type = target.getClass();

        long elapsed;
        // Root steps keep the current object, superclass steps move up the type, field steps read the field
        for (FieldStep step : steps) {
            if (step.kind == 0) {
                continue;
            }

            if (step.kind == 1) {
                if (type != null) {
                    type = type.getSuperclass();
                }
                continue;
            }

            if (current == null) {
                break;
            }

            // If a field is missing from type, getDeclaredField throws NoSuchFieldException, which
            // findCached catches before dropping the entry.
            Field field = type.getDeclaredField(step.fieldName);
            field.setAccessible(true);
            current = field.get(current);
            type = current.getClass();
        }

        if (current != null) {
            Object result = converter.convert(current, type);
            if (result != null) {
                log(StringDecoder.decode("") + type.getCanonicalName() + StringDecoder.decode(""));
                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1728554216475L) {
                    System.out.println(elapsed + "");
                }

                return result;
            }
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216475L) {
            System.out.println(elapsed + "");
        }

        return null;
    }

    private Object searchFresh(Object target, Converter2<Object> converter) {
        long start = System.currentTimeMillis();
        // searchPath fills this list. On success the same list object becomes the cache entry.
        ArrayList steps = new ArrayList();
        Class type = target.getClass();

        Object result;
        try {
            // The root search starts at depth 1 with kind 0, matching KIND_ROOT.
            result = this.searchPath(target, type, "", 0, 1, converter, steps);
            if (result != null) {
                this.pathCache.put(type, steps);
                this.logPath(steps);
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216475L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    private void log(String message) {
        long start = System.currentTimeMillis();
        Log2.debug(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216476L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public Object serialize(Object target, Converter2<Object> converter) {
        long start = System.currentTimeMillis();
        Object result = this.findCached(target, converter);
        if (result == null) {
            result = this.searchFresh(target, converter);
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1728554216474L) {
            System.out.println(elapsed + "");
        }

        return result;
    }
}
