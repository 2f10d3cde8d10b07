/*
 * Finds somewhere inside an object graph the first value a Converter2 can turn into a JSONObject,
 * and remembers the route per root class. serializeAny first replays a cached route through
 * followPath; if none exists or replay fails, searchRecursive walks declared fields and then
 * superclasses depth first, bounded by maxDepth, recording FieldStep entries. On success that
 * recorded list is stored in pathCache, so the next object of the same class skips the reflective
 * search.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReflectiveJsonSerializer implements Cache {
    /**
     * Step kinds stored in FieldStep: 0 is the root, 1 moves to the superclass on the same object,
     * 2 descends into a named field's value.
     */
    public static final int KIND_FIELD = 2;
    public static final int KIND_NONE = 0;
    public static final int KIND_SUPERCLASS = 1;
    /**
     * Keyed by the root object's runtime class; the value is the step list that last led to a
     * convertible object.
     */
    private final Map<Class<?>, List<FieldStep>> pathCache;
    /**
     * The search starts at depth 1 and stops when depth reaches maxDepth; with maxDepth 3 only
     * depths 1 and 2 are examined, and with 1 nothing is.
     */
    private final int maxDepth;

    public ReflectiveJsonSerializer(int maxDepth) {
        this.maxDepth = maxDepth;
        this.pathCache = new HashMap();
    }

    private void logDebug(String msg) {
        long start = System.currentTimeMillis();
        Log2.log(msg);

        long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}
    }

    private void logPath(List<FieldStep> path) {
        long start = System.currentTimeMillis();
        // Building the path text is skipped entirely outside debug mode.
        if (!SdkFacade.isDebugMode()) {

            long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return;
        }

        StringBuilder sb = new StringBuilder();
        for (FieldStep step : path) {
            sb.append(step);
            sb.append("\r\n");
        }

        logDebug(StringDecoder.decode("") + sb.toString());

        long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}
    }

    /**
     * Replays a step list: kind 0 is ignored, kind 1 moves currentClass up without changing the
     * object, kind 2 reads the named declared field and rebases currentClass on that value's
     * runtime class.
     */
    private JSONObject followPath(Object root, Converter2<JSONObject> converter, List<FieldStep> path) throws Exception {
        long start = System.currentTimeMillis();
        Class<?> currentClass = root.getClass();

        for (FieldStep step : path) {
            if (step.kind == 0) {
                continue;
            } else if (step.kind == 1) {
                if (currentClass != null) {
                    currentClass = currentClass.getSuperclass();
                }

            } else if (root == null) {

                break;
            } else {
                // If the class no longer declares this field, getDeclaredField throws and
                // serializeWithCachedPath catches it and drops the cached path.
                Field field = currentClass.getDeclaredField(step.fieldName);
                field.setAccessible(true);
                root = field.get(root);
                // A null field value makes getClass throw here, which the caller handles the same
                // way as a missing field.
                currentClass = root.getClass();
            }
        }

        if (root != null) {
            // The converter gets the class reached by the steps, which after kind 1 steps is a
            // superclass of the object's runtime class.
            JSONObject json = converter.convert(root, currentClass);
            if (json != null) {
                logDebug(StringDecoder.decode("") + currentClass.getCanonicalName() + StringDecoder.decode(""));

                long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return json;
            }
        }

        long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return null;
    }

    // Depth-first search through fields and superclasses for a value the converter accepts,
    // recording the steps taken in currentPath.
    private JSONObject searchRecursive(Object object, Class<?> type, String fieldName,
                                       int kind, int depth, Converter2<JSONObject> converter,
                                       List<FieldStep> currentPath) throws Exception {
        long start = System.currentTimeMillis();
        // Depth is checked before the step is recorded, so a rejected call leaves currentPath
        // unchanged.
        if (depth >= this.maxDepth) {
            logDebug(StringDecoder.decode("") + depth);

            long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return null;
        } else if (converter.shouldSkip(type)) {
            logDebug(StringDecoder.decode("") + type.getCanonicalName());

            long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return null;
        } else {
            logDebug(StringDecoder.decode("") + depth + StringDecoder.decode("") + type.getCanonicalName());
            // The step is pushed before trying; every failing exit pops it again, so on success
            // currentPath holds only the chain that worked.
            FieldStep step = new FieldStep(type.getCanonicalName(), fieldName, kind);
            currentPath.add(step);

            // The current object is offered to the converter before any descent, so the shallowest
            // match along a branch wins.
            JSONObject json = converter.convert(object, type);
            if (json != null) {
                logDebug(StringDecoder.decode("") + type.getCanonicalName() + StringDecoder.decode(""));

                long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}return json;
            }

            int nextDepth = depth + 1;

            Field[] fields = type.getDeclaredFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object childObj = field.get(object);
                    if (childObj != null) {
                        Class<?> childClass = childObj.getClass();
                        // A child of exactly the same class is not followed, which stops direct
                        // self-links; longer cycles are limited only by maxDepth.
                        if (childClass != type) {
                            JSONObject childJson = searchRecursive(childObj, childClass, field.getName(), 2, nextDepth, converter, currentPath);
                            if (childJson != null) {

                                long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}return childJson;
                            }
                        }
                    }
                }
            }

            Class<?> superClass = type.getSuperclass();
            if (superClass != type) {
                logDebug(StringDecoder.decode("") + superClass);
                // The superclass pass keeps the same object and fieldName but costs one depth
                // level: with maxDepth 3 a root at depth 1 reaches its superclass at depth 2 but
                // none of the fields found from there.
                JSONObject superJson = searchRecursive(object, superClass, fieldName, 1, nextDepth, converter, currentPath);
                if (superJson == null) {
                    // A successful superclass search already left its steps in the path; only a
                    // failure removes this level's step.
                    currentPath.remove(currentPath.size() - 1);

                }

                long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}return superJson;
            }

            currentPath.remove(currentPath.size() - 1);

            long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}return null;
        }
    }

    private JSONObject serializeByReflection(Object object, Converter2<JSONObject> converter) {
        long start = System.currentTimeMillis();
        JSONObject result = null;
        // Filled in place by searchRecursive, so after success it holds the root step and every
        // step to the match.
        final List<FieldStep> path = new ArrayList();

        try {
            Class<?> type = object.getClass();
            // Depth starts at 1 and the root step has kind 0 with an empty field name.
            result = searchRecursive(object, type, "", 0, 1, converter, path);
            if (result != null) {
                // Only a successful search is cached; exceptions and misses leave pathCache
                // unchanged.
                pathCache.put(type, path);
                logPath(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return result;
    }

    private JSONObject serializeWithCachedPath(Object object, Converter2<JSONObject> converter) {
        long start = System.currentTimeMillis();
        Class<?> key = object.getClass();
        List<FieldStep> cached = pathCache.get(key);
        if (cached != null) {
            logDebug(StringDecoder.decode("") + object.getClass().getCanonicalName() + StringDecoder.decode(""));

            try {
                JSONObject json = followPath(object, converter, cached);
                // A replay that ends in null is returned as is without dropping the cached path;
                // serializeAny then runs a full search, which overwrites the entry on success.
                long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached when no path is cached or the replay threw, so the next full search starts
        // clean.
        pathCache.remove(key);
        logDebug(StringDecoder.decode("") + object.getClass().getCanonicalName() + StringDecoder.decode(""));

        long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return null;
    }

    @Override
    public Object serialize(Object object, Converter2 converter) {
        long start = System.currentTimeMillis();
        JSONObject result = serializeAny(object, converter);

        long end = System.currentTimeMillis();if(end-start>1728554216474L){System.out.println((end-start)+"");}return result;
    }

    public JSONObject serializeAny(Object object, Converter2<JSONObject> converter) {
        long start = System.currentTimeMillis();
        // The cached route is tried first; the full reflective search runs only when it gives
        // null.
        JSONObject result = serializeWithCachedPath(object, converter);
        if (result == null) {
            result = serializeByReflection(object, converter);
        }

        long end = System.currentTimeMillis();if(end-start>1728554216473L){System.out.println((end-start)+"");}return result;
    }
}
