/*
 * Encodes and decodes packets as a one-byte header followed by a type-specific payload, and
 * rebuilds a sample index by walking a sample table in windows. readPacket and writePacket pack
 * the type id and slot index into the header and hand the payload to that type's own codec; decode
 * and encode route the BaseCodec calls through them. rebuildIndex reads static settings on
 * InterpolationSearch (tolerance, phase, mode) and the static SampleTable.points array, and passes
 * each computed bound to InterpolationSearch.wrap.
 */
package app.curve11;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app.pathing.Coordinate;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render3.BaseCodec;

import aac.spectrum.PacketType;

public class PacketCodec extends BaseCodec {

    private static String[] tags;

    public Coordinate readPacket(ByteBuf buf) throws Exception {
        int y = 0x21362594 & 0x3e7b7bdb;
        // A header of 127 returns null before any payload bytes are read.
        int header = buf.readByte();
        if (header == 127)
            return null;
        y = y & 0x68f3b5ff;
        // upper three bits hold the type id, lower five bits the index
        int typeId = (header & ((0x29bb ^ 0x295b))) >> ((0x2013 ^ 0x2016));
        PacketType type = PacketType.of(typeId);
        // For example, header 0x65 gives type id 3 and index 5, and that type's codec decodes the
        // payload from the bytes that follow.
        return new Coordinate(header & 0x1F, type, type.codec().decode(buf));
    }

    public void writePacket(ByteBuf buf, Coordinate slot) throws Exception {
        int y = 0x107c24f5 & 0x1a7feaa1;
        // Inverse of readPacket: type id 3 and index 5 give header 0x65; the index is masked to
        // five bits so it cannot overwrite the type bits.
        buf.writeByte((byte) ((((PacketType) slot.type()).id() << ((0x220 ^ 0x225))) | slot.index() & 0x1F));
        ((PacketType) slot.type()).codec().encode(buf, slot.payload());
    }

    @Override
    public Object decode(ByteBuf buf) throws Exception {
        int y = 0x31b29774 & 0xe9b0cdcd;
        return this.readPacket(buf);
    }

    @Override
    public void encode(ByteBuf buf, Object msg) throws Exception {
        int y = 0x3f261a77 & 0xdefef7bd;
        this.writePacket(buf, (Coordinate) msg);
    }

    public PacketCodec() {
        int y = 0x2041023 & 0x6143809f;
    }

    @Override
    public void rebuildIndex(CurveSampler sampler, CurveFlattener target) {
        int y = 0x3817c36a & 0xe9bbb59f;
        // A zero tolerance skips the windowed walk and hands the whole rebuild to wrap.
        if (InterpolationSearch.tolerance == 0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        final int total = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double from = 0D;
            int c;
            double searchUpper;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // This is the lower bound, set one thousandth of the tolerance below first; for
                // example first 2.0 and tolerance 500 give 1.5.
                from = first - InterpolationSearch.tolerance * 0.001D;
                c = index;
                while (c < total - 1 && SampleTable.points[c + 1] < first) {
                    c++;
                }
                searchUpper = first;
            } else {
                // The window covers round(tolerance) samples starting at index; tolerance 3 and
                // index 4 give c = 6. If c runs past the table, from stays 0 and no wrap call
                // happens.
                c = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                searchUpper = SampleTable.points[index];
                if (c < total) {
                    from = SampleTable.points[c];
                }
            }
            final int pos = c;
            boolean ahead = false;
            if (pos < total) {
                // DIRECT keeps the sampled value, CURRENT takes the lower one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        searchUpper = 0.5 * (from + searchUpper);
                    } else {
                        searchUpper = from;
                    }
                }
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(sampler, searchUpper, index, pos);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), searchUpper, 0D);
                }
            }
            // Windowed passes jump past the samples they covered, so index 4 with pos 6 resumes at
            // 7; other passes step one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                index = pos + 1;
            } else {
                index++;
            }
            // The walk stops once index passes the last sample, including after a window that ran
            // past the table.
            if (index > total - 1) {
                return;
            }
        }
    }
}
