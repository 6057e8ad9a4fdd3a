/*
 * Collects static helpers for unrelated jobs: view elevation and shadow padding, argument checks,
 * numeric conversions and equality for script values, a per-scope instruction counter, Bundle
 * reads and writes, fixed-position widget constraints and reflective calls on hidden View members.
 * Instance methods implement several single-method interfaces, among them an identity resource
 * transcoder, a TreeMap constructor, a task continuation that turns failure into IOException, and
 * a clock. The class has no instance fields, so the static instances behave alike and differ only
 * in the interface type they are exposed as. Shared mutable state is limited to the static
 * reflection caches, each filled on first use and not retried.
 */
package app.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import j0.DescendantWalk;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import o3.Command;
import o3.ConfigFlags;
import o3.NumberValue;
import o3.PropertyHolder;
import o3.NullValue;
import o3.NoValuesIterator;
import o3.ScriptValue;
import o3.NoValuesIterable;
import o3.StringValue;
import o3.UndefinedValue;

import o7.NumericNode;

import p4.ShapedDrawable;

import q2.ScriptScope;

import q3.FlagSupplier;

import kotlin.Result;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public class ViewUtilsBase implements y7.ValueMapper, f3.TimeSource, o.CardImpl, FlagSupplier, ObjectConstructor, Continuation, ResourceTranscoder {

    /**
     * Each shared instance is the same stateless object; callers pick the one typed as the
     * interface they need.
     */
    public static final ViewUtilsBase INSTANCE = new ViewUtilsBase();
    public static final ViewUtilsBase secondaryInstance = new ViewUtilsBase();

    public static final int[] pickerAttrs = {android.R.attr.itemBackground, android.R.attr.cursorVisible,
            com.calteto.galiclub.R.attr.cursorColor, com.calteto.galiclub.R.attr.cursorWidth,
            com.calteto.galiclub.R.attr.hideLineWhenFilled, com.calteto.galiclub.R.attr.itemCount,
            com.calteto.galiclub.R.attr.itemHeight, com.calteto.galiclub.R.attr.itemRadius,
            com.calteto.galiclub.R.attr.itemSpacing, com.calteto.galiclub.R.attr.itemWidth,
            com.calteto.galiclub.R.attr.lineColor, com.calteto.galiclub.R.attr.lineWidth,
            com.calteto.galiclub.R.attr.viewType};
    public static final Iterator emptyIterator = new NoValuesIterator();
    public static final Iterable emptyIterable = new NoValuesIterable();
    public static final FlagSupplier nullInstance = new ViewUtilsBase();
    /**
     * Reflection cache for View.mViewFlags: the flag is set after the first lookup whether or not
     * it succeeded, so a missing field is looked up once and the field stays null.
     */
    public static boolean viewFlagsFetched;
    public static Field viewFlagsField;
    public static boolean[] flagArray = new boolean[3];
    public static final int[] circleImageAttrs = {com.calteto.galiclub.R.attr.civ_border_color,
            com.calteto.galiclub.R.attr.civ_border_overlay, com.calteto.galiclub.R.attr.civ_border_width,
            com.calteto.galiclub.R.attr.civ_circle_background_color};
    public static final Continuation rpcCaller = new ViewUtilsBase();
    public static final ViewUtilsBase defaultInstance = new ViewUtilsBase();
    /**
     * Same one-time cache scheme as the view-flags pair, for View.setFrame.
     */
    public static Method setFrameMethod;
    public static boolean setFrameFetched;

    public ViewUtilsBase() {}

    /**
     * Acts only when the background is a ShapedDrawable, and calls updateZ only when the elevation
     * really changes, so repeated calls with the same value do no work.
     */
    public static void setShadowSize(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ShapedDrawable) {
            ShapedDrawable drawable = (ShapedDrawable) background;
            if (drawable.drawableState.elevation != elevation) {
                drawable.drawableState.elevation = elevation;
                drawable.updateZ();
            }
        }
    }

    /**
     * Nothing happens when there is no elevation overlay or it is disabled; otherwise the summed
     * elevation of all View ancestors is stored, e.g. parents at 4 and 2 give 6.
     */
    public static void updateParentOffset(View view, ShapedDrawable drawable) {
        h4.ElevationOverlay overlay = drawable.drawableState.elevationOverlay;
        if (overlay != null && overlay.enabled) {
            float offset = 0.0f;
            ViewParent parent = view.getParent();
            // The loop stops at the first parent that is not a View, so only the view hierarchy
            // counts toward the offset.
            while (parent instanceof View) {
                View parentView = (View) parent;
                offset += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            if (drawable.drawableState.parentElevation != offset) {
                drawable.drawableState.parentElevation = offset;
                drawable.updateZ();
            }
        }
    }

    /**
     * A boxed Kotlin Result holds a Result.Failure on failure; its exception is rethrown, and any
     * other value passes silently.
     */
    public static final void rethrowIfError(Object result) throws Throwable {
        if (result instanceof Result.Failure) {
            throw ((Result.Failure) result).exception;
        }
    }

    /**
     * Copies only the first entry the map's iterator yields into an immutable singleton map; an
     * empty map makes next() throw NoSuchElementException.
     */
    public static final Map singleEntryMap(Map map) {
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        Intrinsics.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * The target must be a StringValue or the cast throws ClassCastException. A member of that
     * name is called with the raw argument list if it is a ScriptFunction; the built-in
     * hasOwnProperty is reached only when the holder has no member of that name, so an own member
     * with that name shadows it.
     */
    public static ScriptValue invokeObjectFunction(PropertyHolder holder, ScriptValue target, ScriptScope scope, List list) {
        StringValue functionName = (StringValue) target;
        if (holder.has(functionName.value)) {
            ScriptValue member = holder.get(functionName.value);
            if (member instanceof o3.ScriptFunction) {
                return ((o3.ScriptFunction) member).call(scope, list);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", functionName.value));
        }
        if ("hasOwnProperty".equals(functionName.value)) {
            checkExactArgs("hasOwnProperty", 1, list);
            // The single argument is evaluated in scope and converted to a string before the
            // lookup; the shared TRUE or FALSE value is returned.
            return holder.has(scope.evaluate((ScriptValue) list.get(0)).asString()) ? ScriptValue.TRUE_VALUE : ScriptValue.FALSE_VALUE;
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", functionName.value));
    }

    /**
     * Stores under the fixed key "value": Double and Long keep their types, any other object is
     * stored as its toString, so Integer 5 becomes the string "5" and a null value throws
     * NullPointerException.
     */
    public static void putValueInBundle(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

    /**
     * Throws when the count differs in either direction, e.g. hasOwnProperty with two arguments
     * reports that it requires 1 parameters and found 2.
     */
    public static void checkExactArgs(String operation, int count, List list) {
        if (list.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", operation, count, list.size()));
        }
    }

    /**
     * Returns the default when the key is absent or mapped to null; otherwise the value must be an
     * instance of type, subclasses included, or an IllegalStateException names the expected and
     * actual classes.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class type, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(value.getClass())) {
            return value;
        }
        throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", key, type.getCanonicalName(), value.getClass().getCanonicalName()));
    }

    /**
     * Lower bound only; combined with checkMaxArgs it expresses a range, e.g. a minimum of 1 and a
     * maximum of 3 accept one to three arguments.
     */
    public static void checkMinArgs(String operation, int count, List list) {
        if (list.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s", operation, count, list.size()));
        }
    }

    public static void checkMaxArgs(String operation, int count, List list) {
        if (list.size() > count) {
            throw new IllegalArgumentException(String.format("%s operation requires at most %s parameters found %s", operation, count, list.size()));
        }
    }

    /**
     * NaN and negatives fail, and a value counts as integral when it equals its floor, so 3.0
     * passes and 3.5 fails; positive infinity equals its floor and passes too.
     */
    public static boolean isNonNegativeInteger(ScriptValue value) {
        if (value == null) {
            return false;
        }
        double number = value.asNumber().doubleValue();
        return !Double.isNaN(number) && number >= 0.0d && Double.valueOf(number).equals(Double.valueOf(Math.floor(number)));
    }

    /**
     * A null or empty id, or one with no entry in Command.BY_ID, ends in IllegalArgumentException;
     * a non-numeric id throws NumberFormatException from parseInt first.
     */
    public static Command getCommandById(String id) {
        Command command = null;
        if (id != null && !id.isEmpty()) {
            int commandId = Integer.parseInt(id);
            command = Command.BY_ID.get(commandId);
        }
        if (command != null) {
            return command;
        }
        throw new IllegalArgumentException(String.format("Unsupported commandId %s", id));
    }

    /**
     * Strict equality: values of different runtime classes are never equal, so the number 1 and
     * the string "1" differ. Undefined and null each equal their own kind, NaN equals nothing
     * including itself, numbers, strings and booleans compare by value, and any other kind
     * compares by reference.
     */
    public static boolean valuesEqual(ScriptValue first, ScriptValue second) {
        if (!first.getClass().equals(second.getClass())) {
            return false;
        }
        if (!(first instanceof UndefinedValue) && !(first instanceof NullValue)) {
            if (first instanceof NumberValue) {
                if (Double.isNaN(first.asNumber().doubleValue()) || Double.isNaN(second.asNumber().doubleValue())) {
                    return false;
                }
                return first.asNumber().equals(second.asNumber());
            } else if (first instanceof StringValue) {
                return first.asString().equals(second.asString());
            } else {
                return first instanceof o3.BooleanValue ? first.asBoolean().equals(second.asBoolean()) : first == second;
            }
        }
        return true;
    }

    // Truncates toward zero and wraps the result into 32 bits.
    public static int toInt32(double value) {
        // NaN, both infinities and both signed zeros map to 0. For 4294967297.5 the floor
        // 4294967297 modulo 2^32 is 1, and -1.5 gives -1; the long cast then keeps the low 32
        // bits, so 3000000000 becomes -1294967296.
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0d) {
            return 0;
        }
        double sign = value > 0.0d ? 1.0d : -1.0d;
        return (int) (long) (Math.floor(Math.abs(value)) * sign % 4.294967296E9);
    }

    /**
     * Masks the signed result to its unsigned 32-bit value, so -1 becomes 4294967295.
     */
    public static long toUint32(double value) {
        return toInt32(value) & 4294967295L;
    }

    /**
     * Rounds toward zero, so 2.7 gives 2.0 and -2.7 gives -2.0; NaN becomes 0, while infinities
     * and both signed zeros are returned unchanged.
     */
    public static double truncateNumber(double value) {
        if (Double.isNaN(value)) {
            return 0.0d;
        }
        return (Double.isInfinite(value) || value == 0.0d || value == -0.0d) ? value : value > 0.0d ? Math.floor(value) : (-1.0d) * Math.floor(Math.abs(value));
    }

    /**
     * NULL_VALUE maps to Java null and EMPTY_VALUE to an empty string; any other value whose
     * number form is NaN is returned as its string, and the rest as their number.
     */
    public static Object toPrimitive(ScriptValue value) {
        if (ScriptValue.NULL_VALUE.equals(value)) {
            return null;
        }
        if (ScriptValue.EMPTY_VALUE.equals(value)) {
            return "";
        }
        return value.asNumber().isNaN() ? value.asString() : value.asNumber();
    }

    /**
     * Acts as an instruction budget kept in the scope: the counter is read, raised by one and
     * written back, and the call that would pass 1,000,000 throws and leaves the stored count as
     * it was.
     */
    public static int incrementCounter(ScriptScope scope) {
        int count = toInt32(scope.lookup("runtime.counter").asNumber() + 1.0d);
        if (count <= 1000000) {
            scope.assign("runtime.counter", new NumberValue(count));
            return count;
        }
        throw new IllegalStateException("Instructions allowed exceeded");
    }

    /**
     * Visits each view the descendant walk yields from view and calls onRelease on its listener
     * holder, first creating and tagging an empty holder when a view has none, so later lookups
     * under that tag find it.
     */
    public static final void notifyPoolingContainers(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        l7.GeneratorIterator iterator = new l7.GeneratorIterator();
        DescendantWalk walk = new DescendantWalk(view, iterator);
        // The iterator and the walk point at each other, and both links are in place before the
        // first hasNext call starts the iteration.
        walk.completion = iterator;
        iterator.nextStep = walk;
        while (iterator.hasNext()) {
            View child = (View) iterator.next();
            p0.PoolingListenerHolder holder = (p0.PoolingListenerHolder) child.getTag(com.calteto.galiclub.R.id.pooling_container_listener_holder_tag);
            if (holder == null) {
                holder = new p0.PoolingListenerHolder();
                child.setTag(com.calteto.galiclub.R.id.pooling_container_listener_holder_tag, holder);
            }
            holder.onRelease();
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns its argument so the check can be used inline in an expression.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Pins a widget directly to fixed positions in the equation system, one axis at a time, when
     * the container's behaviour on that axis is not 2 and the widget's is 4. Each pinned axis gets
     * resolution 2, and an axis left alone keeps -1.
     */
    public static void resolveWidgetConstraints(t.WidgetContainer container, s.EquationSystem system, t.Widget widget) {
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        int[] behaviours = container.dimensionBehaviours;
        if (behaviours[0] != 2 && widget.dimensionBehaviours[0] == 4) {
            int left = widget.leftAnchor.margin;
            int right = container.getWidth() - widget.rightAnchor.margin;
            t.Anchor leftAnchor = widget.leftAnchor;
            leftAnchor.variable = system.createVariable(leftAnchor);
            t.Anchor rightAnchor = widget.rightAnchor;
            rightAnchor.variable = system.createVariable(rightAnchor);
            system.addEquality(widget.leftAnchor.variable, left);
            system.addEquality(widget.rightAnchor.variable, right);
            widget.horizontalResolution = 2;
            widget.x = left;
            // With a container width of 300 and margins of 10 and 20, x is 10 and width is 270;
            // the minimum width can then enlarge it, while the right anchor stays at 280.
            int width = widget.width = right - left;
            int minWidth = widget.minWidth;
            if (width < minWidth) {
                widget.width = minWidth;
            }
        }
        int[] containerBehaviours = container.dimensionBehaviours;
        if (containerBehaviours[1] != 2 && widget.dimensionBehaviours[1] == 4) {
            int top = widget.topAnchor.margin;
            int bottom = container.getHeight() - widget.bottomAnchor.margin;
            t.Anchor topAnchor = widget.topAnchor;
            topAnchor.variable = system.createVariable(topAnchor);
            t.Anchor bottomAnchor = widget.bottomAnchor;
            bottomAnchor.variable = system.createVariable(bottomAnchor);
            system.addEquality(widget.topAnchor.variable, top);
            system.addEquality(widget.bottomAnchor.variable, bottom);
            // The baseline is pinned at top plus baselineDistance when the widget has a baseline
            // or its visibility is 8, e.g. a top margin of 10 and a baseline of 12 give 22.
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                t.Anchor baselineAnchor = widget.baselineAnchor;
                baselineAnchor.variable = system.createVariable(baselineAnchor);
                system.addEquality(widget.baselineAnchor.variable, widget.baselineDistance + top);
            }
            widget.verticalResolution = 2;
            widget.y = top;
            // As on the horizontal axis, the minimum height can enlarge height while the bottom
            // equality stays as computed.
            int height = widget.height = bottom - top;
            int minHeight = widget.minHeight;
            if (height < minHeight) {
                widget.height = minHeight;
            }
        }
    }

    /**
     * The message is turned into text with String.valueOf only on failure, so a null message
     * yields the text "null".
     */
    public static Object requireNonNull(Object value, Object message) {
        if (value != null) {
            return value;
        }
        throw new NullPointerException(String.valueOf(message));
    }

    /**
     * Type 1 yields a cut corner treatment, and 0 or any other value yields a rounded one; each
     * call returns a new instance.
     */
    public static com.google.android.material.shape.CornerTreatment createEngine(int type) {
        return type != 0 ? type != 1 ? new com.google.android.material.shape.RoundedCornerTreatment() : new com.google.android.material.shape.CutCornerTreatment() : new com.google.android.material.shape.RoundedCornerTreatment();
    }

    public static p4.ShapeSettings createEmptyValue() {
        return new p4.ShapeSettings(null);
    }

    public static int dpToPx(int dp) {
        // System metrics are used and the result is
        // truncated, so 10 dp at density 2.625 gives 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Each primitive class, void included, maps to its wrapper, e.g. int to Integer, and reference
     * classes come back as they are. The cast requires the KClass to be a
     * ClassBasedDeclarationContainer.
     */
    public static final Class toBoxedClass(KClass type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Class javaClass = ((ClassBasedDeclarationContainer) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "char":
                return Character.class;
            case "double":
                return Double.class;
            case "byte":
                return Byte.class;
            case "long":
                return Long.class;
            case "boolean":
                return Boolean.class;
            case "float":
                return Float.class;
            case "int":
                return Integer.class;
            case "short":
                return Short.class;
            case "void":
                return Void.class;
            default:
                return javaClass;
        }
    }

    /**
     * Java's % keeps the dividend's sign, so -7 and 3 give -1, which becomes 2 after adding the
     * divisor; for a positive divisor the result lies from 0 to divisor minus 1, and a zero
     * divisor throws ArithmeticException.
     */
    public static final int floorMod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * Does nothing without a connection or when a hint is already set; otherwise copies the hint
     * of the nearest ancestor implementing WithHint. The connection is returned in every case, so
     * a call can wrap the result of creating it.
     */
    public static InputConnection addHintToEditorInfo(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    return inputConnection;
                }
                parent = parent.getParent();
            }
        }
        return inputConnection;
    }

    /**
     * Case-sensitive: only the exact strings GET and HEAD count as safe, so "get" and POST both
     * return true.
     */
    public static boolean isUnsafeMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    // Looks up View.setFrame once via reflection and invokes it.
    public void setFrame(View view, int left, int top, int right, int bottom) {
        // The lookup runs on the first call only; a failure is logged and leaves the method null,
        // after which every call does nothing.
        if (!setFrameFetched) {
            try {
                (setFrameMethod = View.class.getDeclaredMethod("setFrame", int.class, int.class, int.class, int.class)).setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameFetched = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                // The exception thrown inside setFrame is unwrapped and becomes the cause of the
                // RuntimeException.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * The elevation goes into the background's padding along with the card's two flags, with
     * rebounding and redraw only if any of the three changed. Shadow padding is then zero without
     * compat padding, or else the background's computed paddings applied to opposite sides alike.
     */
    public void setMaxElevation(o.CardHost card, float elevation) {
        o.RoundedBackground background = getBackgroundDrawable(card);
        o.CardHost delegate = card;
        boolean useCompatPadding = delegate.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.getPreventCornerOverlap();
        if (elevation != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = elevation;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        if (!delegate.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
        } else {
            float maxElevation = getBackgroundDrawable(card).padding;
            float radius = getBackgroundDrawable(card).radius;
            // Math.ceil rounds fractional padding up, so 3.2 becomes 4.
            int horizontal = (int) Math.ceil(o.ShadowBackground.horizontalPadding(maxElevation, radius, delegate.getPreventCornerOverlap()));
            int vertical = (int) Math.ceil(o.ShadowBackground.verticalPadding(maxElevation, radius, delegate.getPreventCornerOverlap()));
            delegate.setShadowPadding(horizontal, vertical, horizontal, vertical);
        }
    }

    // Replaces the visibility bits of View.mViewFlags via reflection.
    public void setViewFlags(View view, int flags) {
        // The field is looked up on the first call only; a miss is logged once and later calls do
        // nothing.
        if (!viewFlagsFetched) {
            try {
                (viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int current = field.getInt(view);
                // Every bit of the current flags except those in 0xc is kept, then flags is ORed
                // in unmasked, so current 0x1d with flags 0x8 gives 0x19.
                viewFlagsField.setInt(view, flags | current & ~0xc);
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed Java bytes, so any value
     * above -65 is a lead byte or ASCII.
     */
    public static boolean isNotContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * Bytes 0 to 127 are non-negative when signed, while every byte of a multi-byte UTF-8 sequence
     * is negative.
     */
    public static boolean isAscii(byte value) {
        return value >= 0;
    }

    /**
     * True only when every bit of flag is set in flags; a flag of 0 always passes.
     */
    public static final boolean hasFlag(int flags, int flag) {
        return (flag & flags) == flag;
    }

    // Hash map capacity needed to hold the given number of entries.
    public static final int calculateCapacity(int expectedSize) {
        // Negative sizes are returned unchanged, and sizes below 3 get one extra slot. Larger
        // sizes are divided by the 0.75 load factor plus one, e.g. 12 gives 17, and from 2^30 on
        // the result is Integer.MAX_VALUE.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((((float) expectedSize) / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Identity transcoding: the resource is returned as is, and the options are not read.
     */
    @Override
    public Resource transcode(Resource resource, Options options) {
        return resource;
    }

    public float getAlpha(View view) {
        throw null;
    }

    public void setAlpha(View view, float alpha) {
        throw null;
    }

    public void applyGlobalMatrix(View view, Matrix matrix) {
        throw null;
    }

    public void applyLocalMatrix(View view, Matrix matrix) {
        throw null;
    }

    public void clearAlpha(View view) {
        throw null;
    }

    public void saveAlpha(View view) {
        throw null;
    }

    /**
     * Reads the current ConfigFlags limit, narrows it to int by cast and returns it boxed.
     */
    @Override
    public Object getValue() {
        return (int) ConfigFlags.holder.get().getLimit();
    }

    /**
     * A successful task's result is passed on as a Bundle. On failure, including cancellation
     * where the cause is null, the exception is logged under the Rpc tag if debug logging is on,
     * then IOException SERVICE_NOT_AVAILABLE is thrown with the task's exception as cause.
     */
    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            String error = String.valueOf(task.getException());
            // 22 is the length of the message prefix, so the builder is sized for the whole text.
            int length = error.length() + 22;
            Log.d("Rpc", new StringBuilder(length).append("Error making request: ").append(error).toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Each call returns a new, empty TreeMap, so its keys stay in sorted order.
     */
    @Override
    public Object construct() {
        return new TreeMap();
    }

    /**
     * The input must be a NumericNode; its double value is returned boxed.
     */
    @Override
    public Object apply(Object node) {
        return ((NumericNode) node).doubleValue();
    }

    /**
     * Wall-clock milliseconds since the epoch, so the value can jump when the device clock
     * changes.
     */
    public long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * The card's background must be an o.RoundedBackground or the cast throws; the getters below
     * and setMaxElevation all read through here.
     */
    public o.RoundedBackground getBackgroundDrawable(o.CardHost card) {
        return (o.RoundedBackground) card.getCardBackground();
    }

    /**
     * Max elevation is kept in the background's padding field, where setMaxElevation writes it.
     */
    public float getMaxElevation(o.CardHost card) {
        return getBackgroundDrawable(card).padding;
    }

    public float getRadius(o.CardHost card) {
        return getBackgroundDrawable(card).radius;
    }

    /**
     * These constructors ignore their arguments and build the same stateless object as the
     * no-argument one.
     */
    public ViewUtilsBase(String name, String value, boolean enabled) {}

    public ViewUtilsBase(boolean enabled) {}

    public ViewUtilsBase(boolean enabled, Configuration configuration) {}

    public ViewUtilsBase(ConstructorConstructor constructors) {}
}
