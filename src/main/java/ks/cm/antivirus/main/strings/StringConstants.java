/*
 * Holds 141 public static final String fields, each set to the result of passing a string literal
 * to StringDecoder.decode, so callers get the results by plain field access instead of calling the
 * decoder themselves. The JVM runs the initializers once, the first time any field is read, and
 * every caller then shares the same results for as long as the class stays loaded. Because each
 * value comes from a method call, none is a compile-time constant, so none can be used as a switch
 * case label or an annotation value.
 */
package ks.cm.antivirus.main.strings;

import ks.cm.antivirus.main.settings.util.StringDecoder;

/**
 * Being final, the class cannot be subclassed, but with no constructor declared the compiler
 * supplies a public no-argument one; such instances hold no state, since every field is static.
 */
public final class StringConstants
{
    /**
     * Initializers run in textual order, so this decode call is the first. If any call throws, the
     * fields after it are never set and class initialization fails with
     * ExceptionInInitializerError, and later reads of any field throw NoClassDefFoundError.
     */
    public static final String stringConstant1 = StringDecoder.decode("");
    public static final String stringConstant2 = StringDecoder.decode("");
    public static final String stringConstant3 = StringDecoder.decode("");

    /**
     * The JVM runs class initialization under a lock, so threads that read these fields at the
     * same moment wait for it to finish and then see the fully assigned final values.
     */
    public static final String stringConstant4 = StringDecoder.decode("");
    public static final String stringConstant5 = StringDecoder.decode("");
    public static final String stringConstant6 = StringDecoder.decode("");
    public static final String stringConstant7 = StringDecoder.decode("");
    public static final String stringConstant8 = StringDecoder.decode("");
    public static final String stringConstant9 = StringDecoder.decode("");
    public static final String stringConstant10 = StringDecoder.decode("");
    public static final String stringConstant11 = StringDecoder.decode("");
    public static final String stringConstant12 = StringDecoder.decode("");
    public static final String stringConstant13 = StringDecoder.decode("");
    public static final String stringConstant14 = StringDecoder.decode("");
    public static final String stringConstant15 = StringDecoder.decode("");
    public static final String stringConstant16 = StringDecoder.decode("");
    public static final String stringConstant17 = StringDecoder.decode("");
    public static final String stringConstant18 = StringDecoder.decode("");
    public static final String stringConstant19 = StringDecoder.decode("");
    public static final String stringConstant20 = StringDecoder.decode("");
    public static final String stringConstant21 = StringDecoder.decode("");
    public static final String stringConstant22 = StringDecoder.decode("");
    public static final String stringConstant23 = StringDecoder.decode("");
    public static final String stringConstant24 = StringDecoder.decode("");
    public static final String stringConstant25 = StringDecoder.decode("");

    /**
     * Reading any one field triggers all 141 decode calls, not just the one that field needs, so
     * the first access pays the whole cost.
     */
    public static final String stringConstant26 = StringDecoder.decode("");
    public static final String stringConstant27 = StringDecoder.decode("");
    public static final String stringConstant28 = StringDecoder.decode("");
    public static final String stringConstant29 = StringDecoder.decode("");
    public static final String stringConstant30 = StringDecoder.decode("");
    public static final String stringConstant31 = StringDecoder.decode("");
    public static final String stringConstant32 = StringDecoder.decode("");
    public static final String stringConstant33 = StringDecoder.decode("");
    public static final String stringConstant34 = StringDecoder.decode("");
    public static final String stringConstant35 = StringDecoder.decode("");
    public static final String stringConstant36 = StringDecoder.decode("");
    public static final String stringConstant37 = StringDecoder.decode("");

    /**
     * Reordering declarations only changes the order of the decode calls, which matters only if
     * StringDecoder.decode has side effects or depends on earlier calls.
     */
    public static final String stringConstant38 = StringDecoder.decode("");
    public static final String stringConstant39 = StringDecoder.decode("");
    public static final String stringConstant40 = StringDecoder.decode("");
    public static final String stringConstant41 = StringDecoder.decode("");
    public static final String stringConstant42 = StringDecoder.decode("");

    public static final String stringConstant43 = StringDecoder.decode("");
    public static final String stringConstant44 = StringDecoder.decode("");

    public static final String stringConstant45 = StringDecoder.decode("");
    public static final String stringConstant46 = StringDecoder.decode("");

    /**
     * A new field declared here adds one more decode call to class initialization and is readable
     * by callers only after that initialization has finished.
     */
    public static final String stringConstant47 = StringDecoder.decode("");
    public static final String stringConstant48 = StringDecoder.decode("");
    public static final String stringConstant49 = StringDecoder.decode("");
    public static final String stringConstant50 = StringDecoder.decode("");
    public static final String stringConstant51 = StringDecoder.decode("");
    public static final String stringConstant52 = StringDecoder.decode("");

    public static final String stringConstant53 = StringDecoder.decode("");
    public static final String stringConstant54 = StringDecoder.decode("");

    public static final String stringConstant55 = StringDecoder.decode("");

    public static final String stringConstant56 = StringDecoder.decode("");
    public static final String stringConstant57 = StringDecoder.decode("");
    public static final String stringConstant58 = StringDecoder.decode("");


    /**
     * Because these values are not compile-time constants, compiled callers read the field at run
     * time instead of copying its value into their own code, so a changed result from
     * StringDecoder.decode reaches them without recompiling them.
     */
    public static final String stringConstant59 = StringDecoder.decode("");
    public static final String stringConstant60 = StringDecoder.decode("");
    public static final String stringConstant61 = StringDecoder.decode("");
    public static final String stringConstant62 = StringDecoder.decode("");
    public static final String stringConstant63 = StringDecoder.decode("");
    public static final String stringConstant64 = StringDecoder.decode("");
    public static final String stringConstant65 = StringDecoder.decode("");
    public static final String stringConstant66 = StringDecoder.decode("");
    public static final String stringConstant67 = StringDecoder.decode("");
    public static final String stringConstant68 = StringDecoder.decode("");
    public static final String stringConstant69 = StringDecoder.decode("");
    public static final String stringConstant70 = StringDecoder.decode("");
    public static final String stringConstant71 = StringDecoder.decode("");
    public static final String stringConstant72 = StringDecoder.decode("");
    public static final String stringConstant73 = StringDecoder.decode("");
    public static final String stringConstant74 = StringDecoder.decode("");
    public static final String stringConstant75 = StringDecoder.decode("");
    public static final String stringConstant76 = StringDecoder.decode("");
    public static final String stringConstant77 = StringDecoder.decode("");

    /**
     * Callers reach each value by its field name, so renaming a field breaks every reference to
     * it, even though the stored value is unchanged.
     */
    public static final String stringConstant78 = StringDecoder.decode("");
    public static final String stringConstant79 = StringDecoder.decode("");
    public static final String stringConstant80 = StringDecoder.decode("");
    public static final String stringConstant81 = StringDecoder.decode("");
    public static final String stringConstant82 = StringDecoder.decode("");
    public static final String stringConstant83 = StringDecoder.decode("");
    public static final String stringConstant84 = StringDecoder.decode("");

    public static final String stringConstant85 = StringDecoder.decode("");
    public static final String stringConstant86 = StringDecoder.decode("");
    public static final String stringConstant87 = StringDecoder.decode("");

    /**
     * The blank lines between groups only split up the source; they have no effect on
     * initialization, which treats all the fields as one sequence.
     */
    public static final String stringConstant88 = StringDecoder.decode("");
    public static final String stringConstant89 = StringDecoder.decode("");
    public static final String stringConstant90 = StringDecoder.decode("");
    public static final String stringConstant91 = StringDecoder.decode("");

    public static final String stringConstant92 = StringDecoder.decode("");
    public static final String stringConstant93 = StringDecoder.decode("");
    public static final String stringConstant94 = StringDecoder.decode("");
    public static final String stringConstant95 = StringDecoder.decode("");
    public static final String stringConstant96 = StringDecoder.decode("");
    public static final String stringConstant97 = StringDecoder.decode("");
    public static final String stringConstant98 = StringDecoder.decode("");
    public static final String stringConstant99 = StringDecoder.decode("");
    public static final String stringConstant100 = StringDecoder.decode("");



    /**
     * As static final fields, these cannot be reassigned after initialization by ordinary code, so
     * every reader sees the value produced by the single decode call.
     */
    public static final String stringConstant101 = StringDecoder.decode("");
    public static final String stringConstant102 = StringDecoder.decode("");
    public static final String stringConstant103 = StringDecoder.decode("");
    public static final String stringConstant104 = StringDecoder.decode("");
    public static final String stringConstant105 = StringDecoder.decode("");
    public static final String stringConstant106 = StringDecoder.decode("");
    public static final String stringConstant107 = StringDecoder.decode("");


    public static final String stringConstant108 = StringDecoder.decode("");
    public static final String stringConstant109 = StringDecoder.decode("");
    public static final String stringConstant110 = StringDecoder.decode("");
    public static final String stringConstant111 = StringDecoder.decode("");

    /**
     * The declarations from here to the end of the class follow the same pattern as those above,
     * each holding the result of one decode call made during class initialization.
     */
    public static final String stringConstant112 = StringDecoder.decode("");
    public static final String stringConstant113 = StringDecoder.decode("");
    public static final String stringConstant114 = StringDecoder.decode("");
    public static final String stringConstant115 = StringDecoder.decode("");
    public static final String stringConstant116 = StringDecoder.decode("");
    public static final String stringConstant117 = StringDecoder.decode("");
    public static final String stringConstant118 = StringDecoder.decode("");
    public static final String stringConstant119 = StringDecoder.decode("");
    public static final String stringConstant120 = StringDecoder.decode("");
    public static final String stringConstant121 = StringDecoder.decode("");
    public static final String stringConstant122 = StringDecoder.decode("");
    public static final String stringConstant123 = StringDecoder.decode("");
    public static final String stringConstant124 = StringDecoder.decode("");
    public static final String stringConstant125 = StringDecoder.decode("");
    public static final String stringConstant126 = StringDecoder.decode("");
    public static final String stringConstant127 = StringDecoder.decode("");
    public static final String stringConstant128 = StringDecoder.decode("");
    public static final String stringConstant129 = StringDecoder.decode("");
    public static final String stringConstant130 = StringDecoder.decode("");
    public static final String stringConstant131 = StringDecoder.decode("");
    public static final String stringConstant132 = StringDecoder.decode("");
    public static final String stringConstant133 = StringDecoder.decode("");
    public static final String stringConstant134 = StringDecoder.decode("");
    public static final String stringConstant135 = StringDecoder.decode("");
    public static final String stringConstant136 = StringDecoder.decode("");
    public static final String stringConstant137 = StringDecoder.decode("");
    public static final String stringConstant138 = StringDecoder.decode("");
    public static final String stringConstant139 = StringDecoder.decode("");
    public static final String stringConstant140 = StringDecoder.decode("");
    /**
     * This is the last initializer; once it returns, class initialization is complete and every
     * field holds its value.
     */
    public static final String stringConstant141 = StringDecoder.decode("");



}
