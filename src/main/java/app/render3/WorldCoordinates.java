/*
 * Holds three coordinate values and turns them into positions. The static parsers read three
 * space-separated values from a command string, and an instance resolves them against a command
 * source's position or rotation. The parsers rewind the reader to where they began before throwing
 * when a separator is missing. traceLine walks the shared SampleTable points, choosing a value and
 * a span on each step from the static InterpolationSearch tolerance, phase and mode, and passes
 * each choice to InterpolationSearch.wrap.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve6.ExceptionTypes;

import app.audio.resample2.MovementInput;

import app.curve11.CoordinateValue;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app5.Selector;

import app.curve18.Vec3;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.CommandSource;

public class WorldCoordinates implements Selector {

    private final CoordinateValue xCoordinate;
    private final CoordinateValue yCoordinate;
    private final CoordinateValue zCoordinate;

    public WorldCoordinates(final CoordinateValue x, final CoordinateValue y, final CoordinateValue z) {
        this.xCoordinate = x;
        this.yCoordinate = y;
        this.zCoordinate = z;
    }

    @Override
    public Vec3 toNode(CommandSource commandSource) {

        // Each component resolves against the matching axis of the source position.
        Vec3 vec3d = commandSource.getPosition();
        return new Vec3(this.xCoordinate.resolve(vec3d.x),
                this.yCoordinate.resolve(vec3d.y),
                this.zCoordinate.resolve(vec3d.z));

    }

    @Override
    public MovementInput toIndex(CommandSource commandSource) {
        // Only the x and y components are used here, resolved against the rotation's x and y and
        // narrowed to float; the z component plays no part.
        MovementInput Vec2f = commandSource.getRotation();
        return new MovementInput((float)this.xCoordinate.resolve(Vec2f.x), (float)this.yCoordinate.resolve(Vec2f.y));
    }

    /**
     * These three checks each report whether one component, x, y and z in turn, is relative.
     */
    @Override
    public boolean isReady() {
        return this.xCoordinate.isRelative();
    }

    @Override
    public boolean isEmpty() {
        return this.yCoordinate.isRelative();
    }

    @Override
    public boolean isClosed() {
        return this.zCoordinate.isRelative();
    }

    public static WorldCoordinates parse(StringReader stringReader) throws CommandSyntaxException {
        // The start cursor is kept so that a failure rewinds the reader and the error context
        // points at the start of the coordinates. For input "1 2", y is read, no space follows,
        // and the cursor returns to the '1'.
        int start = stringReader.getCursor();
        CoordinateValue x = CoordinateValue.read(stringReader);
        // A single space must follow each of the first two values; end of input or any other
        // character there is reported as incomplete.
        if (stringReader.canRead() && stringReader.peek() == ' ') {
            stringReader.skip();
            CoordinateValue y = CoordinateValue.read(stringReader);
            if (stringReader.canRead() && stringReader.peek() == ' ') {
                stringReader.skip();
                CoordinateValue z = CoordinateValue.read(stringReader);
                return new WorldCoordinates(x, y, z);
            } else {
                stringReader.setCursor(start);
                throw ExceptionTypes.INCOMPLETE_COORDINATES.createWithContext(stringReader);
            }
        } else {
            stringReader.setCursor(start);
            throw ExceptionTypes.INCOMPLETE_COORDINATES.createWithContext(stringReader);
        }
    }

    public static WorldCoordinates parseCentered(StringReader stringReader, boolean centred) throws CommandSyntaxException {
        int start = stringReader.getCursor();
        // Only x and z honour the centred flag.
        CoordinateValue x = CoordinateValue.readCentered(stringReader, centred);
        if (stringReader.canRead() && stringReader.peek() == ' ') {
            stringReader.skip();
            // Fixed false, independent of centred.
            CoordinateValue y = CoordinateValue.readCentered(stringReader, false);
            if (stringReader.canRead() && stringReader.peek() == ' ') {
                stringReader.skip();
                CoordinateValue z = CoordinateValue.readCentered(stringReader, centred);
                return new WorldCoordinates(x, y, z);
            } else {
                stringReader.setCursor(start);
                throw ExceptionTypes.INCOMPLETE_COORDINATES.createWithContext(stringReader);
            }
        } else {
            stringReader.setCursor(start);
            throw ExceptionTypes.INCOMPLETE_COORDINATES.createWithContext(stringReader);
        }
    }

    public static WorldCoordinates origin() {
        return new WorldCoordinates(new CoordinateValue(true, 0.0), new CoordinateValue(true, 0.0), new CoordinateValue(true, 0.0));
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof WorldCoordinates)) {
            return false;
        } else {
            WorldCoordinates worldCoordinates = (WorldCoordinates)object;
            // Instances are equal only when all three components match in order, and hashCode
            // combines the same three components, so equal instances hash alike.
            if (this.xCoordinate.equals(worldCoordinates.xCoordinate)) {
                return !this.yCoordinate.equals(worldCoordinates.yCoordinate) ? false : this.zCoordinate.equals(worldCoordinates.zCoordinate);
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int i = this.xCoordinate.hashCode();
        i = 31 * i + this.yCoordinate.hashCode();
        i = 31 * i + this.zCoordinate.hashCode();
        return i;
    }

    public void traceLine(CurveSampler curveSampler, CurveFlattener curveFlattener) {
        // A zero tolerance skips the sampling loop entirely and hands this object and the sampler
        // to wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        // SampleTable.points must hold at least one entry, since index 0 is read before any bound
        // check; startValue is read once here and not changed inside the loop.
        int startIndex = 0;
        int n = CurveSampler.count();
        double startValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double endValue = 0.0;
            int index;
            double value;
            int endIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // endValue sits tolerance thousandths below startValue, so startValue 5.0 and
                // tolerance 2.0 give 4.998.
                endValue = startValue - InterpolationSearch.tolerance * 0.001;
                index = startIndex;
                // advance while the next sample stays below the first one
                while (index < n - 1 && SampleTable.points[index + 1] < startValue) {
                    index++;
                }
                value = startValue;
                endIndex = index;
            } else {
                // the tolerance is used as a step count here
                index = MathUtil.floor(InterpolationSearch.tolerance) + startIndex - 1;
                // For tolerance 4.7 and startIndex 2, floor gives 4 and index becomes 5, so the
                // span covers samples 2 through 5.
                value = SampleTable.points[startIndex];
                endIndex = index;
                // When the span runs past the table, endValue stays 0.0 but is never used, because
                // endIndex >= n skips the wrap calls below.
                if (index < n) {
                    endValue = SampleTable.points[index];
                }
            }

            boolean ranged;
            // Only the ACTIVE branch can reach this, since the other branch stops index at n-1;
            // the next index then exceeds n-1 and the loop ends.
            if (endIndex >= n) {
                ranged = false;
            } else {
                // CURRENT keeps value, START takes endValue, and any other mode takes the
                // midpoint, so value 2.0 and endValue 6.0 give 4.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }

                // Only the PENDING phase can use the range call, and only when the current sample
                // lies below the first one.
                ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startIndex] < startValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(curveSampler, value, startIndex, endIndex);
                } else {
                    // This call passes a single value with the sampler's current object and 0.0,
                    // not the span.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextIndex;
            // The range path resumes after the span it covered; the other path moves one sample
            // on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                nextIndex = endIndex + 1;
            } else {
                nextIndex = startIndex + 1;
            }

            startIndex = nextIndex;
            // With n 5 and an ACTIVE tolerance of 4, the first pass covers 0 to 3. The second
            // starts at 4, its span ends at 7 past the table, and the loop returns after it.
            if (nextIndex > n - 1) {
                return;
            }
        }
    }
}
