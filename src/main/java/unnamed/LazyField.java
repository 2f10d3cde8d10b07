/*
 * Wraps a protobuf MessageLite on top of LazyMessage and lets map entries and iterators hand out
 * the message instead of the wrapper. equals, hashCode and toString all delegate to the message
 * returned by getMessage, which calls the inherited getValue2 with the stored default instance.
 * LazyEntryIterator passes ordinary entries through and wraps those holding a LazyField in a
 * LazyEntry. That entry's getValue returns the message and its setValue swaps in a new one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public class LazyField extends LazyMessage {

    private MessageLite defaultInstance;

    @Override
    public boolean equals(Object obj) {
        return getMessage().equals(obj);
    }

    @Override
    public int hashCode() {
        return getMessage().hashCode();
    }

    @Override
    public String toString() {
        return getMessage().toString();
    }

    public MessageLite getMessage() {
        return getValue2(this.defaultInstance);
    }

    public static class LazyEntry<K> implements Map.Entry<K, Object> {

        private Map.Entry<K, LazyField> entry;

        @Override
        public K getKey() {
            return this.entry.getKey();
        }

        @Override
        public Object getValue() {
            LazyField value = this.entry.getValue();
            // A null wrapper in the map yields a null value instead of throwing.
            if (value == null) {
                return null;
            }
            return value.getMessage();
        }

        @Override
        public Object setValue(Object obj) {
            // Only MessageLite values are accepted, and anything else throws. The replacement is
            // done by swapValue on the wrapped LazyField, and its result is returned as this
            // call's result.
            if (obj instanceof MessageLite) {
                return this.entry.getValue().swapValue((MessageLite) obj);
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }

        private LazyEntry(Map.Entry<K, LazyField> entry) {

            this.entry = entry;
        }
    }

    public static class LazyEntryIterator<K> implements Iterator<Map.Entry<K, Object>> {

        private Iterator<Map.Entry<K, Object>> iterator;

        public LazyEntryIterator(Iterator<Map.Entry<K, Object>> it) {

            this.iterator = it;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }

        @Override
        public Map.Entry<K, Object> next() {
            Map.Entry next = this.iterator.next();
            // Entries holding other value types come back unchanged, so callers may see a mix of
            // original and wrapped entries.
            if (next.getValue() instanceof LazyField) {
                return new LazyEntry(next);
            }
            return next;
        }
    }
}
