/*
 * Pairs an int status code with an optional value of type T. Both fields are public, so the
 * getters and setters are only one way to reach them, and the setters do not check their input.
 * The no-argument constructor leaves code at 0 and value at null.
 */
package unnamed;

public class ValueHolder<T> {



    public ValueHolder(){}
    /**
     * For example, new ValueHolder<>(5) gives code 5 and value null, the same as new
     * ValueHolder<>(5, null).
     */
    public ValueHolder(int code){
        this(code, null);
    }

    public ValueHolder(int code, T value){
        this.code = code;
        this.value = value;
    }


    public int code;

    public T value;


    public void setValue(T value) {
        long s_ = System.currentTimeMillis();
        this.value = value;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554224598L) {
            System.out.println((e_ - s_) + "ms)");
        }
    }



    public void setCode(int code) {
        long s_ = System.currentTimeMillis();
        this.code = code;

        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554224598L) {
            System.out.println((e_ - s_) + "ms)");
        }
    }

    public T getValue() {
        long s_ = System.currentTimeMillis();
        T t = value;


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554224598L) {
            System.out.println((e_ - s_) + "ms)");
        }
        return t;
    }
    public int getCode() {
        long s_ = System.currentTimeMillis();
        int t = code;


        long e_ = System.currentTimeMillis();
        if (e_ - s_ > 1728554224598L) {
            System.out.println((e_ - s_) + "ms)");
        }
        return t;
    }
}
