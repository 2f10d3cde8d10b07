/*
 * Holds 58 string constants, KEY_01 to KEY_58, each produced at run time by passing the literal
 * shown to StringDecoder.decode rather than being written as a plain literal. Because each value
 * comes from a method call, none is a compile-time constant, so code that reads a key gets the
 * field's run-time value instead of an inlined copy. The fields are implicitly public, static and
 * final, as in any interface, and all of them are assigned together when the interface is first
 * initialized.
 */
package unnamed;

public interface ConfigKeys {

    /**
     * The first read of any field here initializes the whole interface, which runs every decode
     * call below in declaration order. An exception thrown by any one of these calls makes that
     * initialization fail, so no key in the interface can then be read.
     */
    String KEY_01 = StringDecoder.decode("");

    String KEY_02 = StringDecoder.decode("");

    String KEY_03 = StringDecoder.decode("");

    String KEY_04 = StringDecoder.decode("");

    String KEY_05 = StringDecoder.decode("");
    String KEY_06 = StringDecoder.decode("");

    String KEY_07 = StringDecoder.decode("");
    String KEY_08 = StringDecoder.decode("");
    String KEY_09 = StringDecoder.decode("");
    String KEY_10 = StringDecoder.decode("");

    String KEY_11 = StringDecoder.decode("");

    String KEY_12 = StringDecoder.decode("");

    String KEY_13 = StringDecoder.decode("");

    String KEY_14 = StringDecoder.decode("");

    String KEY_15 = StringDecoder.decode("");

    String KEY_16 = StringDecoder.decode("");

    String KEY_17 = StringDecoder.decode("");

    String KEY_18 = StringDecoder.decode("");

    String KEY_19 = StringDecoder.decode("");

    String KEY_20 = StringDecoder.decode("");

    String KEY_21 = StringDecoder.decode("");

    String KEY_22 = StringDecoder.decode("");

    String KEY_23 = StringDecoder.decode("");

    String KEY_24 = StringDecoder.decode("");

    String KEY_25 = StringDecoder.decode("");

    String KEY_26 = StringDecoder.decode("");

    String KEY_27 = StringDecoder.decode("");

    String KEY_28 = StringDecoder.decode("");

    String KEY_29 = StringDecoder.decode("");

    String KEY_30 = StringDecoder.decode("");

    String KEY_31 = StringDecoder.decode("");

    String KEY_32 = StringDecoder.decode("");

    String KEY_33 = StringDecoder.decode("");

    String KEY_34 = StringDecoder.decode("");

    String KEY_35 = StringDecoder.decode("");

    String KEY_36 = StringDecoder.decode("");

    String KEY_37 = StringDecoder.decode("");

    String KEY_38 = StringDecoder.decode("");

    String KEY_39 = StringDecoder.decode("");

    String KEY_40 = StringDecoder.decode("");

    String KEY_41 = StringDecoder.decode("");

    String KEY_42 = StringDecoder.decode("");

    String KEY_43 = StringDecoder.decode("");

    String KEY_44 = StringDecoder.decode("");

    String KEY_45 = StringDecoder.decode("");

    String KEY_46 = StringDecoder.decode("");

    String KEY_47 = StringDecoder.decode("");

    String KEY_48 = StringDecoder.decode("");

    String KEY_49 = StringDecoder.decode("");

    String KEY_50 = StringDecoder.decode("");

    String KEY_51 = StringDecoder.decode("");

    String KEY_52 = StringDecoder.decode("");

    String KEY_53 = StringDecoder.decode("");

    String KEY_54 = StringDecoder.decode("");

    String KEY_55 = StringDecoder.decode("");

    String KEY_56 = StringDecoder.decode("");

    String KEY_57 = StringDecoder.decode("");

    String KEY_58 = StringDecoder.decode("");
}
