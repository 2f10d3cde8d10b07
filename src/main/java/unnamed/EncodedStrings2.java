/*
 * Holds named string values, each produced by a StringDecoder.decode call when its interface is
 * initialized rather than written as a literal. The top-level interface and every nested interface
 * are separate initialization units: first reading a field of one runs only that interface's
 * decode calls, in textual order, and leaves its enclosing and nested interfaces untouched. Groups
 * A through G each pair one field with a nested Item interface holding more fields. Group H holds
 * three fields directly.
 */
package unnamed;

// String constants resolved through StringDecoder when each interface is initialized.
public interface EncodedStrings2 {
    /**
     * These three are decoded when EncodedStrings2 itself is initialized, apart from any group.
     * Because each initializer is a method call, not a constant expression, javac does not inline
     * these fields into callers. Every read goes through the interface at run time, and none of
     * them can serve as a switch case label or an annotation value.
     */
    String encodedString1 = StringDecoder.decode("");
    String encodedString2 = StringDecoder.decode("");
    String encodedString3 = StringDecoder.decode("");

    /**
     * Interface fields are implicitly public, static and final, so none can be reassigned. The
     * nested Item interface reuses names such as encodedString1 without clashing, so callers must
     * qualify which one they mean.
     */
    interface EncodedGroupA {
        String encodedString1 = StringDecoder.decode("");

        /**
         * Initializing EncodedGroupA does not initialize EncodedGroupAItem. Its two decode calls
         * run only when one of its own fields is first read.
         */
        interface EncodedGroupAItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
        }
    }

    /**
     * If any decode call in an interface throws, the first access fails with
     * ExceptionInInitializerError. Every later access to that interface then fails with
     * NoClassDefFoundError, so one failing input disables the whole interface, not just one field.
     */
    interface EncodedGroupB {
        String encodedString1 = StringDecoder.decode("");

        interface EncodedGroupBItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
            String encodedString3 = StringDecoder.decode("");
        }
    }

    interface EncodedGroupC {
        String encodedString1 = StringDecoder.decode("");

        interface EncodedGroupCItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
            String encodedString3 = StringDecoder.decode("");
        }
    }

    interface EncodedGroupD {
        String encodedString1 = StringDecoder.decode("");

        /**
         * Reading encodedString8 first still runs all eight decode calls, from encodedString1
         * down, because the whole interface is initialized at once.
         */
        interface EncodedGroupDItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
            String encodedString3 = StringDecoder.decode("");
            String encodedString4 = StringDecoder.decode("");
            String encodedString5 = StringDecoder.decode("");
            String encodedString6 = StringDecoder.decode("");
            String encodedString7 = StringDecoder.decode("");
            String encodedString8 = StringDecoder.decode("");
        }
    }

    interface EncodedGroupE {
        String encodedString1 = StringDecoder.decode("");

        interface EncodedGroupEItem {
            String encodedString1 = StringDecoder.decode("");
        }
    }

    interface EncodedGroupF {
        String encodedString1 = StringDecoder.decode("");

        /**
         * The largest interface: first access to any of its 54 fields pays for all 54 decode
         * calls. A throwing call near the top also keeps every later field here from ever being
         * read.
         */
        interface EncodedGroupFItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
            String encodedString3 = StringDecoder.decode("");
            String encodedString4 = StringDecoder.decode("");
            String encodedString5 = StringDecoder.decode("");
            String encodedString6 = StringDecoder.decode("");
            String encodedString7 = StringDecoder.decode("");
            String encodedString8 = StringDecoder.decode("");
            String encodedString9 = StringDecoder.decode("");
            String encodedString10 = StringDecoder.decode("");
            String encodedString11 = StringDecoder.decode("");
            String encodedString12 = StringDecoder.decode("");
            String encodedString13 = StringDecoder.decode("");
            String encodedString14 = StringDecoder.decode("");
            String encodedString15 = StringDecoder.decode("");
            String encodedString16 = StringDecoder.decode("");
            String encodedString17 = StringDecoder.decode("");
            String encodedString18 = StringDecoder.decode("");
            String encodedString19 = StringDecoder.decode("");
            String encodedString20 = StringDecoder.decode("");
            String encodedString21 = StringDecoder.decode("");
            String encodedString22 = StringDecoder.decode("");
            String encodedString23 = StringDecoder.decode("");
            String encodedString24 = StringDecoder.decode("");
            String encodedString25 = StringDecoder.decode("");
            String encodedString26 = StringDecoder.decode("");
            String encodedString27 = StringDecoder.decode("");
            String encodedString28 = StringDecoder.decode("");
            String encodedString29 = StringDecoder.decode("");
            String encodedString30 = StringDecoder.decode("");
            String encodedString31 = StringDecoder.decode("");
            String encodedString32 = StringDecoder.decode("");
            String encodedString33 = StringDecoder.decode("");
            String encodedString34 = StringDecoder.decode("");
            String encodedString35 = StringDecoder.decode("");
            String encodedString36 = StringDecoder.decode("");
            String encodedString37 = StringDecoder.decode("");
            String encodedString38 = StringDecoder.decode("");
            String encodedString39 = StringDecoder.decode("");
            String encodedString40 = StringDecoder.decode("");
            String encodedString41 = StringDecoder.decode("");
            String encodedString42 = StringDecoder.decode("");
            String encodedString43 = StringDecoder.decode("");
            String encodedString44 = StringDecoder.decode("");
            String encodedString45 = StringDecoder.decode("");
            String encodedString46 = StringDecoder.decode("");
            String encodedString47 = StringDecoder.decode("");
            String encodedString48 = StringDecoder.decode("");
            String encodedString49 = StringDecoder.decode("");
            String encodedString50 = StringDecoder.decode("");
            String encodedString51 = StringDecoder.decode("");
            String encodedString52 = StringDecoder.decode("");
            String encodedString53 = StringDecoder.decode("");
            String encodedString54 = StringDecoder.decode("");
        }
    }

    interface EncodedGroupG {
        String encodedString1 = StringDecoder.decode("");

        interface EncodedGroupGItem {
            String encodedString1 = StringDecoder.decode("");
            String encodedString2 = StringDecoder.decode("");
            String encodedString3 = StringDecoder.decode("");
            String encodedString4 = StringDecoder.decode("");
        }
    }

    /**
     * Unlike groups A through G, EncodedGroupH has no nested Item interface, so its three fields
     * are decoded together when it is first touched.
     */
    interface EncodedGroupH {
        String encodedString1 = StringDecoder.decode("");
        String encodedString2 = StringDecoder.decode("");
        String encodedString3 = StringDecoder.decode("");
    }
}
