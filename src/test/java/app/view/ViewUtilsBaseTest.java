/*
 * Tests the static helpers of ViewUtilsBase and its shared INSTANCE. The helpers cover argument
 * count and value checks, script-style number truncation and 32-bit wrapping, bit and byte tests,
 * equality of script values, and command lookup. They also cover an instruction counter with a
 * limit, calls on object members, class boxing, map helpers, and the constraint step that places
 * match-parent widgets inside a container. Several cases are tables of inputs and expected outputs
 * walked in a loop.
 */
package app.view;

import static app.view.ViewUtilsBase.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.SimpleResource;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import kotlin.Result;
import kotlin.jvm.JvmClassMappingKt;
import o3.BooleanValue;
import o3.Command;
import o3.ConfigFlags;
import o3.NullValue;
import o3.NumberValue;
import o3.PropertyHolder;
import o3.ScriptFunction;
import o3.ScriptValue;
import o3.StringValue;
import o3.UndefinedValue;
import o7.NumericNode;
import org.junit.Test;
import q2.ScriptScope;

public class ViewUtilsBaseTest {

    /**
     * A script function that returns its first argument; it tells a callable member from a plain
     * value and shows that functions compare by identity.
     */
    static class Echo extends ScriptFunction {
        @Override
        public ScriptValue call(ScriptScope scope, List list) {
            return (ScriptValue) list.get(0);
        }
    }

    /**
     * Returns the message of the exception the call must throw, so tests can match exact texts.
     */
    private static String message(Class<? extends Throwable> type, org.junit.function.ThrowingRunnable call) {
        return assertThrows(type, call).getMessage();
    }

    @Test
    public void argumentChecksCompareCountsAndNameTheOperation() {
        List<Integer> two = Arrays.asList(1, 2);
        checkExactArgs("add", 2, two);
        checkMinArgs("add", 2, two);
        checkMaxArgs("add", 2, two);
        // Each message names the operation and gives the required count, then the count found; at
        // most 1 with two found fails.
        assertEquals("add operation requires 3 parameters found 2", message(IllegalArgumentException.class, () -> checkExactArgs("add", 3, two)));
        assertEquals("add operation requires at least 3 parameters found 2", message(IllegalArgumentException.class, () -> checkMinArgs("add", 3, two)));
        assertEquals("add operation requires at most 1 parameters found 2", message(IllegalArgumentException.class, () -> checkMaxArgs("add", 1, two)));
        assertThrows(IllegalArgumentException.class, () -> checkArgument(false));
        // Zero counts as non-negative and is returned unchanged.
        assertEquals(0, checkNonNegative(0));
        assertThrows(IllegalArgumentException.class, () -> checkNonNegative(-1));
        // The given text becomes the exception's message.
        assertEquals("gone", message(NullPointerException.class, () -> requireNonNull(null, "gone")));
    }

    @Test
    public void numberConversionsTruncateAndWrap() {
        // The inputs cover NaN, both infinities, negative zero, fractions, and values just past
        // the 32-bit range.
        double[] in = {Double.NaN, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, -0.0, 1.9, -1.5, 2147483648.0, 4294967297.0, -2147483649.0};
        // 2147483648.0 wraps to -2147483648, 4294967297.0 is 2^32 + 1 and wraps to 1, and
        // -2147483649.0 wraps to 2147483647. NaN and the infinities give 0, and fractions truncate
        // toward zero.
        int[] int32 = {0, 0, 0, 0, 1, -1, -2147483648, 1, 2147483647};
        // Unsigned results read the same 32 bits as 0 to 2^32 - 1: -1.5 truncates to -1, which
        // reads as 4294967295, while 2147483648.0 stays as it is.
        long[] uint32 = {0, 0, 0, 0, 1, 4294967295L, 2147483648L, 1, 2147483647};
        for (int i = 0; i < in.length; i++) {
            assertEquals("toInt32 " + in[i], int32[i], toInt32(in[i]));
            assertEquals("toUint32 " + in[i], uint32[i], toUint32(in[i]));
        }
        double[] truncIn = {Double.NaN, -2.7, 2.7, -0.0, Double.NEGATIVE_INFINITY};
        // Truncation keeps negative zero and leaves infinities alone, but NaN becomes 0.0.
        double[] truncOut = {0.0, -2.0, 2.0, -0.0, Double.NEGATIVE_INFINITY};
        for (int i = 0; i < truncIn.length; i++) {
            // Boxed Doubles compare with equals, which tells -0.0 from 0.0, so the sign of zero is
            // checked too.
            assertEquals(Double.valueOf(truncOut[i]), Double.valueOf(truncateNumber(truncIn[i])));
        }
        // The result takes the divisor's sign: -7 = 3 * -3 + 2, so the answer is 2, not -1.
        assertEquals(2, floorMod(-7, 3));
        assertEquals(1, floorMod(7, 3));
        assertThrows(ArithmeticException.class, () -> floorMod(1, 0));
        int[] sizes = {-1, 0, 2, 3, 12, 1 << 30};
        // For these sizes the capacity is size / 0.75 + 1 truncated: 2 gives 3, 3 gives 5 and 12
        // gives 17. 0 gives 1, -1 is returned as it is, and 1 << 30 gives Integer.MAX_VALUE.
        int[] capacities = {-1, 1, 3, 5, 17, Integer.MAX_VALUE};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(capacities[i], calculateCapacity(sizes[i]));
        }
    }

    @Test
    public void bitAndByteChecks() {
        // 0b100 is set within 0b110, but 0b101 also needs bit 0, which 0b110 lacks.
        assertTrue(hasFlag(0b110, 0b100));
        assertFalse(hasFlag(0b110, 0b101));
        // The two ends of the UTF-8 continuation range, 0x80 and 0xBF, report false, while the
        // lead byte 0xC3 reports true.
        assertFalse(isNotContinuationByte((byte) 0x80));
        assertFalse(isNotContinuationByte((byte) 0xBF));
        assertTrue(isNotContinuationByte((byte) 0xC3));
        // 0x7F is the highest ASCII byte; 0xC3 is negative as a Java byte and is not ASCII.
        assertTrue(isAscii((byte) 0x7F));
        assertFalse(isAscii((byte) 0xC3));
        assertFalse(isUnsafeMethod("GET"));
        // GET is not unsafe, but POST and lowercase get are, so the method name is compared
        // case-sensitively.
        assertTrue(isUnsafeMethod("POST") && isUnsafeMethod("get"));
    }

    @Test
    public void valuesEqualComparesWithinOneKind() {
        ScriptValue nan = new NumberValue(Double.NaN);
        ScriptValue echo = new Echo();
        // NaN never equals itself, and a number does not equal a string with the same text.
        assertFalse(valuesEqual(nan, nan));
        assertTrue(valuesEqual(new NumberValue(2), new NumberValue(2)));
        assertFalse(valuesEqual(new NumberValue(2), new StringValue("2")));
        assertTrue(valuesEqual(new NullValue(), new NullValue()));
        assertTrue(valuesEqual(new UndefinedValue(), new UndefinedValue()));
        assertFalse(valuesEqual(new NullValue(), new UndefinedValue()));
        assertTrue(valuesEqual(new StringValue("a"), new StringValue("a")));
        assertFalse(valuesEqual(new StringValue("a"), new StringValue("b")));
        // Booleans compare by value, so the shared TRUE_VALUE equals a new BooleanValue(true).
        assertTrue(valuesEqual(ScriptValue.TRUE_VALUE, new BooleanValue(true)));
        assertFalse(valuesEqual(ScriptValue.TRUE_VALUE, ScriptValue.FALSE_VALUE));
        // Functions compare by identity: an Echo equals itself but not another Echo.
        assertTrue(valuesEqual(echo, echo));
        assertFalse(valuesEqual(echo, new Echo()));
    }

    @Test
    public void scriptValueChecksAndConversions() {
        ScriptValue[] values = {null, new NumberValue(3), new NumberValue(-0.0), new NumberValue(Double.POSITIVE_INFINITY),
                new StringValue("4"), new NumberValue(2.5), new NumberValue(-1), new NumberValue(Double.NaN)};
        // -0.0, infinity and the string 4 count as non-negative integers; null, 2.5, -1 and NaN do
        // not.
        boolean[] nonNegativeInteger = {false, true, true, true, true, false, false, false};
        for (int i = 0; i < values.length; i++) {
            assertEquals("value " + i, nonNegativeInteger[i], isNonNegativeInteger(values[i]));
        }
        // Null turns into Java null, the empty string stays a string, and the string 12 becomes
        // the double 12.0.
        assertNull(toPrimitive(new NullValue()));
        assertEquals("", toPrimitive(new StringValue("")));
        assertEquals(12.0, toPrimitive(new StringValue("12")));
    }

    @Test
    public void commandsAreFoundByNumericId() {
        // Building a Command with id 42 is enough for it to be found by the text 42.
        Command command = new Command(42);
        assertSame(command, getCommandById("42"));
        assertEquals("Unsupported commandId 43", message(IllegalArgumentException.class, () -> getCommandById("43")));
        // The message appends the id as given, so null prints as null, while x fails to parse and
        // throws NumberFormatException.
        assertEquals("Unsupported commandId ", message(IllegalArgumentException.class, () -> getCommandById("")));
        assertEquals("Unsupported commandId null", message(IllegalArgumentException.class, () -> getCommandById(null)));
        assertThrows(NumberFormatException.class, () -> getCommandById("x"));
    }

    @Test
    public void counterStopsAtItsLimit() {
        ScriptScope scope = new ScriptScope();
        // Starts one below the limit: the first increment returns 1000000, and the next throws and
        // leaves the stored value at 1000000.
        scope.assign("runtime.counter", new NumberValue(999999));
        assertEquals(1000000, incrementCounter(scope));
        assertEquals("Instructions allowed exceeded", message(IllegalStateException.class, () -> incrementCounter(scope)));
        assertEquals(1000000.0, scope.lookup("runtime.counter").asNumber(), 0.0);
    }

    @Test
    public void objectFunctionsPreferOwnMembers() {
        Map<String, ScriptValue> members = new TreeMap<>();
        members.put("echo", new Echo());
        members.put("size", new NumberValue(1));
        // Only has and get are defined, both backed by the members map, so every member lookup in
        // these calls goes through them.
        PropertyHolder holder = new PropertyHolder() {
            public boolean has(String name) { return members.containsKey(name); }
            public ScriptValue get(String name) { return members.get(name); }
        };
        ScriptScope scope = new ScriptScope();
        List<ScriptValue> args = Collections.singletonList(new StringValue("size"));
        // echo is a member function, so it is called with args and Echo hands back that same
        // StringValue.
        assertSame(args.get(0), invokeObjectFunction(holder, new StringValue("echo"), scope, args));
        // hasOwnProperty is not a member yet still answers whether its first argument names a
        // member: size does, x does not.
        assertSame(ScriptValue.TRUE_VALUE, invokeObjectFunction(holder, new StringValue("hasOwnProperty"), scope, args));
        assertSame(ScriptValue.FALSE_VALUE, invokeObjectFunction(holder, new StringValue("hasOwnProperty"), scope, Collections.singletonList(new StringValue("x"))));
        // size exists but holds a number, so calling it fails; pop is found neither among the
        // members nor elsewhere.
        assertEquals("size is not a function", message(IllegalArgumentException.class, () -> invokeObjectFunction(holder, new StringValue("size"), scope, args)));
        assertEquals("Object has no function pop", message(IllegalArgumentException.class, () -> invokeObjectFunction(holder, new StringValue("pop"), scope, args)));
    }

    @Test
    public void typesAndMapsConvert() throws Throwable {
        // Primitive Kotlin classes map to their wrapper classes, void maps to Void, and String
        // maps to itself.
        Class[] types = {int.class, char.class, void.class, boolean.class, String.class};
        Class[] boxed = {Integer.class, Character.class, Void.class, Boolean.class, String.class};
        for (int i = 0; i < types.length; i++) {
            assertEquals(boxed[i], toBoxedClass(JvmClassMappingKt.getKotlinClass(types[i])));
        }
        assertThrows(NullPointerException.class, () -> toBoxedClass(null));
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", 2);
        // Keeps only the first entry in insertion order, as an unmodifiable map; an empty map
        // throws NoSuchElementException.
        Map single = singleEntryMap(map);
        assertEquals(Collections.singletonMap("a", 1), single);
        assertThrows(UnsupportedOperationException.class, () -> single.put("c", 3));
        assertThrows(NoSuchElementException.class, () -> singleEntryMap(new LinkedHashMap()));
        // A plain value passes, and a Result.Failure rethrows the very exception it wraps.
        rethrowIfError("fine");
        IllegalStateException failure = new IllegalStateException();
        assertSame(failure, assertThrows(IllegalStateException.class, () -> rethrowIfError(new Result.Failure(failure))));
        // Kind 1 gives CutCornerTreatment; 0 and 5 give RoundedCornerTreatment.
        assertTrue(createEngine(0) instanceof RoundedCornerTreatment);
        assertTrue(createEngine(1) instanceof CutCornerTreatment);
        assertTrue(createEngine(5) instanceof RoundedCornerTreatment);
    }

    @Test
    public void interfaceMethodsMapCreateAndConvert() {
        ViewUtilsBase utils = INSTANCE;
        assertEquals(1000000, utils.getValue());
        // (1L << 32) + 5 reads back as 5, so only the low 32 bits count; the old flags are put
        // back in finally so other tests see the default 1000000.
        ConfigFlags previous = ConfigFlags.holder.getAndSet(new ConfigFlags((1L << 32) + 5));
        try {
            assertEquals(5, utils.getValue());
        } finally {
            ConfigFlags.holder.set(previous);
        }
        SimpleResource<String> resource = new SimpleResource<>("image");
        // transcode hands back the same resource object.
        assertSame(resource, utils.transcode(resource, new Options()));
        Object first = utils.construct();
        // construct gives a new empty TreeMap on each call.
        assertTrue(first instanceof TreeMap && ((TreeMap) first).isEmpty());
        assertNotSame(first, utils.construct());
        // apply reads a NumericNode's number as a double.
        assertEquals(7.0, utils.apply(new NumericNode(7)));
        // The shared empty iterator and iterable yield nothing.
        assertFalse(emptyIterator.hasNext() || emptyIterable.iterator().hasNext());
    }

    @Test
    public void constraintsPinMatchParentWidgetsToTheContainer() {
        // The container is 300 by 200, and the widget matches the parent on both axes, with
        // margins and a minimum width.
        t.WidgetContainer container = new t.WidgetContainer();
        container.width = 300;
        container.height = 200;
        t.Widget widget = new t.Widget();
        widget.dimensionBehaviours[0] = 4;
        widget.dimensionBehaviours[1] = 4;
        widget.leftAnchor.margin = 10;
        widget.rightAnchor.margin = 20;
        widget.minWidth = 280;
        widget.topAnchor.margin = 5;
        widget.bottomAnchor.margin = 5;
        widget.baselineDistance = 12;
        s.EquationSystem system = new s.EquationSystem();
        resolveWidgetConstraints(container, system, widget);
        int[] got = {widget.horizontalResolution, widget.x, widget.width, widget.leftAnchor.variable.value, widget.rightAnchor.variable.value,
                widget.verticalResolution, widget.y, widget.height, widget.bottomAnchor.variable.value, widget.baselineAnchor.variable.value};
        // Horizontally, x is the left margin 10 and the right variable is 300 - 20 = 280; the
        // width 280 equals minWidth, above 300 - 10 - 20 = 270. Vertically, y is 5, the height is
        // 200 - 5 - 5 = 190, the bottom variable is 200 - 5 = 195, and the baseline variable is y
        // + 12 = 17.
        assertArrayEquals(new int[] {2, 10, 280, 10, 280, 2, 5, 190, 195, 17}, got);

        // A container that wraps its content leaves that axis unresolved; no baseline without distance or GONE.
        container.dimensionBehaviours[0] = 2;
        t.Widget other = new t.Widget();
        other.dimensionBehaviours[0] = 4;
        other.dimensionBehaviours[1] = 4;
        resolveWidgetConstraints(container, system, other);
        assertArrayEquals(new int[] {-1, 2}, new int[] {other.horizontalResolution, other.verticalResolution});
        // With the horizontal axis unresolved, the left anchor gets no variable.
        assertNull(other.leftAnchor.variable);
        assertNull(other.baselineAnchor.variable);
    }
}
