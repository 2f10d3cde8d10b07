/*
 * Fastjson property filter that keeps a property only if beanClass, or a superclass below Object,
 * declares a field with that name or with a matching JSONField name.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;

/**
 * 只序列化上报类自己（及其父类）声明的字段
 */
public class ReportPropertyFilter implements PropertyFilter {
    private final Class<?> beanClass;

    public ReportPropertyFilter(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        // Walks the class hierarchy by reflection on every call, so a getter-only property with no
        // backing field is dropped. The object and value arguments are never consulted.
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JSONField annotation = field.getAnnotation(JSONField.class);
                if (field.getName().equals(name) || (annotation != null && annotation.name().equals(name))) {
                    return true;
                }
            }
        }
        return false;
    }
}
