package app.curve11;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * One coordinate of a command argument: a number as it stands, or, written after a '~', an
 * offset from the coordinate of the command's source ("~" alone is no offset).
 */
public class CoordinateValue {

    private final boolean relative;

    private final double value;

    public CoordinateValue(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    /** Reads "~", "~n" or "n" at the reader's cursor. */
    public static CoordinateValue read(StringReader reader) throws CommandSyntaxException {
        return readCentered(reader, false);
    }

    /**
     * As {@link #read}, but when centred is set a whole number written without a point stands for
     * the centre of its block: "3" reads as 3.5. An offset is never moved.
     */
    public static CoordinateValue readCentered(StringReader reader, boolean centred) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '~') {
            reader.skip();
            double offset = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            return new CoordinateValue(true, offset);
        }
        int start = reader.getCursor();
        double value = reader.readDouble();
        if (centred && reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0) {
            value += 0.5;
        }
        return new CoordinateValue(false, value);
    }

    /** The coordinate, given the source's own coordinate on the same axis. */
    public double resolve(double base) {
        return relative ? base + value : value;
    }

    public boolean isRelative() {
        return relative;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CoordinateValue)) {
            return false;
        }
        CoordinateValue other = (CoordinateValue) object;
        return relative == other.relative && Double.compare(value, other.value) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Boolean.hashCode(relative) + Double.hashCode(value);
    }
}
