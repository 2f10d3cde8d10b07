/*
 * A fixed step of a reflective path holding a class name, a field name and an integer kind;
 * toString joins the three with spaces, as in "Foo bar 0".
 */
package unnamed;

/**
 * 反射查找路径上的一步：进入父类，或进入某个字段
 */
public class FieldStep {
    public final String className;
    public final String fieldName;
    public final int kind;

    public FieldStep(String className, String fieldName, int kind) {
        this.className = className;
        this.fieldName = fieldName;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return className + " " + fieldName + " " + kind;
    }
}
