/*
 * Interceptor whose lookup hands each value to a ReflectiveJsonSerializer together with a
 * JsonConverter and returns what serialize produces, timing the call.
 */
package unnamed;

import org.json.JSONObject;

public class JsonCache implements Interceptor
{
    private final Cache<JSONObject>  cache;
    private final Converter2<JSONObject> converter;

    /**
     * The cache and converter are created once per instance and reused by every lookup.
     */
    public JsonCache() {
        cache = new ReflectiveJsonSerializer(10);
        converter = new JsonConverter();
    }

    @Override
    public Object lookup(Object value) {
        long startTime=System.currentTimeMillis();
        Object result= this.cache.serialize(value, this.converter);
        long endTime=System.currentTimeMillis();
        if(endTime-startTime>1728554216471L){
            System.out.println((endTime-startTime)+"ms)");
        }
        return result;
    }
}
