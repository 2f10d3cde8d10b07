/*
 * Groups named constants into nested interfaces so other code can read them by qualified names
 * such as PathConstants.Constants07.Value3. The int groups are plain literals and therefore
 * compile-time constants. Each Text field is filled by a call to StringDecoder.decode when its own
 * interface is first initialized, and the top-level Separator copies the platform's
 * File.separator. No type here has methods or mutable state, so there is no call order to keep
 * beyond the order in which the JVM initializes each interface.
 */
package unnamed;

import java.io.File;

/**
 * Interface fields are implicitly public, static and final, and nested interfaces are implicitly
 * static, so any class can read these values without an instance; a class that implements
 * PathConstants also gets the top-level names in its scope.
 */
public interface PathConstants {

    /**
     * Each Text field here is set by a method call, so it is not a compile-time constant: it is
     * computed once, when Constants01 is first initialized, and callers read the stored reference
     * rather than an inlined copy.
     */
    interface Constants01 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
    }

    interface Constants02 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
    }

    /**
     * Int fields assigned literals are constant variables, so javac copies their values into the
     * classes that use them; after changing a number here, every class that reads it must be
     * recompiled, or it keeps the old value.
     */
    interface Constants03 {
        int Value1 = 1;
        int Value2 = 2;
    }

    interface Constants04 {
        int Value1 = 3;
        int Value2 = 1;
        int Value3 = 2;
    }

    interface Constants05 {
        int Value1 = 1;
    }

    interface Constants06 {
        int Value1 = 3;
        int Value2 = 1;
        int Value3 = 2;
    }

    /**
     * Values within a group are not in declaration order (here 3, 6, 5, 4, 1, 9, 2, with 7 and 8
     * absent), so code that needs them sorted or contiguous cannot rely on the order of the names.
     */
    interface Constants07 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 9;
        int Value7 = 2;
    }

    interface Constants08 {
        int Value1 = 3;
        int Value2 = 12;
        int Value3 = 8;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants09 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 12;
        int Value7 = 2;
    }

    interface Constants10 {
        int Value1 = 3;
        int Value2 = 10;
        int Value3 = 9;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 8;
        int Value7 = 2;
    }

    interface Constants11 {
        int Value1 = 4;
        int Value2 = 1;
        int Value3 = 2;
    }

    interface Constants12 {
        int Value1 = 4;
        int Value2 = 12;
        int Value3 = 9;
        int Value4 = 8;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants13 {
        int Value1 = 5;
        int Value2 = 6;
        int Value3 = 4;
        int Value4 = 2;
        int Value5 = 1;
        int Value6 = 3;
        /**
         * Value7 is the only negative value in the file and is deprecated, so javac warns where it
         * is used; its -1 stays distinct from the other members of Constants13, which cover 1 to
         * 6.
         */
        @Deprecated
        int Value7 = -1;
    }

    interface Constants14 {
        int Value1 = 4;
        int Value2 = 9;
        int Value3 = 8;
        int Value4 = 5;
        int Value5 = 1;
        int Value6 = 12;
        int Value7 = 2;
    }

    interface Constants15 {
        int Value1 = 8;
        int Value2 = 1;
        int Value3 = 6;
    }

    interface Constants16 {
        int Value1 = 4;
        int Value2 = 1;
        int Value3 = 2;
    }

    interface Constants17 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 7;
        int Value7 = 2;
    }

    interface Constants18 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
        String Text3 = StringDecoder.decode("");
        String Text4 = StringDecoder.decode("");
    }

    interface Constants19 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
        String Text3 = StringDecoder.decode("");
    }

    interface Constants20 {
        int Value1 = 3;
        int Value2 = 4;
        int Value3 = 1;
        int Value4 = 2;
    }

    interface Constants21 {
        /**
         * Constants21 is the only group that contains 0, which is also the default of an
         * unassigned int field, so an int field left unset compares equal to Value1.
         */
        int Value1 = 0;
        int Value2 = 1;
    }

    interface Constants22 {
        int Value1 = 4;
        int Value2 = 8;
        int Value3 = 6;
        int Value4 = 5;
        int Value5 = 1;
        int Value6 = 3;
    }

    interface Constants23 {
        int Value1 = 1;
    }

    interface Constants24 {
        int Value1 = 1;
    }

    interface Constants25 {
        int Value1 = 3;
        int Value2 = 4;
        int Value3 = 1;
        int Value4 = 2;
    }

    interface Constants26 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 7;
        int Value7 = 2;
    }

    interface Constants27 {
        int Value1 = 3;
        int Value2 = 4;
        int Value3 = 1;
        int Value4 = 2;
    }

    interface Constants28 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants29 {
        int Value1 = 3;
        int Value2 = 4;
        int Value3 = 1;
        int Value4 = 2;
    }

    /**
     * Constants30 has twelve members spread over 1 to 13 with 8 missing, so the largest value is
     * one more than the member count.
     */
    interface Constants30 {
        int Value1 = 13;
        int Value2 = 3;
        int Value3 = 6;
        int Value4 = 5;
        int Value5 = 4;
        int Value6 = 9;
        int Value7 = 12;
        int Value8 = 1;
        int Value9 = 11;
        int Value10 = 7;
        int Value11 = 10;
        int Value12 = 2;
    }

    interface Constants31 {
        int Value1 = 3;
        int Value2 = 1;
        int Value3 = 2;
    }

    interface Constants32 {
        int Value1 = 3;
        int Value2 = 7;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 6;
        int Value7 = 2;
    }

    interface Constants33 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants34 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants35 {
        int Value1 = 3;
        int Value2 = 6;
        int Value3 = 5;
        int Value4 = 4;
        int Value5 = 1;
        int Value6 = 2;
    }

    interface Constants36 {
        int Value1 = 3;
        int Value2 = 1;
        int Value3 = 2;
    }

    interface Constants37 {
        int Value1 = 1;
        int Value2 = 2;
    }

    interface Constants38 {
        int Value1 = 3;
        int Value2 = 5;
        int Value3 = 4;
        int Value4 = 1;
        int Value5 = 2;
    }

    interface Constants39 {
        int Value1 = 11;
        /**
         * Deprecated members still compile and keep their values; javac only reports a deprecation
         * warning at each use.
         */
        @Deprecated
        int Value2 = 3;
        int Value3 = 5;
        /**
         * Value4 shares the number 5 with Value3, so a comparison cannot tell the two apart, and a
         * switch cannot list both as case labels, because duplicate constant labels are a compile
         * error.
         */
        @Deprecated
        int Value4 = 5;
        int Value5 = 4;
        @Deprecated
        int Value6 = 7;
        int Value7 = 10;
        int Value8 = 1;
        int Value9 = 9;
        int Value10 = 6;
        int Value11 = 8;
        int Value12 = 2;
    }

    /**
     * Constants40 has two deprecated members, Value3 = 9 and Value11 = 7, set among the others; as
     * with every int here, their values are inlined into compiled callers.
     */
    interface Constants40 {
        int Value1 = 14;
        int Value2 = 13;
        @Deprecated
        int Value3 = 9;
        int Value4 = 6;
        int Value5 = 5;
        int Value6 = 4;
        int Value7 = 8;
        int Value8 = 12;
        int Value9 = 2;
        int Value10 = 11;
        @Deprecated
        int Value11 = 7;
        int Value12 = 10;
        int Value13 = 18;
        int Value14 = 15;
        int Value15 = 3;
    }

    /**
     * Constants41 is the largest int group, with nineteen members between 1 and 29; gaps such as 3
     * and 9 mean the values are sparse and cannot be used directly as dense array indexes.
     */
    interface Constants41 {
        int Value1 = 20;
        int Value2 = 17;
        int Value3 = 27;
        int Value4 = 25;
        int Value5 = 4;
        int Value6 = 7;
        int Value7 = 6;
        int Value8 = 29;
        int Value9 = 5;
        int Value10 = 8;
        int Value11 = 16;
        int Value12 = 1;
        int Value13 = 15;
        int Value14 = 26;
        int Value15 = 22;
        int Value16 = 12;
        int Value17 = 23;
        int Value18 = 21;
        int Value19 = 2;
    }

    interface Constants42 {
        int Value1 = 23;
        int Value2 = 6;
        int Value3 = 22;
        int Value4 = 8;
        int Value5 = 7;
        int Value6 = 10;
        int Value7 = 13;
        int Value8 = 3;
        int Value9 = 12;
        int Value10 = 9;
        int Value11 = 11;
        int Value12 = 5;
    }

    /**
     * Constants43 holds twenty-six decoded strings, one of them deprecated; all are computed
     * together when the interface initializes, so an exception from any decode call fails
     * initialization of the whole interface, and later accesses throw NoClassDefFoundError.
     */
    interface Constants43 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
        @Deprecated
        String Text3 = StringDecoder.decode("");
        String Text4 = StringDecoder.decode("");
        String Text5 = StringDecoder.decode("");
        String Text6 = StringDecoder.decode("");
        String Text7 = StringDecoder.decode("");
        String Text8 = StringDecoder.decode("");
        String Text9 = StringDecoder.decode("");
        String Text10 = StringDecoder.decode("");
        String Text11 = StringDecoder.decode("");
        String Text12 = StringDecoder.decode("");
        String Text13 = StringDecoder.decode("");
        String Text14 = StringDecoder.decode("");
        String Text15 = StringDecoder.decode("");
        String Text16 = StringDecoder.decode("");
        String Text17 = StringDecoder.decode("");
        String Text18 = StringDecoder.decode("");
        String Text19 = StringDecoder.decode("");
        String Text20 = StringDecoder.decode("");
        String Text21 = StringDecoder.decode("");
        String Text22 = StringDecoder.decode("");
        String Text23 = StringDecoder.decode("");
        String Text24 = StringDecoder.decode("");
        String Text25 = StringDecoder.decode("");
        String Text26 = StringDecoder.decode("");
    }

    interface Constants44 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
    }

    interface Constants45 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
    }

    /**
     * The eighteen decode calls here run in declaration order during initialization of Constants46
     * only; initializing it does not initialize PathConstants or the other nested groups.
     */
    interface Constants46 {
        String Text1 = StringDecoder.decode("");
        String Text2 = StringDecoder.decode("");
        String Text3 = StringDecoder.decode("");
        String Text4 = StringDecoder.decode("");
        String Text5 = StringDecoder.decode("");
        String Text6 = StringDecoder.decode("");
        String Text7 = StringDecoder.decode("");
        String Text8 = StringDecoder.decode("");
        String Text9 = StringDecoder.decode("");
        String Text10 = StringDecoder.decode("");
        String Text11 = StringDecoder.decode("");
        String Text12 = StringDecoder.decode("");
        String Text13 = StringDecoder.decode("");
        String Text14 = StringDecoder.decode("");
        String Text15 = StringDecoder.decode("");
        String Text16 = StringDecoder.decode("");
        String Text17 = StringDecoder.decode("");
        String Text18 = StringDecoder.decode("");
    }

    /**
     * These two strings belong to PathConstants itself, so reading either one initializes
     * PathConstants, running both decode calls and the Separator assignment in textual order, but
     * none of the nested interfaces' initializers.
     */
    String Text1 = StringDecoder.decode("");
    String Text2 = StringDecoder.decode("");
    /**
     * File.separator is a runtime value, not a compile-time constant, so it is read when
     * PathConstants initializes and reflects the host platform, for example a backslash on Windows
     * and a slash on Unix-like systems.
     */
    String Separator = File.separator;
}
