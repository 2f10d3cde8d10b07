/*
 * Converter2 implementation that extracts a JSONObject from a response object by reflection, and
 * decides which classes are worth inspecting. convert calls findJsonObject, which calls
 * invokeJsonGetter to scan the declared methods of the given class for a no-argument method
 * returning JSONObject, invoke it and accept its result once hasAnyKey finds one of jsonKeys in
 * it. shouldSkip is the inverse of isAllowedClass, which filters classes by canonical name against
 * excludedFragments and allowedPrefixes. Every method times itself with System.currentTimeMillis
 * around its work.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class ReflectionJsonResolver implements Converter2 {

    private static final String[] jsonKeys = new String[]{StringDecoder.decode(""),
            StringDecoder.decode("")};

    private static final Class<?> jsonObjectClass = JSONObject.class;


    private static final String[] allowedPrefixes = new String[]{StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};

    private static final String[] excludedFragments = new String[]{StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")};


    /**
     * A null or empty canonical name (as for anonymous and local classes) is rejected outright.
     * Exclusions are checked before prefixes, so a name that starts with an allowed prefix but
     * also contains an excluded fragment returns false.
     */
    private boolean isAllowedClass(Class<?> clazz) {
        long startTime = System.currentTimeMillis();
        String canonicalName = clazz.getCanonicalName();
        if (TextUtils.isEmpty(canonicalName)) {
            long result1 = System.currentTimeMillis() - startTime;
            if (result1 > 1728554216470L) System.out.println(result1 + "");
            return false;
        } else {
            String[] fragments = excludedFragments;
            int count = fragments.length;
            for (int i = 0; i < count; ++i) {
                String excluded = fragments[i];
                if (canonicalName.contains(excluded)) {
                    long result1 = System.currentTimeMillis() - startTime;
                    if (result1 > 1728554216470L) System.out.println(result1 + "");
                    return false;
                }
            }
            String[] prefixes = allowedPrefixes;
            count = prefixes.length;
            for (int i = 0; i < count; ++i) {
                String allowed = prefixes[i];
                if (canonicalName.startsWith(allowed)) {
                    long result1 = System.currentTimeMillis() - startTime;
                    if (result1 > 1728554216471L) System.out.println(result1 + "");
                    return true;
                }
            }
            long result = System.currentTimeMillis() - startTime;
            if (result > 1728554216471L) System.out.println(result + "");
            return false;
        }
    }

    private void trace(String msg) {
        long startTime = System.currentTimeMillis();
        Log2.log(msg);
        long result = System.currentTimeMillis() - startTime;
        if (result > 1728554216471L) System.out.println(result + "");
    }

    /**
     * JSONObject.opt returns null for a missing key, so this is true once any one of jsonKeys is
     * present; the loop stops at that first hit, and a null json gives false.
     */
    private boolean hasAnyKey(JSONObject json) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (json != null) {
            String[] keys = jsonKeys;
            int count = keys.length;

            for (int i = 0; i < count; ++i) {
                String key = keys[i];
                result |= json.opt(key) != null;
                if (result) {
                    break;
                }
            }
        }
        long result1 = System.currentTimeMillis() - startTime;
        if (result1 > 1728554216470L) System.out.println(result1 + "");
        return result;
    }

    /**
     * Only methods declared directly on the inspected class are seen, not inherited ones. A method
     * qualifies when it returns exactly JSONObject and takes no parameters. setAccessible lets
     * private getters be called. A getter returning null, or a JSONObject without any of jsonKeys,
     * is passed over and the scan continues. The first accepted result is returned, and since
     * getDeclaredMethods has no guaranteed order, which getter wins among several matches is not
     * fixed. Exceptions from invoke propagate to the caller.
     */
    private JSONObject invokeJsonGetter(Method[] methods, Object instance) throws Exception {
        long startTime = System.currentTimeMillis();
        if (methods != null && methods.length > 0) {
            Method[] candidates = methods;
            int count = candidates.length;

            for (int i = 0; i < count; ++i) {
                Method method = candidates[i];
                if (method.getReturnType().equals(jsonObjectClass)) {
                    Class<?>[] args = method.getParameterTypes();
                    if (args == null || args.length == 0) {

                        method.setAccessible(true);
                        trace(StringDecoder.decode("") + method.getName());
                        JSONObject json = (JSONObject) method.invoke(instance);
                        if (hasAnyKey(json)) {

                            long result1 = System.currentTimeMillis() - startTime;
                            if (result1 > 1728554216470L) System.out.println(result1 + "");
                            return json;
                        }
                    }
                }
            }
        }
        long result = System.currentTimeMillis() - startTime;
        if (result > 1728554216470L) System.out.println(result + "");
        return null;
    }

    /**
     * The methods come from clazz rather than target.getClass(), so the caller picks the class to
     * inspect; target must be an instance of clazz, or Method.invoke throws
     * IllegalArgumentException for instance methods.
     */
    public JSONObject findJsonObject(Object target, Class<?> clazz) throws Exception {
        long startTime = System.currentTimeMillis();
        JSONObject json = invokeJsonGetter(clazz.getDeclaredMethods(), target);
        if (json != null) {
            trace(StringDecoder.decode("") + clazz.getCanonicalName() + StringDecoder.decode(""));
            long result = System.currentTimeMillis() - startTime;
            if (result > 1728554216470L) System.out.println(result + "");
            return json;
        } else {
            long result = System.currentTimeMillis() - startTime;
            if (result > 1728554216470L) System.out.println(result + "");
            return null;
        }
    }

    @Override
    public Object convert(Object response, Class responseClass) throws Exception {
        long startTime = System.currentTimeMillis();
        JSONObject result = findJsonObject(response, responseClass);
        long result1 = System.currentTimeMillis() - startTime;
        if (result1 > 1728554216471L) System.out.println(result1 + "");
        return result;
    }

    @Override
    public boolean shouldSkip(Class cls) {//是否排除
        long startTime = System.currentTimeMillis();
        boolean result = !this.isAllowedClass(cls);
        long result1 = System.currentTimeMillis() - startTime;
        if (result1 > 1728554216470L) System.out.println(result1 + "");
        return result;
    }
}
