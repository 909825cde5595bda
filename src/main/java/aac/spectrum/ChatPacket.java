/*
 * Holds one update message made of a UUID, an operation kind and the fields that kind carries,
 * loaded either from a BossInfo snapshot or from a DataStream. write fills the fields by reading
 * the stream and flush emits them. In both, the switch on type picks the same fields in the same
 * order. The three booleans share one byte through encodeFlags and decodeFlags. accept hands the
 * object to a NodeVisitor, and updatePosition walks SampleTable.points under the
 * InterpolationSearch settings.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;
import java.util.UUID;

import app.text.ITextComponent;

import app.pathing.BossBarColor;

import app.curve3.NodeVisitor;

import app.curve6.DataType;

import app.curve12.BossInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app2.BossBarStyle;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class ChatPacket implements Handler {
    private static String[] strings;
    private UUID uuid;
    private DataType type;
    public ITextComponent message;
    private float value;
    private BossBarColor target;
    private BossBarStyle listener;
    private boolean hidden;
    private boolean locked;
    private boolean visible;

    public ChatPacket() {
    }

    /**
     * Copies every field from bossInfo. The type passed in later decides which of them flush
     * actually emits.
     */
    public ChatPacket(DataType type, BossInfo bossInfo) {
        this.type = type;
        this.uuid = bossInfo.getUuid();
        this.message = bossInfo.getName();
        this.value = bossInfo.getPercent();
        this.target = bossInfo.getColor();
        this.listener = bossInfo.getOverlay();
        this.hidden = bossInfo.isDarkenSky();
        this.locked = bossInfo.isPlayEndBossMusic();
        this.visible = bossInfo.isCreateFog();
    }

    @Override
    public void write(DataStream packetBuffer) throws IOException {
        // This reads from the stream. UUID and type come first so the switch can choose which
        // fields follow, and fields the type does not name keep their earlier values.
        this.uuid = packetBuffer.readUuid();
        this.type = packetBuffer.readObject(DataType.class);

        switch (this.type) {
            case ADD:
                this.message = packetBuffer.readComponent();
                this.value = packetBuffer.readFloat();
                this.target = packetBuffer.readObject(BossBarColor.class);
                this.listener = packetBuffer.readObject(BossBarStyle.class);
                // One unsigned byte carries all three booleans and is unpacked by decodeFlags.
                decodeFlags(packetBuffer.readUnsignedByte());
                break;
            case REMOVE:
                break;
            case UPDATE_PERCENT:
                this.value = packetBuffer.readFloat();
                break;
            case UPDATE_NAME:
                this.message = packetBuffer.readComponent();
                break;
            case UPDATE_STYLE:
                this.target = packetBuffer.readObject(BossBarColor.class);
                this.listener = packetBuffer.readObject(BossBarStyle.class);
                break;
            case UPDATE_PROPERTIES:
                decodeFlags(packetBuffer.readUnsignedByte());
                break;
            default:
                break;
        }
    }

    /**
     * Bit 0 sets hidden, bit 1 sets locked and bit 2 sets visible, and higher bits are ignored.
     * For example, 5 (binary 101) gives hidden and visible true and locked false.
     */
    private void decodeFlags(int flags) {
        this.hidden = (flags & 1) > 0;
        this.locked = (flags & 2) > 0;
        this.visible = (flags & 4) > 0;
    }

    @Override
    public void flush(DataStream packetBuffer) throws IOException {
        // Per type, the order here must match write exactly, since the stream carries no tags or
        // lengths to realign on. A null type, as left by the no-argument constructor, makes the
        // enum switch throw NullPointerException.
        packetBuffer.writeUuid(this.uuid);
        packetBuffer.writeObject(this.type);

        switch (this.type) {
            case ADD:
                packetBuffer.writeComponent(this.message);
                packetBuffer.writeFloat(this.value);
                packetBuffer.writeObject(this.target);
                packetBuffer.writeObject(this.listener);
                packetBuffer.writeByte(encodeFlags());
                break;
            case REMOVE:
                break;
            case UPDATE_PERCENT:
                packetBuffer.writeFloat(this.value);
                break;
            case UPDATE_NAME:
                packetBuffer.writeComponent(this.message);
                break;
            case UPDATE_STYLE:
                packetBuffer.writeObject(this.target);
                packetBuffer.writeObject(this.listener);
                break;
            case UPDATE_PROPERTIES:
                packetBuffer.writeByte(encodeFlags());
                break;
            default:
                break;
        }
    }

    /**
     * Does the inverse of decodeFlags, so all three true gives 7 and all false gives 0.
     */
    private int encodeFlags() {
        int flags = 0;
        if (this.hidden) {
            flags |= 1;
        }

        if (this.locked) {
            flags |= 2;
        }

        if (this.visible) {
            flags |= 4;
        }

        return flags;
    }

    public void process(NodeVisitor packetHandler) {
        packetHandler.visit(this);
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public DataType getType() {
        return this.type;
    }

    public ITextComponent getMessage() {
        return this.message;
    }

    public float getValue() {
        return this.value;
    }

    public BossBarColor getTarget() {
        return this.target;
    }

    public BossBarStyle getListener() {
        return this.listener;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void accept(Visitable iNetHandler) {
        // A handler that is not a NodeVisitor makes this cast throw ClassCastException.
        this.process((NodeVisitor) iNetHandler);
    }

    public void updatePosition(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole job goes to wrap with this object and nothing below runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double base = SampleTable.points[0];
        // The do-while body runs at least once, even when count is 0.
        Profiler.mark();
        do {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, end moves forward while the following sample is below base, and
                // next sits tolerance thousandths under base. For example, tolerance 2 with base
                // 1.0 gives next 0.998.
                next = base - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < base) {
                    end++;
                }
                value = base;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples from start. For example,
                // tolerance 3.7 with start 4 gives end 6, and value is then points[4] and next is
                // points[6].
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A window running past count emits nothing, though start still advances below.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // Mode CURRENT keeps value as it is, START takes next, and any other mode uses
                    // the midpoint of next and value.
                    value = InterpolationSearch.mode == Mode.START ? next : 0.5 * (next + value);
                }

                // advance can only be true in PENDING, and only when the start sample lies below
                // base.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Without a window, only the current sampler gets the chosen value at offset
                    // 0.0.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move past the current samples when they were emitted along the curve, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
