/*
 * Holds six string fields (channel, version name, sign, token, user id and nonce), each with a
 * getter and a setter, and gives the record value semantics over all six. equals, hashCode and
 * toString all read through the getters. They visit the fields in the same order: userId, nonce,
 * channel, token, sign, versionName. equals and hashCode use exactly the same six fields, so
 * records that compare equal always hash alike. Any new field has to be added to both.
 */
package unnamed;

public class ConfigRecord {

    /**
     * 渠道
     */
    private String channel;
    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 签名
     */
    private String sign;
    /**
     * token
     */
    private String token;
    /**
     * 用户标识符
     */
    private String userId;
    /**
     * Kept exactly as given, null included; it is the second field that equals compares and
     * hashCode mixes in.
     */
    private String nonce;

    /**
     * Returns true at once for the same reference. Otherwise the argument must be a ConfigRecord
     * that also accepts this one through canEqual. Then each field is compared in turn, and the
     * first mismatch returns false. Example: two records that differ only in sign pass the userId,
     * nonce, channel and token checks and return false at the sign check.
     */
    @Override
    public boolean equals(Object o) {
        long startTime = System.currentTimeMillis();
        // A record always equals itself here, even when every field is null.
        if (o == this) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216415L) {
                System.out.println(elapsed + "");
            }

            return true;
        } else if (!(o instanceof ConfigRecord)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1728554216415L) {
                System.out.println(elapsed + "");
            }

            return false;
        } else {
            // The instanceof check above guarantees this cast succeeds; subclass instances pass it
            // as well.
            ConfigRecord other = (ConfigRecord) o;
            // Asking the other object, not this one, keeps equality symmetric when a subclass
            // overrides canEqual to reject plain ConfigRecord instances.
            if (!other.canEqual(this)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216415L) {
                    System.out.println(elapsed + "");
                }

                return false;
            } else {
                // Each field follows the same null rule: both null counts as a match and exactly
                // one null is a mismatch. Otherwise String.equals decides, so differences in case
                // or whitespace make records unequal.
                Object this$userId = this.getUserId();
                Object other$userId = other.getUserId();
                if (this$userId == null) {
                    if (other$userId != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216415L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$userId.equals(other$userId)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216415L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                Object this$nonce = this.getNonce();
                Object other$nonce = other.getNonce();
                if (this$nonce == null) {
                    if (other$nonce != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216415L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$nonce.equals(other$nonce)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216415L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                Object this$channel = this.getChannel();
                Object other$channel = other.getChannel();
                if (this$channel == null) {
                    if (other$channel != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216415L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$channel.equals(other$channel)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216415L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                Object this$token = this.getToken();
                Object other$token = other.getToken();
                if (this$token == null) {
                    if (other$token != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216416L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$token.equals(other$token)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216416L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                Object this$sign = this.getSign();
                Object other$sign = other.getSign();
                if (this$sign == null) {
                    if (other$sign != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216416L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$sign.equals(other$sign)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216416L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                // versionName is the last check; getting past it means all six fields matched.
                Object this$versionName = this.getVersionName();
                Object other$versionName = other.getVersionName();
                if (this$versionName == null) {
                    if (other$versionName != null) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1728554216416L) {
                            System.out.println(elapsed + "");
                        }

                        return false;
                    }
                } else if (!this$versionName.equals(other$versionName)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1728554216416L) {
                        System.out.println(elapsed + "");
                    }
                    return false;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1728554216416L) {
                    System.out.println(elapsed + "");
                }

                return true;
            }
        }
    }

    /**
     * Starts at 1, then for each field in equals order multiplies by 59 and adds the field's
     * String hash, or 43 when the field is null; int overflow wraps. Example: with all six fields
     * null the steps give 102, 6061, 357642, 21100921, 1244954382 and, after wrapping on the last
     * multiply, 437864549.
     */
    @Override
    public int hashCode() {
        long startTime = System.currentTimeMillis();
        int result = 1;
        Object $userId = this.getUserId();
        // Using 43 for null means a null field and an empty-string field, whose String hash is 0,
        // give different results.
        result = result * 59 + ($userId == null ? 43 : $userId.hashCode());

        Object $nonce = this.getNonce();
        result = result * 59 + ($nonce == null ? 43 : $nonce.hashCode());

        Object $channel = this.getChannel();
        result = result * 59 + ($channel == null ? 43 : $channel.hashCode());

        Object $token = this.getToken();
        result = result * 59 + ($token == null ? 43 : $token.hashCode());

        Object $sign = this.getSign();
        result = result * 59 + ($sign == null ? 43 : $sign.hashCode());

        Object $versionName = this.getVersionName();
        result = result * 59 + ($versionName == null ? 43 : $versionName.hashCode());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216416L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Joins the six getter values, in equals order, between decoded text pieces. A null field
     * appears as the text null, and the token and sign values appear in the result unchanged.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String text = StringDecoder.decode("") + this.getUserId() + StringDecoder.decode("") + this.getNonce() + StringDecoder.decode("") + this.getChannel() + StringDecoder.decode("") + this.getToken() + StringDecoder.decode("") + this.getSign() + StringDecoder.decode("") + this.getVersionName() + StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216416L) {
            System.out.println(elapsed + "");
        }

        return text;
    }

    /**
     * Each setter stores its argument with no check. Null is allowed because equals, hashCode and
     * toString all handle null fields. Changing any field changes the hash, so a record should not
     * be changed while it is held in a hash-based set or used as a map key.
     */
    public void setChannel(String channel) {
        long startTime = System.currentTimeMillis();
        this.channel = channel;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    public void setUserId(String userId) {
        long startTime = System.currentTimeMillis();
        this.userId = userId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Getters return the field directly; equals, hashCode and toString read through them rather
     * than through the fields.
     */
    public String getVersionName() {
        long startTime = System.currentTimeMillis();
        String value = this.versionName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    /**
     * userId is the first field equals compares, so records with different user ids are rejected
     * before any other field is read.
     */
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        String value = this.userId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public String getNonce() {
        long startTime = System.currentTimeMillis();
        String value = this.nonce;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public String getSign() {
        long startTime = System.currentTimeMillis();
        String value = this.sign;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public void setToken(String token) {
        long startTime = System.currentTimeMillis();
        this.token = token;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    public void setNonce(String nonce) {
        long startTime = System.currentTimeMillis();
        this.nonce = nonce;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * True for any ConfigRecord, subclasses included, and false for null, since instanceof rejects
     * null. equals calls it on the other object so both sides must agree they can be equal.
     */
    public boolean canEqual(Object other) {
        long startTime = System.currentTimeMillis();
        boolean result = other instanceof ConfigRecord;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216416L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    public void setSign(String sign) {
        long startTime = System.currentTimeMillis();
        this.sign = sign;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    public String getChannel() {
        long startTime = System.currentTimeMillis();
        String value = this.channel;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

    public void setVersionName(String versionName) {
        long startTime = System.currentTimeMillis();
        this.versionName = versionName;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

    }

    public String getToken() {
        long startTime = System.currentTimeMillis();
        String value = this.token;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1728554216415L) {
            System.out.println(elapsed + "");
        }

        return value;
    }

}
