/*
 * Holds the state of one ad entry (timestamps, version, status, name, priority, visibility flags
 * and the owning position config) behind getters and setters. equals, hashCode and toString read
 * every field through the getters, so all three see the same values. equals pairs with canEqual,
 * so a subclass that overrides canEqual can refuse equality with a plain bean. Most methods time
 * their own body and print the elapsed milliseconds only when it exceeds a fixed threshold
 * constant, which never changes what they return or store. The pending and completed flags take no
 * part in equals, hashCode or toString.
 */
package unnamed;

public class AdInfoBean {
    /**
     * equals compares this as a raw long, and hashCode folds its high and low 32 bits together
     * before mixing it in.
     */
    private long timestamp;
    private long expireTime;
    private int version;
    private int status;
    private String name;
    /**
     * Declared volatile, so a write from one thread is seen by isVisible on other threads without
     * locking. The other fields of this bean have no such guarantee.
     */
    private volatile boolean visible;
    private boolean enabled;
    private boolean closed;
    private int priority;
    /**
     * Compared with the owner's own equals and hashed with its hashCode, so this bean's equality
     * is only consistent if AdPositionConfig keeps those two consistent.
     */
    private AdPositionConfig owner;

    public AdInfoBean() {
    }

    @Override
    public boolean equals(Object o) {
        // Checks run cheapest first: identity, then type, then canEqual, then each primitive
        // field, then name and owner. The first mismatch returns false and skips the remaining
        // checks.
        long currentTimeMillis = System.currentTimeMillis();
        if (o == this) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return true;
        }
        if (!(o instanceof AdInfoBean)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        AdInfoBean other = (AdInfoBean) o;
        // Asking the other object keeps equality symmetric. If a subclass overrides canEqual to
        // reject plain beans, both a.equals(b) and b.equals(a) return false.
        if (!other.canEqual(this)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (getExpireTime() != other.getExpireTime()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (getVersion() != other.getVersion()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (getStatus() != other.getStatus()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (isVisible() != other.isVisible()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (isEnabled() != other.isEnabled()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (isClosed() != other.isClosed()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (getPriority() != other.getPriority()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        String thisName = getName();
        String otherName = other.getName();
        // Null-safe: two null names match, but a null name never matches a non-null one.
        if (thisName == null ? otherName != null : !thisName.equals(otherName)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        AdPositionConfig thisOwner = getOwner();
        AdPositionConfig otherOwner = other.getOwner();
        // Uses the same null rule as the name. When both owners are non-null, the result depends
        // entirely on AdPositionConfig.equals.
        if (thisOwner == null ? otherOwner != null : !thisOwner.equals(otherOwner)) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1728554216374L) {
                System.out.println(l + "");
            }
            return false;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Covers exactly the fields equals compares, with multiplier 59, 43 for a null reference
        // and 79 or 97 for a true or false flag, so equal beans get equal hashes.
        long currentTimeMillis = System.currentTimeMillis();
        long time = getTimestamp();
        long expire = getExpireTime();
        // Example: a timestamp of 5 folds to 5, adding 59 gives 64, and multiplying by 59 gives
        // 3776 before the folded expire time is added. Overflow wraps silently as int arithmetic.
        // The closed term is written negated, but it still maps true to 79 and false to 97, like
        // the other flags.
        int hash = ((((((((int) (time ^ time >>> 32) + 59) * 59 + (int) (expire >>> 32 ^ expire)) * 59 + getVersion()) * 59
                + getStatus()) * 59 + (isVisible() ? 79 : 97)) * 59
                + (isEnabled() ? 79 : 97)) * 59 + (!isClosed() ? 97 : 79)) * 59
                + getPriority();
        String thisName = getName();
        // A null name contributes 43 instead of calling hashCode, which keeps the null case
        // consistent with equals treating two null names as equal.
        int hashWithName = hash * 59 + (thisName == null ? 43 : thisName.hashCode());
        AdPositionConfig thisOwner = getOwner();
        // A null owner also contributes 43. A non-null owner contributes its own hashCode, so a
        // change inside the owner changes this bean's hash too.
        int result = hashWithName * 59 + (thisOwner != null ? thisOwner.hashCode() : 43);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return result;
    }

    @Override
    public String toString() {
        long currentTimeMillis = System.currentTimeMillis();
        // Joins decoded label segments with each field value in a fixed order. A null name or
        // owner is rendered as the text null, and a non-null owner appears through its own
        // toString.
        String s = StringDecoder.decode("")
                + getTimestamp() + StringDecoder.decode("")
                + getExpireTime() + StringDecoder.decode("")
                + getVersion() + StringDecoder.decode("") + getStatus()
                + StringDecoder.decode("") + getName()
                + StringDecoder.decode("") + getOwner()
                + StringDecoder.decode("") + isVisible()
                + StringDecoder.decode("") + isEnabled()
                + StringDecoder.decode("") + isClosed()
                + StringDecoder.decode("") + getPriority() + StringDecoder.decode("");
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return s;
    }

    /**
     * Stores the given reference with no copy, so later changes to that config object show up in
     * this bean's equals, hashCode and toString.
     */
    public void setOwner(AdPositionConfig owner) {
        long currentTimeMillis = System.currentTimeMillis();
        this.owner = owner;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    /**
     * Like every setter for a field that equals compares, this changes the hash. A bean modified
     * after being placed in a hash-based set or map stays filed under its old hash and may no
     * longer be found.
     */
    public void setVersion(int version) {
        long currentTimeMillis = System.currentTimeMillis();
        this.version = version;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    /**
     * Accepts any long with no range check. There is no rule relating it to expireTime here.
     */
    public void setTimestamp(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        this.timestamp = timestamp;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public void setStatus(int status) {
        long currentTimeMillis = System.currentTimeMillis();
        this.status = status;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public void setEnabled(boolean enabled) {
        long currentTimeMillis = System.currentTimeMillis();
        this.enabled = enabled;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    /**
     * The field is copied into a local before the elapsed-time check, so the value returned is the
     * one read on entry. Every timed getter follows this pattern.
     */
    public AdPositionConfig getOwner() {
        long currentTimeMillis = System.currentTimeMillis();
        AdPositionConfig value = owner;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public long getExpireTime() {
        long currentTimeMillis = System.currentTimeMillis();
        long value = expireTime;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public void setName(String name) {
        long currentTimeMillis = System.currentTimeMillis();
        this.name = name;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public long getTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        long value = timestamp;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Nothing here checks that expireTime is later than timestamp; callers that rely on that
     * ordering must enforce it themselves.
     */
    public void setExpireTime(long expireTime) {
        long currentTimeMillis = System.currentTimeMillis();
        this.expireTime = expireTime;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public int getPriority() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = priority;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public String getName() {
        long currentTimeMillis = System.currentTimeMillis();
        String value = name;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = enabled;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Accepts any AdInfoBean, subclasses included. A subclass that overrides this can narrow what
     * it agrees to equal, and equals consults it on the other object.
     */
    public boolean canEqual(Object o) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = o instanceof AdInfoBean;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Reads the volatile field, so it sees the latest setVisible from any thread.
     */
    public boolean isVisible() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = visible;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * This is the only setter whose write is volatile; a reader on another thread sees the new
     * value on its next isVisible call.
     */
    public void setVisible(boolean visible) {
        long currentTimeMillis = System.currentTimeMillis();
        this.visible = visible;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public int getStatus() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = status;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public boolean isClosed() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean value = closed;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    public void setClosed(boolean closed) {
        long currentTimeMillis = System.currentTimeMillis();
        this.closed = closed;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public void setPriority(int priority) {
        long currentTimeMillis = System.currentTimeMillis();
        this.priority = priority;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
    }

    public int getVersion() {
        long currentTimeMillis = System.currentTimeMillis();
        int value = version;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1728554216374L) {
            System.out.println(l + "");
        }
        return value;
    }

    /**
     * Plain flags with no timing wrapper. Because equals and hashCode ignore them, two beans that
     * differ only in pending or completed compare equal and hash alike.
     */
    private boolean pending;
    private boolean completed;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
