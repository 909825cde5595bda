/*
 * Builds two lookup tables at class initialization and, in scanBounds, walks the shared
 * SampleTable.points array from index 0, passing stretches of it to InterpolationSearch.wrap. Both
 * the static block and scanBounds pick their next state from bit tests on a local int mask, foo.
 * That mask is only ever narrowed with AND and starts from a constant, so the route is fixed
 * except for the runtime tests on tolerance, phase, mode, count, sample values and
 * NoSuchFieldError. The static block fills cellMap and kindMap with the values 1, 2 and 3, indexed
 * by enum ordinal. scanBounds reads the static InterpolationSearch.tolerance, phase and mode on
 * every pass, so those must be set before it is called.
 */
package app4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Cell;

import goal.Kind;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Holds the two static ordinal tables and the sample scan; it declares no instance fields, and
 * scanBounds passes the instance itself as the first argument to wrap when tolerance is zero.
 */
public class SwitchMapHolder {
    
    private static String[] labels;

    // Ordinal lookup tables for Kind and Cell, filled in by the static initializer.
    public static int[] kindMap;
    /**
     * After the static block finishes, cellMap holds 1 at Cell.OPEN's ordinal and 2 at
     * Cell.CLOSED's, and kindMap holds 1, 2 and 3 at the ordinals of LINE, QUAD and CUBIC; every
     * other slot keeps the array default of 0.
     */
    public static int[] cellMap;
    
    /**
     * Runs once when the class is initialized. From the start mask the entry tests allocate
     * cellMap, then the switch visits states 0 through 9 in order and ends in the default state.
     * The resulting order of effects is: allocate cellMap, write OPEN, write CLOSED, allocate
     * kindMap, write LINE, QUAD and CUBIC. From state 0's AND onward foo stays at 0xF9E02C38, so
     * each later state's tests see the same bits.
     */
    static
    {
    if (2 == 0)
        {
        outerPrint:
        while (true)
            {
            System.out.println("#0");
            if (2 != 0)
                {
                innerPrint:
                while (true)
                    {
                    System.out.println("#1");
                    if (2 == 0)
                        {
                        break;
                        }
                    while (true)
                        {
                        System.out.println("#2");
                        if (2 != 0)
                            {
                            while (true)
                                {
                                System.out.println("#3");
                                if (2 == 0)
                                    {
                                    continue innerPrint;
                                    }
                                while (true)
                                    {
                                    System.out.println("#4");
                                    if (2 != 0)
                                        {
                                        System.out.println("#5");
                                        if (2 != 0)
                                            {
                                            break outerPrint;
                                            }
                                        break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    
    // Each byte of 0xF9E86CB9 is a bit subset of the matching byte of 0xFBEB6CBB (F9 of FB, E8 of
    // EB, 6C of 6C, B9 of BB), so foo starts as 0xF9E86CB9. In that value bits 64, 2 and
    // 0x00100000 are clear, and bits 1024, 0x10000000, 0x00200000, 8 and 16 are set.
    int foo = 0xF9E86CB9 & 0xFBEB6CBB;

    // Flattened state machine: foo carries the branch mask, nextStep the current state.
    loop:
    for (;;)
        {
        // nextStep is chosen afresh here each time control returns through continue loop; the
        // states reach this point only through their continue loop statements.
        int nextStep;
        // With foo = 0xF9E86CB9 the tests read: 64 clear, 0x00100000 clear, 1024 set, 0x10000000
        // set, 64 clear, 0x00200000 set, 8 set, 16 set, 8 set, 2 clear. That lands in the final
        // else, which allocates cellMap and starts at state 0.
        if ((foo & 64) == 0)
            {
            if ((foo & 0x00100000) == 0)
                {
                if ((foo & 1024) == 0)
                    {
                    foo &= 0xF3A64530;
                    nextStep = 8;
                    }
                else if ((foo & 0x10000000) == 0)
                    {
                    foo &= 0x5A0E8CE4;
                    nextStep = 7;
                    }
                else if ((foo & 64) == 0)
                    {
                    if ((foo & 0x00200000) == 0)
                        {
                        foo &= 0x74A3B434;
                        nextStep = 5;
                        }
                    else if ((foo & 0x00200000) != 0)
                        {
                        if ((foo & 8) != 0)
                            {
                            if ((foo & 16) == 0)
                                {
                                foo &= 0xC59824D5;
                                nextStep = 2;
                                }
                            else if ((foo & 8) == 0)
                                {
                                foo &= 0x7C80D79B;
                                nextStep = 1;
                                }
                            else if ((foo & 2) != 0)
                                {
                                foo &= 0xA34F61E4;
                                nextStep = 0;
                                }
                            else
                                {
                                // This is the branch the start mask reaches. 0xF9E86CB9 &
                                // 0xF9E9AF38 = 0xF9E82C38, which clears bits 0x4000, 0x80 and 1
                                // before the table exists.
                                foo &= 0xF9E9AF38;
                                // Sized by Cell.values().length, so every constant's ordinal, from
                                // 0 to length - 1, is a valid index. The slots start at 0 until
                                // states 0 and 2 write into them.
                                cellMap = new int[Cell.values().length];
                                nextStep = 0;
                                }
                            }
                        else
                            {
                            nextStep = 3;
                            }
                        }
                    else
                        {
                        nextStep = 4;
                        }
                    }
                else
                    {
                    nextStep = 6;
                    }
                }
            else
                {
                nextStep = 9;
                }
            }
        else
            {
            nextStep = 10;
            }

        // Inner dispatcher. A plain continue re-runs the switch with the new nextStep without
        // repeating the entry tests; continue loop goes back to those tests; break loop ends the
        // machine. Every case sets nextStep or leaves through a labelled jump before its closing
        // continue, so no case falls through into the next one.
        for (;;)
            {
            switch (nextStep)
                {
                // State 0 writes the OPEN entry. With foo = 0xF9E82C38 each nested test passes
                // (64, 2 and 0x04000000 clear; 0x800, 1024, 0x01000000, 0x08000000 and 0x40000000
                // set) down to bit 32. Because 32 is set, the innermost continue loop is skipped
                // and the write happens.
                case 0:
                    try
                        {
                        if ((foo & 64) == 0)
                            {
                            if ((foo & 0x00000800) != 0)
                                {
                                if ((foo & 1024) != 0)
                                    {
                                    if ((foo & 0x7FFFFFFF) != 0)
                                        {
                                        if ((foo & 0x01000000) != 0)
                                            {
                                            if ((foo & 0x08000000) != 0)
                                                {
                                                if ((foo & 2) == 0)
                                                    {
                                                    if ((foo & 2) == 0)
                                                        {
                                                        if ((foo & 0x40000000) != 0)
                                                            {
                                                            if ((foo & 0x04000000) == 0)
                                                                {
                                                                if ((foo & 32) == 0)
                                                                    {
                                                                    // Taken only when bit 32 is clear; it would restart
                                                                    // at the entry tests with the current mask instead
                                                                    // of writing the entry.
                                                                    continue loop;
                                                                    }
                                                                // The AND with 0xFBE4FEBD clears bit 0x00080000 (E8
                                                                // & E4 = E0), giving 0xF9E02C38. Every later AND on
                                                                // this path keeps each set bit of that value, so foo
                                                                // does not change again.
                                                                foo &= 0xFBE4FEBD;
                                                                // 0x35 is 0b110101, whose low two bits are 01, so
                                                                // 0x35 & 3 = 1 and the OPEN slot holds 1.
                                                                SwitchMapHolder.cellMap[Cell.OPEN.ordinal()] = 0x35 & 3;
                                                                nextStep = 1;
                                                                continue;
                                                                }
                                                            foo &= 0xEB1E96D6;
                                                            nextStep = 1;
                                                            continue;
                                                            }
                                                        foo &= 0x86C10C48;
                                                        nextStep = 2;
                                                        continue;
                                                        }
                                                    nextStep = 3;
                                                    continue;
                                                    }
                                                foo &= 0x231FCF32;
                                                nextStep = 4;
                                                continue;
                                                }
                                            foo &= 0xBD198488;
                                            nextStep = 5;
                                            continue;
                                            }
                                        foo &= 0x320C9FBB;
                                        nextStep = 6;
                                        continue;
                                        }
                                    nextStep = 7;
                                    continue;
                                    }
                                nextStep = 8;
                                continue;
                                }
                            foo &= 0x70372B2F;
                            nextStep = 9;
                            continue;
                            }
                        }
                    catch (NoSuchFieldError ignored)
                        {
                        // Reached when resolving Cell.OPEN throws NoSuchFieldError, as the JVM
                        // does when the loaded Cell enum lacks that constant. The slot stays 0,
                        // and the machine skips state 1, which writes nothing, to go on to the
                        // CLOSED write in state 2.
                        nextStep = 2;
                        continue;
                        }
                    nextStep = 10;
                    continue;
                // State 1 writes no entry and only steers. Bit 8 is set, so the first test falls
                // through. In the nested chain 0x08000000, 0x10000000, 0x00800000 and 1024 are set
                // and 2, 4 and 0x04000000 are clear, which ends at the AND with 0xFDE9ADFE and
                // state 2.
                case 1:
                    if ((foo & 8) == 0)
                        {
                        foo &= 0x523DCC57;
                        nextStep = 10;
                        continue;
                        }
                    if ((foo & 64) == 0)
                        {
                        if ((foo & 0x08000000) != 0)
                            {
                            if ((foo & 0x10000000) != 0)
                                {
                                if ((foo & 0x00800000) != 0)
                                    {
                                    if ((foo & 2) == 0)
                                        {
                                        if ((foo & 0x10000000) != 0)
                                            {
                                            if ((foo & 1024) != 0)
                                                {
                                                if ((foo & 0x10000000) != 0)
                                                    {
                                                    if ((foo & 4) != 0)
                                                        {
                                                        foo &= 0xF03A68F4;
                                                        nextStep = 0;
                                                        continue;
                                                        }
                                                    if ((foo & 0x04000000) != 0)
                                                        {
                                                        foo &= 0xA33221F0;
                                                        continue loop;
                                                        }
                                                    // 0xF9E02C38 & 0xFDE9ADFE leaves foo unchanged,
                                                    // because every set bit of foo is also set in the
                                                    // mask.
                                                    foo &= 0xFDE9ADFE;
                                                    nextStep = 2;
                                                    continue;
                                                    }
                                                nextStep = 2;
                                                continue;
                                                }
                                            nextStep = 3;
                                            continue;
                                            }
                                        nextStep = 4;
                                        continue;
                                        }
                                    nextStep = 5;
                                    continue;
                                    }
                                nextStep = 6;
                                continue;
                                }
                            nextStep = 7;
                            continue;
                            }
                        nextStep = 8;
                        continue;
                        }
                    nextStep = 9;
                    continue;
                // State 2 writes the CLOSED entry. For 0xF9E02C38 all eleven nested tests hold:
                // bits 0x00100000 and 4 are clear, and the others tested are set.
                case 2:
                    try
                        {
                        if ((foo & 0x01000000) != 0)
                            {
                            if ((foo & 0x00400000) != 0)
                                {
                                if ((foo & 0x00000800) != 0)
                                    {
                                    if ((foo & 0x10000000) != 0)
                                        {
                                        if ((foo & 16) != 0)
                                            {
                                            if ((foo & 1024) != 0)
                                                {
                                                if ((foo & 0x00100000) == 0)
                                                    {
                                                    if ((foo & 4) == 0)
                                                        {
                                                        if ((foo & 0x00000800) != 0)
                                                            {
                                                            if ((foo & 0x08000000) != 0)
                                                                {
                                                                if ((foo & 0x10000000) != 0)
                                                                    {
                                                                    foo &= 0xFBFCBEFC;
                                                                    // 0x2C02 (0010 1100 0000 0010) and 0x412A (0100 0001
                                                                    // 0010 1010) share only bit 2, so the CLOSED slot
                                                                    // holds 2. The AND with 0xFBFCBEFC just before it
                                                                    // leaves foo unchanged.
                                                                    SwitchMapHolder.cellMap[Cell.CLOSED.ordinal()] = 0x2C02 & 0x412A;
                                                                    nextStep = 3;
                                                                    continue;
                                                                    }
                                                                foo &= 0x185467E6;
                                                                continue loop;
                                                                }
                                                            nextStep = 0;
                                                            continue;
                                                            }
                                                        foo &= 0x0206DC03;
                                                        nextStep = 1;
                                                        continue;
                                                        }
                                                    nextStep = 3;
                                                    continue;
                                                    }
                                                nextStep = 4;
                                                continue;
                                                }
                                            nextStep = 5;
                                            continue;
                                            }
                                        nextStep = 6;
                                        continue;
                                        }
                                    nextStep = 7;
                                    continue;
                                    }
                                nextStep = 8;
                                continue;
                                }
                            nextStep = 9;
                            continue;
                            }
                        foo &= 0x35952CF9;
                        }
                    catch (NoSuchFieldError ignored)
                        {
                        // A NoSuchFieldError from Cell.CLOSED leaves that slot at 0 and jumps to
                        // state 4. State 3 writes nothing, so kindMap is still allocated and the
                        // Kind entries still get filled.
                        nextStep = 4;
                        continue;
                        }
                    nextStep = 10;
                    continue;
                // State 3 only steers. Bits 0x00800000, 32, 0x20000000, 0x00002000 and 0x01000000
                // are set, and 0x04000000, 64 and 4 are clear. That carries the chain to the AND
                // with 0xFBF4FD3E and state 4.
                case 3:
                    if ((foo & 0x04000000) == 0)
                        {
                        if ((foo & 0x00800000) != 0)
                            {
                            if ((foo & 32) != 0)
                                {
                                if ((foo & 0x00800000) == 0)
                                    {
                                    foo &= 0x18209E82;
                                    nextStep = 7;
                                    continue;
                                    }
                                if ((foo & 0x20000000) == 0)
                                    {
                                    foo &= 0xA6DAB7E5;
                                    nextStep = 6;
                                    continue;
                                    }
                                if ((foo & 0x00002000) == 0)
                                    {
                                    foo &= 0xFDA6D464;
                                    nextStep = 5;
                                    continue;
                                    }
                                if ((foo & 64) == 0)
                                    {
                                    if ((foo & 4) != 0)
                                        {
                                        foo &= 0x231D7B13;
                                        nextStep = 2;
                                        continue;
                                        }
                                    if ((foo & 0x01000000) != 0)
                                        {
                                        if ((foo & 0x00002000) != 0)
                                            {
                                            if ((foo & 0x04000000) != 0)
                                                {
                                                foo &= 0x3623E318;
                                                continue loop;
                                                }
                                            foo &= 0xFBF4FD3E;
                                            nextStep = 4;
                                            continue;
                                            }
                                        nextStep = 0;
                                        continue;
                                        }
                                    nextStep = 1;
                                    continue;
                                    }
                                nextStep = 4;
                                continue;
                                }
                            nextStep = 8;
                            continue;
                            }
                        nextStep = 9;
                        continue;
                        }
                    nextStep = 10;
                    continue;
                // State 4 allocates kindMap. Its tests form a ladder of early exits, and with foo
                // = 0xF9E02C38 none of them fires: 64 is clear, and 0x00400000, 0x01000000, 1024,
                // 0x00200000 and 0x00800000 are set. The ladder ends at bit 16, which is set, and
                // that selects the allocation.
                case 4:
                    if ((foo & 64) != 0)
                        {
                        foo &= 0x6B5DB49E;
                        nextStep = 10;
                        continue;
                        }
                    if ((foo & 0x00400000) != 0)
                        {
                        if ((foo & 0x01000000) == 0)
                            {
                            foo &= 0x78EB3B58;
                            nextStep = 8;
                            continue;
                            }
                        if ((foo & 1024) == 0)
                            {
                            foo &= 0xC1E6327A;
                            nextStep = 7;
                            continue;
                            }
                        if ((foo & 0x00200000) == 0)
                            {
                            foo &= 0x3D174A3E;
                            nextStep = 6;
                            continue;
                            }
                        if ((foo & 0x00200000) == 0)
                            {
                            foo &= 0x8FBB52B1;
                            nextStep = 5;
                            continue;
                            }
                        if ((foo & 64) != 0)
                            {
                            foo &= 0x62AFB619;
                            nextStep = 3;
                            continue;
                            }
                        if ((foo & 0x00800000) == 0)
                            {
                            foo &= 0xADD06868;
                            nextStep = 2;
                            continue;
                            }
                        if ((foo & 0x7FFFFFFF) == 0)
                            {
                            foo &= 0x15798CB4;
                            nextStep = 1;
                            continue;
                            }
                        if ((foo & 1024) == 0)
                            {
                            foo &= 0x34F67356;
                            nextStep = 0;
                            continue;
                            }
                        if ((foo & 16) != 0)
                            {
                            foo &= 0xFDEB3D39;
                            // Sized by Kind.values().length, so each Kind ordinal is a valid
                            // index. States 5, 7 and 9 write into it, and all of them come after
                            // this point on the path, so none of them sees a null array.
                            kindMap = new int[Kind.values().length];
                            nextStep = 5;
                            continue;
                            }
                        continue loop;
                        }
                    nextStep = 9;
                    continue;
                // State 5 writes the LINE entry. For 0xF9E02C38 the eleven nested tests all hold:
                // bit 0x00100000 is clear, and 1024, 0x40000000, 0x00200000, 0x800, 0x20000000 and
                // 0x00400000 are set.
                case 5:
                    try
                        {
                        if ((foo & 1024) != 0)
                            {
                            if ((foo & 0x40000000) != 0)
                                {
                                if ((foo & 1024) != 0)
                                    {
                                    if ((foo & 0x00200000) != 0)
                                        {
                                        if ((foo & 1024) != 0)
                                            {
                                            if ((foo & 0x00000800) != 0)
                                                {
                                                if ((foo & 2048) != 0)
                                                    {
                                                    if ((foo & 0x40000000) != 0)
                                                        {
                                                        if ((foo & 0x20000000) != 0)
                                                            {
                                                            if ((foo & 0x00100000) == 0)
                                                                {
                                                                if ((foo & 0x00400000) != 0)
                                                                    {
                                                                    foo &= ~0x0006D184;
                                                                    // ~0x0006D184 is 0xFFF92E7B, which keeps every set
                                                                    // bit of foo. 0x621 (bits 0x400, 0x200, 0x20, 0x1)
                                                                    // and 0x3101 (bits 0x2000, 0x1000, 0x100, 0x1) share
                                                                    // only bit 1, so the LINE slot holds 1.
                                                                    SwitchMapHolder.kindMap[Kind.LINE.ordinal()] = 0x621 & 0x3101;
                                                                    nextStep = 6;
                                                                    continue;
                                                                    }
                                                                foo &= 0x71C95590;
                                                                continue loop;
                                                                }
                                                            nextStep = 0;
                                                            continue;
                                                            }
                                                        nextStep = 1;
                                                        continue;
                                                        }
                                                    foo &= 0x5179BA3A;
                                                    nextStep = 2;
                                                    continue;
                                                    }
                                                nextStep = 3;
                                                continue;
                                                }
                                            nextStep = 4;
                                            continue;
                                            }
                                        nextStep = 6;
                                        continue;
                                        }
                                    foo &= 0xD884B92C;
                                    nextStep = 7;
                                    continue;
                                    }
                                nextStep = 8;
                                continue;
                                }
                            nextStep = 9;
                            continue;
                            }
                        foo &= 0x5AD56461;
                        }
                    catch (NoSuchFieldError ignored)
                        {
                        // A NoSuchFieldError from Kind.LINE leaves its slot at 0 and skips state
                        // 6, which writes nothing, to go to the QUAD write in state 7.
                        nextStep = 7;
                        continue;
                        }
                    nextStep = 10;
                    continue;
                // State 6 only steers. Bits 4 and 64 are clear; 16, 0x00000800, 0x01000000,
                // 0x00002000, 0x08000000 and 0x00200000 are set. That walks the ladder to the AND
                // with 0xFDF6FD3A and state 7.
                case 6:
                    if ((foo & 4) != 0)
                        {
                        foo &= 0xA0C7AB53;
                        nextStep = 10;
                        continue;
                        }
                    if ((foo & 0x7FFFFFFF) != 0)
                        {
                        if ((foo & 64) != 0)
                            {
                            foo &= 0x7AB56851;
                            nextStep = 8;
                            continue;
                            }
                        if ((foo & 16) == 0)
                            {
                            foo &= 0x6C84D8E5;
                            nextStep = 7;
                            continue;
                            }
                        if ((foo & 0x00000800) == 0)
                            {
                            foo &= 0x29C6AA77;
                            nextStep = 5;
                            continue;
                            }
                        if ((foo & 0x01000000) != 0)
                            {
                            if ((foo & 0x01000000) == 0)
                                {
                                foo &= 0x3EBBFFB6;
                                nextStep = 3;
                                continue;
                                }
                            if ((foo & 0x00002000) == 0)
                                {
                                foo &= 0x7191283D;
                                nextStep = 2;
                                continue;
                                }
                            if ((foo & 4) != 0)
                                {
                                foo &= 0xFE09A0DC;
                                nextStep = 1;
                                continue;
                                }
                            if ((foo & 0x08000000) == 0)
                                {
                                foo &= 0x78391D81;
                                nextStep = 0;
                                continue;
                                }
                            if ((foo & 0x00200000) != 0)
                                {
                                foo &= 0xFDF6FD3A;
                                nextStep = 7;
                                continue;
                                }
                            continue loop;
                            }
                        nextStep = 4;
                        continue;
                        }
                    nextStep = 9;
                    continue;
                // State 7 writes the QUAD entry after eleven nested tests. The mask 0xF9E02C38
                // satisfies them: 64 is clear, and 0x20000000, 0x00200000, 1024, 0x10000000,
                // 0x40000000, 8 and 0x00400000 are set.
                case 7:
                    try
                        {
                        if ((foo & 0x20000000) != 0)
                            {
                            if ((foo & 0x00200000) != 0)
                                {
                                if ((foo & 64) == 0)
                                    {
                                    if ((foo & 1024) != 0)
                                        {
                                        if ((foo & 64) == 0)
                                            {
                                            if ((foo & 0x20000000) != 0)
                                                {
                                                if ((foo & 0x10000000) != 0)
                                                    {
                                                    if ((foo & 0x40000000) != 0)
                                                        {
                                                        if ((foo & 8) != 0)
                                                            {
                                                            if ((foo & 1024) != 0)
                                                                {
                                                                if ((foo & 0x00400000) != 0)
                                                                    {
                                                                    foo &= 0xFBFB3E3A;
                                                                    // 0x4A2 (bits 0x400, 0x80, 0x20, 0x2) and 0x6312
                                                                    // (bits 0x4000, 0x2000, 0x200, 0x100, 0x10, 0x2)
                                                                    // share only bit 2, so the QUAD slot holds 2. The
                                                                    // preceding AND with 0xFBFB3E3A leaves foo as it
                                                                    // was.
                                                                    SwitchMapHolder.kindMap[Kind.QUAD.ordinal()] = 0x4A2 & 0x6312;
                                                                    nextStep = 8;
                                                                    continue;
                                                                    }
                                                                foo &= 0x67373C2B;
                                                                continue loop;
                                                                }
                                                            foo &= 0xCA43FA6F;
                                                            nextStep = 0;
                                                            continue;
                                                            }
                                                        foo &= 0x37735159;
                                                        nextStep = 1;
                                                        continue;
                                                        }
                                                    foo &= 0xDC65AC60;
                                                    nextStep = 2;
                                                    continue;
                                                    }
                                                foo &= 0xBB995A02;
                                                nextStep = 3;
                                                continue;
                                                }
                                            foo &= 0x3901AF75;
                                            nextStep = 4;
                                            continue;
                                            }
                                        foo &= 0xEAAF8A3C;
                                        nextStep = 5;
                                        continue;
                                        }
                                    foo &= 0x531939A5;
                                    nextStep = 6;
                                    continue;
                                    }
                                nextStep = 8;
                                continue;
                                }
                            nextStep = 9;
                            continue;
                            }
                        foo &= 0xE61C2265;
                        }
                    catch (NoSuchFieldError ignored)
                        {
                        // A NoSuchFieldError from Kind.QUAD skips state 8, which writes nothing,
                        // and goes straight to the CUBIC write in state 9.
                        nextStep = 9;
                        continue;
                        }
                    nextStep = 10;
                    continue;
                // State 8 only steers. Bits 0x10000000, 32, 0x00800000, 0x00000800, 0x08000000 and
                // 0x00200000 are set and 64 is clear. The ladder therefore falls through to the
                // final 0x10000000 test, masks with 0xF9F23C7A and moves to state 9.
                case 8:
                    if ((foo & 0x10000000) == 0)
                        {
                        foo &= 0x23FD6E8B;
                        nextStep = 10;
                        continue;
                        }
                    if ((foo & 32) == 0)
                        {
                        foo &= 0xB0654D33;
                        nextStep = 9;
                        continue;
                        }
                    if ((foo & 0x00800000) == 0)
                        {
                        foo &= 0xF00BA27D;
                        nextStep = 7;
                        continue;
                        }
                    if ((foo & 0x00000800) == 0)
                        {
                        foo &= 0x33817A7E;
                        nextStep = 6;
                        continue;
                        }
                    if ((foo & 64) == 0)
                        {
                        if ((foo & 0x10000000) == 0)
                            {
                            foo &= 0xA16A6DE3;
                            nextStep = 4;
                            continue;
                            }
                        if ((foo & 0x08000000) == 0)
                            {
                            foo &= 0x5063E0DC;
                            nextStep = 3;
                            continue;
                            }
                        if ((foo & 0x00200000) == 0)
                            {
                            foo &= 0x5A7C8FA5;
                            nextStep = 2;
                            continue;
                            }
                        if ((foo & 0x08000000) != 0)
                            {
                            if ((foo & 64) != 0)
                                {
                                foo &= 0x05771B51;
                                nextStep = 0;
                                continue;
                                }
                            if ((foo & 0x10000000) != 0)
                                {
                                foo &= 0xF9F23C7A;
                                nextStep = 9;
                                continue;
                                }
                            continue loop;
                            }
                        nextStep = 1;
                        continue;
                        }
                    nextStep = 5;
                    continue;
                // State 9 writes the CUBIC entry. Bits 0x01000000, 0x08000000, 0x10000000, 32,
                // 0x00200000 and 0x40000000 are set, and 0x04000000 and 64 are clear. Because
                // 0x00800000 is also set, the innermost test sends control to the write rather
                // than to continue loop.
                case 9:
                    try
                        {
                        if ((foo & 0x01000000) != 0)
                            {
                            if ((foo & 0x04000000) == 0)
                                {
                                if ((foo & 0x08000000) != 0)
                                    {
                                    if ((foo & 0x10000000) != 0)
                                        {
                                        if ((foo & 64) == 0)
                                            {
                                            if ((foo & 0x04000000) == 0)
                                                {
                                                if ((foo & 32) != 0)
                                                    {
                                                    if ((foo & 0x00200000) != 0)
                                                        {
                                                        if ((foo & 0x01000000) != 0)
                                                            {
                                                            if ((foo & 0x40000000) != 0)
                                                                {
                                                                if ((foo & 0x00800000) == 0)
                                                                    {
                                                                    foo &= 0x8AB20425;
                                                                    continue loop;
                                                                    }
                                                                foo &= ~0x0017C245;
                                                                // ~0x0017C245 is 0xFFE83DBA, which keeps foo intact.
                                                                // 0x120B (bits 0x1000, 0x200, 0x8, 0x2, 0x1) and
                                                                // 0x1C7 (bits 0x100, 0x80, 0x40, 0x4, 0x2, 0x1)
                                                                // share bits 2 and 1, so the CUBIC slot holds 3.
                                                                // nextStep 10 then hands control to the default
                                                                // state.
                                                                SwitchMapHolder.kindMap[Kind.CUBIC.ordinal()] = 0x120B & 0x1C7;
                                                                nextStep = 10;
                                                                continue;
                                                                }
                                                            foo &= 0xD8890674;
                                                            nextStep = 0;
                                                            continue;
                                                            }
                                                        foo &= 0x2DE5D7A0;
                                                        nextStep = 1;
                                                        continue;
                                                        }
                                                    foo &= 0x741E23F5;
                                                    nextStep = 2;
                                                    continue;
                                                    }
                                                foo &= 0x0B62FCE6;
                                                nextStep = 3;
                                                continue;
                                                }
                                            nextStep = 4;
                                            continue;
                                            }
                                        foo &= 0x97281937;
                                        nextStep = 5;
                                        continue;
                                        }
                                    nextStep = 6;
                                    continue;
                                    }
                                nextStep = 7;
                                continue;
                                }
                            foo &= 0xE0492E3C;
                            nextStep = 8;
                            continue;
                            }
                        }
                    catch (NoSuchFieldError ignored)
                        {
                        // A NoSuchFieldError from Kind.CUBIC ends the machine at once, which is
                        // where the default state would also lead. Only that slot stays 0.
                        break loop;
                        }
                    nextStep = 10;
                    continue;
                // The default state, reached as nextStep 10, is the exit. With foo = 0xF9E02C38
                // the tests run 64 clear, 0x08000000 set, 0x00100000 clear, 8 set, 0x20000000 set,
                // 1024 and 0x800 set, and 4 clear. Bit 0x00200000 is set, which skips the continue
                // loop and reaches break loop.
                default:
                    if ((foo & 64) == 0)
                        {
                        if ((foo & 0x08000000) == 0)
                            {
                            foo &= 0x265212E5;
                            nextStep = 8;
                            continue;
                            }
                        if ((foo & 0x00100000) == 0)
                            {
                            if ((foo & 8) == 0)
                                {
                                foo &= 0x0762E266;
                                nextStep = 6;
                                continue;
                                }
                            if ((foo & 0x20000000) == 0)
                                {
                                foo &= 0x99131033;
                                nextStep = 5;
                                continue;
                                }
                            if ((foo & 1024) != 0)
                                {
                                if ((foo & 0x00000800) != 0)
                                    {
                                    if ((foo & 0x08000000) == 0)
                                        {
                                        foo &= 0x3F0F522B;
                                        nextStep = 2;
                                        continue;
                                        }
                                    if ((foo & 1024) == 0)
                                        {
                                        foo &= 0x9EC77625;
                                        nextStep = 1;
                                        continue;
                                        }
                                    if ((foo & 0x00000004) == 0)
                                        {
                                        if ((foo & 0x00200000) == 0)
                                            {
                                            foo &= 0xB0EEBB85;
                                            continue loop;
                                            }
                                        foo &= ~0x00128343;
                                        break loop;
                                        }
                                    nextStep = 0;
                                    continue;
                                    }
                                nextStep = 3;
                                continue;
                                }
                            nextStep = 4;
                            continue;
                            }
                        nextStep = 7;
                        continue;
                        }
                    nextStep = 9;
                    continue;
                }
            }
        }
    
    foo &= 0xFDF6FC7A;
    }

    /**
     * Walks SampleTable.points from index 0 up to count - 1, with count taken from
     * CurveSampler.count(). Each pass picks a value and, unless end has reached count, hands
     * either the run from index to end or the current curve to an InterpolationSearch.wrap
     * overload. When tolerance is 0 it calls wrap(this, curve) and returns without scanning.
     * Before the first dispatch foo settles at 0x40948020 and stays there, so the routing depends
     * only on end versus count, on mode and phase, and on sample values.
     */
    public void scanBounds(final CurveSampler curve, final CurveFlattener flattener) {
    if (2 == 0)
        {
        outerPrint:
        while (true)
            {
            System.out.println("#0");
            if (2 != 0)
                {
                innerPrint:
                while (true)
                    {
                    System.out.println("#1");
                    if (2 == 0)
                        {
                        break;
                        }
                    while (true)
                        {
                        System.out.println("#2");
                        if (2 != 0)
                            {
                            while (true)
                                {
                                System.out.println("#3");
                                if (2 == 0)
                                    {
                                    continue innerPrint;
                                    }
                                while (true)
                                    {
                                    System.out.println("#4");
                                    if (2 != 0)
                                        {
                                        System.out.println("#5");
                                        if (2 != 0)
                                            {
                                            break outerPrint;
                                            }
                                        break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    
    // 6F & C3 = 43, 9D & DE = 9C, C5 & 92 = 80 and 3C & A6 = 24, so foo starts as 0x439C8024. In
    // it bit 0x00100000 is set and bit 0x10000000 is clear; those two bits decide the branches at
    // the top of the loop below.
    int foo = 0x6F9DC53C & 0xC3DE92A6;
    
    int nextStep;
    // A zero tolerance means no scan: wrap(this, curve) runs once, and nextStep 1 sends the first
    // loop pass to the return. Any nonzero tolerance, negative included, goes on to the scan.
    if (InterpolationSearch.tolerance != 0.0)
        {
        nextStep = 0;
        }
    else
        {
        InterpolationSearch.wrap(this, curve);
        nextStep = 1;
        }

    // Flattened state machine: foo carries the branch mask, step the current state.
    loop:
    for (;;)
        {
        // nextStep 1 means leave. It is set on entry when tolerance is 0, and again at the bottom
        // of the scan once index passes count - 1. Bit 0x00100000 is set both in the start mask
        // and in 0x40948020, the value foo holds at the bottom, so the return is taken in both
        // cases.
        if (nextStep != 0)
            {
            if ((foo & 0x00100000) != 0)
                {
                foo &= 0x5B9CFD61;
                return;
                }
            nextStep = 0;
            continue;
            }
        // With a nonzero tolerance, bit 0x10000000 of the start mask is clear, so control goes on
        // to the scan setup. The AND with 0x69D4ADEF gives 0x41948024.
        if ((foo & 0x10000000) != 0)
            {
            foo &= 0x747C8372;
            nextStep = 1;
            continue;
            }
        foo &= 0x69D4ADEF;

        // Every bit of 0x5364 is also in 0x5365, so the AND with its complement is 0 and the scan
        // starts at index 0.
        int index = 0x5364 & ~0x5365;
        // Read once into a final local, so each bound test during the scan uses this one value.
        final int count = CurveSampler.count();
        // ~0x1DC6 & 0x19C6 is 0, since 0x19C6 is a bit subset of 0x1DC6, so the target is the
        // first sample, points[0]. This read comes before any bounds test, so points needs at
        // least one element.
        final double targetPx = SampleTable.points[~0x1DC6 & 0x19C6];

        // Called once per scan, after the setup reads and before the first pass; the
        // zero-tolerance path returns before reaching it.
        Profiler.mark();

        // One pass per stop. Each pass recomputes cursor, value, end and loPx from index. The scan
        // loop ends the pass with break, which starts the next pass at the new index, or with
        // continue loop, which leaves the method.
        for (;;)
            {
            // Stays 0.0 in ACTIVE phase when cursor lands at or past count, so later START or
            // midpoint steps in that pass work from 0.0.
            double loPx = 0.0;
            int cursor;
            double value;
            int end;
            // Outside ACTIVE phase the run grows forward from index over samples below the target;
            // in ACTIVE phase its length comes from the tolerance instead.
            if (InterpolationSearch.phase != Phase.ACTIVE)
                {
                // masked is 0x40948020 both on the first pass (from 0x41948024) and on later
                // passes (foo is already 0x40948020), so foo takes the same value on every pass.
                int masked = foo & 0x76F69F72;
                // The lower bound sits tolerance thousandths below the target: with targetPx 5.0
                // and tolerance 200, loPx = 5.0 - 0.2 = 4.8.
                loPx = targetPx - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                for (;;)
                    {
                    // Both constants equal 1 (0x4783 & 0x1815 and 0x401 ^ 0x400). The loop
                    // therefore stops at count - 1 or at the first later sample that is not below
                    // targetPx, and a NaN sample also stops it. Example: with points 5.0, 1.0,
                    // 3.0, 7.0, count 4 and index 0, cursor moves past 1.0 and 3.0 and stops at 2,
                    // because 7.0 is not below 5.0.
                    if (cursor >= count - (0x4783 & 0x1815)
                            || !(SampleTable.points[cursor + (0x401 ^ 0x400)] < targetPx))
                        {
                        // 0x40948020 & 0xEDB7A72C is still 0x40948020. value starts as the target
                        // itself, and end is the last index of the run below it.
                        foo = masked & 0xEDB7A72C;
                        value = targetPx;
                        end = cursor;
                        break;
                        }
                    cursor++;
                    }
                }
            else
                {
                // 0xFFFF8520 ^ 0xFFFF8521 is 1, so cursor = MathUtil.floor(tolerance) + index - 1.
                // If that floor is 3 and index is 0, cursor and end are 2; the default step later
                // sets the next index to end + 1 = 3, so the pass moves index on by the floor.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - (0xFFFF8520 ^ 0xFFFF8521);
                // In ACTIVE phase the starting value is the sample at index, not the target.
                final double first = SampleTable.points[index];
                value = first;
                end = cursor;
                // Guards the read of points[cursor]. When cursor is count or more, loPx keeps 0.0
                // and end stays at or past count, which sends this pass to step 0.
                if (cursor < count)
                    {
                    loPx = SampleTable.points[cursor];
                    end = cursor;
                    value = first;
                    }
                }

            // Both branches above reach here with foo at 0x40948020, or at 0x41948024 on the first
            // ACTIVE pass; the 0x50BCDE2B AND below brings that to 0x40948020 too. Bit 0x8000 is
            // set and the 2, 0x00200000, 0x00100000 and 0x00020000 tests fall through, so each
            // pass reaches the nested chain where bit 0x00001000 is clear.
            scan:
            for (;;)
                {
                int step;
                if ((foo & 0x00008000) != 0)
                    {
                    if ((foo & 0x00000002) != 0)
                        {
                        foo &= 0x9CA54917;
                        step = 7;
                        }
                    else if ((foo & 0x00200000) != 0)
                        {
                        foo &= 0xD138D019;
                        step = 6;
                        }
                    else if ((foo & 0x7FFFFFFF) == 0)
                        {
                        foo &= 0x4B799589;
                        step = 5;
                        }
                    else if ((foo & 0x00100000) == 0)
                        {
                        foo &= 0x0B1500E6;
                        step = 4;
                        }
                    else if ((foo & 0x00020000) != 0)
                        {
                        foo &= 0x1693A978;
                        step = 3;
                        }
                    else if ((foo & 0x00020000) == 0)
                        {
                        if ((foo & 0x7FFFFFFF) != 0)
                            {
                            if ((foo & 0x00001000) == 0)
                                {
                                foo &= 0x50BCDE2B;
                                // The first step depends only on runtime data. Step 0 runs when
                                // end has reached count, step 1 when mode is anything but CURRENT,
                                // and step 3 when mode is CURRENT, which keeps value as set above.
                                if (end >= count)
                                    {
                                    step = 0;
                                    }
                                else if (InterpolationSearch.mode != Mode.CURRENT)
                                    {
                                    step = 1;
                                    }
                                else
                                    {
                                    step = 3;
                                    }
                                }
                            else
                                {
                                step = 0;
                                }
                            }
                        else
                            {
                            step = 1;
                            }
                        }
                    else
                        {
                        step = 2;
                        }
                    }
                else
                    {
                    step = 8;
                    }

                // Assigned on both paths that reach the index update: the break steps from the
                // default state, and the break after nextIndex = index + 1 in the post-step code.
                int nextIndex;
                // Step machine for one pass. A plain continue re-enters the switch; a break inside
                // a case leaves the switch for the post-step code; break steps jumps to the index
                // update with nextIndex already set; continue scan redoes the entry tests. With
                // foo at 0x40948020 the routes are: 0 to post-step, 1 to 2 or 3, 2 to 3, 3 to 4 or
                // 5, 4 to 5, 5 to 6 or 7, 6 and 7 to post-step, and default to the update.
                steps:
                for (;;)
                    {
                    switch (step)
                        {
                        // Step 0 handles a run whose end is at or past count, and it makes no wrap
                        // call. The bit tests fall through to the last branch: 0x00100000, 32 and
                        // 0x00040000 are set, and 0x00400000 and 0x00002000 are clear.
                        case 0:
                            if ((foo & 0x00002000) == 0)
                                {
                                if ((foo & 0x00100000) != 0)
                                    {
                                    if ((foo & 32) != 0)
                                        {
                                        if ((foo & 0x00400000) != 0)
                                            {
                                            foo &= 0xA9887EE8;
                                            step = 5;
                                            continue;
                                            }
                                        if ((foo & 0x00100000) == 0)
                                            {
                                            foo &= 0xA474B3BD;
                                            step = 4;
                                            continue;
                                            }
                                        if ((foo & 0x7FFFFFFF) == 0)
                                            {
                                            foo &= 0x42C82E2A;
                                            step = 3;
                                            continue;
                                            }
                                        if ((foo & 0x00002000) != 0)
                                            {
                                            foo &= 0x341950E9;
                                            step = 2;
                                            continue;
                                            }
                                        if ((foo & 32) == 0)
                                            {
                                            foo &= 0xEE5E7234;
                                            step = 1;
                                            continue;
                                            }
                                        if ((foo & 0x00040000) == 0)
                                            {
                                            foo &= 0x4E378CD5;
                                            continue scan;
                                            }
                                        foo &= 0xE5B6A87A;
                                        // 0x2535 is a bit subset of 0x253D, so this is 0 and
                                        // cursor becomes 0. Outside ACTIVE phase that makes the
                                        // post-step code advance index by one; in ACTIVE phase it
                                        // goes through the default state to end + 1.
                                        cursor = ~0x253D & 0x2535;
                                        break;
                                        }
                                    step = 6;
                                    continue;
                                    }
                                step = 7;
                                continue;
                                }
                            step = 8;
                            continue;
                        // Step 1 handles modes other than CURRENT. Bits 0x00100000, 0x40000000 and
                        // 0x00800000 are set, and 0x00002000, 0x10000000, 2, 0x80 and 0x00200000
                        // are clear. That carries the chain past continue scan to the AND with
                        // 0xF6FCD2BE and the mode test.
                        case 1:
                            if ((foo & 0x00100000) != 0)
                                {
                                if ((foo & 0x00002000) != 0)
                                    {
                                    foo &= 0x077820FC;
                                    step = 7;
                                    continue;
                                    }
                                if ((foo & 0x10000000) != 0)
                                    {
                                    foo &= 0x03F5CC3D;
                                    step = 6;
                                    continue;
                                    }
                                if ((foo & 2) == 0)
                                    {
                                    if ((foo & 0x00100000) != 0)
                                        {
                                        if ((foo & 0x00000080) == 0)
                                            {
                                            if ((foo & 0x40000000) != 0)
                                                {
                                                if ((foo & 0x00800000) != 0)
                                                    {
                                                    if ((foo & 0x00200000) != 0)
                                                        {
                                                        foo &= 0x3A067846;
                                                        continue scan;
                                                        }
                                                    foo &= 0xF6FCD2BE;
                                                    // START replaces value with loPx and goes to step 3;
                                                    // any other mode averages the two in step 2. Outside
                                                    // ACTIVE phase with target 5.0 and tolerance 200,
                                                    // START gives a value of 4.8.
                                                    if (InterpolationSearch.mode != Mode.START)
                                                        {
                                                        step = 2;
                                                        continue;
                                                        }
                                                    value = loPx;
                                                    step = 3;
                                                    continue;
                                                    }
                                                step = 0;
                                                continue;
                                                }
                                            step = 2;
                                            continue;
                                            }
                                        step = 3;
                                        continue;
                                        }
                                    step = 4;
                                    continue;
                                    }
                                step = 5;
                                continue;
                                }
                            step = 8;
                            continue;
                        // Step 2 averages. Bit 2 is clear, 0x00800000 set, 0x10000000 clear,
                        // 0x8000 set, 0x00400000 clear, 0x00001000 clear and 0x00040000 set, which
                        // leads past the step 0 branch and the continue scan to the averaging.
                        case 2:
                            if ((foo & 2) != 0)
                                {
                                foo &= 0xD642BE7D;
                                step = 8;
                                continue;
                                }
                            if ((foo & 0x00800000) != 0)
                                {
                                if ((foo & 0x10000000) != 0)
                                    {
                                    foo &= 0xBC8F2B64;
                                    step = 6;
                                    continue;
                                    }
                                if ((foo & 0x00008000) == 0)
                                    {
                                    foo &= 0x2A05DE99;
                                    step = 5;
                                    continue;
                                    }
                                if ((foo & 0x00400000) == 0)
                                    {
                                    if ((foo & 0x7FFFFFFF) == 0)
                                        {
                                        foo &= 0x829AF94E;
                                        step = 3;
                                        continue;
                                        }
                                    if ((foo & 0x00001000) == 0)
                                        {
                                        if ((foo & 0x00040000) == 0)
                                            {
                                            foo &= 0xF4A3E4E2;
                                            step = 0;
                                            continue;
                                            }
                                        if ((foo & 0x7FFFFFFF) == 0)
                                            {
                                            foo &= 0x195AD920;
                                            continue scan;
                                            }
                                        foo &= 0xD8B6B8BC;
                                        // Midpoint of loPx and the current value. Outside ACTIVE
                                        // phase that is halfway between the lower bound and the
                                        // target, for example (4.8 + 5.0) / 2 = 4.9. In ACTIVE
                                        // phase it averages points[end] and points[index] when end
                                        // < count, and 0.0 and points[index] otherwise.
                                        value = 0.5 * (loPx + value);
                                        step = 3;
                                        continue;
                                        }
                                    step = 1;
                                    continue;
                                    }
                                step = 4;
                                continue;
                                }
                            step = 7;
                            continue;
                        // Step 3 sets cursor, which later picks between the two wrap calls. The
                        // tests on 0x00200000, 0x00020000, 0x40000000, 0x00400000, 0x00100000 and
                        // 0x8000 lead to the AND with 0x48FDADB3 and to the phase and sample test.
                        case 3:
                            if ((foo & 0x00200000) != 0)
                                {
                                foo &= 0x60B2DD8F;
                                step = 8;
                                continue;
                                }
                            if ((foo & 0x00020000) != 0)
                                {
                                foo &= 0xDFC321D7;
                                step = 7;
                                continue;
                                }
                            if ((foo & 0x7FFFFFFF) != 0)
                                {
                                if ((foo & 0x40000000) != 0)
                                    {
                                    if ((foo & 0x00020000) == 0)
                                        {
                                        if ((foo & 0x00400000) != 0)
                                            {
                                            foo &= 0x5C01243D;
                                            step = 2;
                                            continue;
                                            }
                                        if ((foo & 0x00100000) != 0)
                                            {
                                            if ((foo & 0x00008000) == 0)
                                                {
                                                foo &= 0xA78E117A;
                                                step = 0;
                                                continue;
                                                }
                                            if ((foo & 0x00008000) == 0)
                                                {
                                                foo &= 0x3C4561F4;
                                                continue scan;
                                                }
                                            foo &= 0x48FDADB3;
                                            // cursor becomes 1 only in PENDING phase and only when
                                            // the sample at index is below the target. Any other
                                            // phase, or a sample at or above the target (or NaN,
                                            // which fails the < test), goes to step 4, which sets
                                            // cursor to 0.
                                            if (InterpolationSearch.phase != Phase.PENDING
                                                    || !(SampleTable.points[index] < targetPx))
                                                {
                                                step = 4;
                                                continue;
                                                }
                                            // 0x180A ^ 0x180B is 1.
                                            cursor = 0x180A ^ 0x180B;
                                            step = 5;
                                            continue;
                                            }
                                        step = 1;
                                        continue;
                                        }
                                    step = 4;
                                    continue;
                                    }
                                step = 5;
                                continue;
                                }
                            step = 6;
                            continue;
                        // Step 4 zeroes cursor. Bit 0x00001000 is clear, 0x8000 set, 0x00400000
                        // and 0x00020000 clear, 2 clear and 0x00800000 set, which leads to the
                        // branch that zeroes cursor.
                        case 4:
                            if ((foo & 0x00001000) == 0)
                                {
                                if ((foo & 0x00008000) != 0)
                                    {
                                    if ((foo & 0x7FFFFFFF) == 0)
                                        {
                                        foo &= 0x90580881;
                                        step = 6;
                                        continue;
                                        }
                                    if ((foo & 0x00400000) == 0)
                                        {
                                        if ((foo & 0x00020000) != 0)
                                            {
                                            foo &= 0x4C661463;
                                            step = 3;
                                            continue;
                                            }
                                        if ((foo & 0x7FFFFFFF) != 0)
                                            {
                                            if ((foo & 0x00008000) != 0)
                                                {
                                                if ((foo & 2) != 0)
                                                    {
                                                    foo &= 0x89314D53;
                                                    step = 0;
                                                    continue;
                                                    }
                                                if ((foo & 0x00800000) != 0)
                                                    {
                                                    foo &= 0x60FDEEB5;
                                                    // x & ~x is 0 for any x, so cursor is 0 here. Step 5
                                                    // will then take the current-curve wrap unless phase
                                                    // is ACTIVE.
                                                    cursor = ~0x46E0 & 0x46E0;
                                                    step = 5;
                                                    continue;
                                                    }
                                                continue scan;
                                                }
                                            step = 1;
                                            continue;
                                            }
                                        step = 2;
                                        continue;
                                        }
                                    step = 5;
                                    continue;
                                    }
                                step = 7;
                                continue;
                                }
                            step = 8;
                            continue;
                        // Step 5 chooses the wrap call. After the bit tests (0x00020000,
                        // 0x00001000, 0x00200000, 0x10000000 and 2 clear; 0x8000 and 32 set) it
                        // reads phase and cursor.
                        case 5:
                            if ((foo & 0x00020000) != 0)
                                {
                                foo &= 0x49DF0739;
                                step = 8;
                                continue;
                                }
                            if ((foo & 0x00001000) == 0)
                                {
                                if ((foo & 0x00200000) == 0)
                                    {
                                    if ((foo & 0x00001000) == 0)
                                        {
                                        if ((foo & 0x10000000) != 0)
                                            {
                                            foo &= 0x4CDFF9D6;
                                            step = 3;
                                            continue;
                                            }
                                        if ((foo & 0x00008000) == 0)
                                            {
                                            foo &= 0x62A687E7;
                                            step = 2;
                                            continue;
                                            }
                                        if ((foo & 2) == 0)
                                            {
                                            if ((foo & 32) == 0)
                                                {
                                                foo &= 0x9876B3E4;
                                                step = 0;
                                                continue;
                                                }
                                            if ((foo & 0x00001000) == 0)
                                                {
                                                foo &= 0x44F48225;
                                                // ACTIVE phase, or cursor 1 (PENDING with
                                                // points[index] below the target), sends the run to
                                                // step 6. Otherwise step 7 passes
                                                // CurveSampler.current() with value and 0.0.
                                                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0)
                                                    {
                                                    step = 6;
                                                    continue;
                                                    }
                                                step = 7;
                                                continue;
                                                }
                                            continue scan;
                                            }
                                        step = 1;
                                        continue;
                                        }
                                    step = 4;
                                    continue;
                                    }
                                step = 6;
                                continue;
                                }
                            step = 7;
                            continue;
                        // Step 6 makes the four-argument wrap call. The mask tests reach it with
                        // 0x00001000, 0x00002000, 2, 0x00020000, 0x10000000 and 0x00200000 clear
                        // and 0x00040000 set.
                        case 6:
                            if ((foo & 0x7FFFFFFF) == 0)
                                {
                                foo &= 0x7EC3E866;
                                step = 8;
                                continue;
                                }
                            if ((foo & 0x00001000) != 0)
                                {
                                foo &= 0x69C25D82;
                                step = 7;
                                continue;
                                }
                            if ((foo & 0x00002000) == 0)
                                {
                                if ((foo & 0x00040000) != 0)
                                    {
                                    if ((foo & 2) != 0)
                                        {
                                        foo &= 0xA8F0EE54;
                                        step = 3;
                                        continue;
                                        }
                                    if ((foo & 0x00020000) == 0)
                                        {
                                        if ((foo & 0x00001000) != 0)
                                            {
                                            foo &= 0xEC6AF735;
                                            step = 1;
                                            continue;
                                            }
                                        if ((foo & 0x10000000) != 0)
                                            {
                                            foo &= 0xE5F5D636;
                                            step = 0;
                                            continue;
                                            }
                                        if ((foo & 0x00200000) == 0)
                                            {
                                            foo &= 0xE7D7F263;
                                            // Gets the curve parameter, the chosen value, and the
                                            // index and end found above. Afterwards the post-step
                                            // code routes to the default state in both ACTIVE
                                            // phase and the cursor-1 case, so the next index is
                                            // end + 1.
                                            InterpolationSearch.wrap(curve, value, index, end);
                                            break;
                                            }
                                        continue scan;
                                        }
                                    step = 2;
                                    continue;
                                    }
                                step = 4;
                                continue;
                                }
                            step = 5;
                            continue;
                        // Step 7 is reached only outside ACTIVE phase with cursor 0. The tests
                        // reach its call with 0x00002000, 0x00200000, 0x10000000, 0x00001000 and
                        // 0x80 clear and 0x40000000 and 0x00800000 set.
                        case 7:
                            if ((foo & 0x00002000) != 0)
                                {
                                foo &= 0x24FF650C;
                                step = 8;
                                continue;
                                }
                            if ((foo & 0x40000000) != 0)
                                {
                                if ((foo & 0x00200000) != 0)
                                    {
                                    foo &= 0xA976E600;
                                    step = 5;
                                    continue;
                                    }
                                if ((foo & 0x7FFFFFFF) != 0)
                                    {
                                    if ((foo & 0x00800000) == 0)
                                        {
                                        foo &= 0x1F0D733A;
                                        step = 3;
                                        continue;
                                        }
                                    if ((foo & 0x10000000) != 0)
                                        {
                                        foo &= 0x9A8065F1;
                                        step = 2;
                                        continue;
                                        }
                                    if ((foo & 0x00001000) != 0)
                                        {
                                        foo &= 0xA9FC2C7B;
                                        step = 1;
                                        continue;
                                        }
                                    if ((foo & 0x00800000) == 0)
                                        {
                                        foo &= 0x22A07B32;
                                        step = 0;
                                        continue;
                                        }
                                    if ((foo & 0x00000080) == 0)
                                        {
                                        foo &= 0x43FEEDAA;
                                        // Passes the curve from CurveSampler.current() rather than
                                        // the curve parameter, with 0.0 as the third argument.
                                        // After it the post-step code sees cursor 0 and advances
                                        // index by one.
                                        InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                                        break;
                                        }
                                    continue scan;
                                    }
                                step = 4;
                                continue;
                                }
                            step = 6;
                            continue;
                        // The default state moves the next index past the run. Its tests reach
                        // break steps with 0x00800000, 0x00100000, 0x8000 and 0x00040000 set and
                        // 0x80, 2 and 0x00200000 clear.
                        default:
                            if ((foo & 0x00800000) == 0)
                                {
                                foo &= 0x6047BBA1;
                                step = 7;
                                continue;
                                }
                            if ((foo & 0x00100000) != 0)
                                {
                                if ((foo & 0x00000080) == 0)
                                    {
                                    if ((foo & 2) != 0)
                                        {
                                        foo &= 0xB61D0679;
                                        step = 4;
                                        continue;
                                        }
                                    if ((foo & 0x00100000) == 0)
                                        {
                                        foo &= 0x0AD203C9;
                                        step = 3;
                                        continue;
                                        }
                                    if ((foo & 0x00008000) != 0)
                                        {
                                        if ((foo & 0x00040000) != 0)
                                            {
                                            if ((foo & 0x00040000) == 0)
                                                {
                                                foo &= 0x0C6D6558;
                                                step = 0;
                                                continue;
                                                }
                                            if ((foo & 0x00200000) != 0)
                                                {
                                                foo &= 0x6441FDA5;
                                                continue scan;
                                                }
                                            foo &= 0x6394B27D;
                                            // 0x1B85 & 0x6433 is 1, so nextIndex = end + 1. With
                                            // end 2 the next pass starts at index 3, past the
                                            // samples the run covered.
                                            nextIndex = end + (0x1B85 & 0x6433);
                                            break steps;
                                            }
                                        step = 1;
                                        continue;
                                        }
                                    step = 2;
                                    continue;
                                    }
                                step = 5;
                                continue;
                                }
                            step = 6;
                            continue;
                        }
                    // Post-step code, reached by a break out of the switch from steps 0, 6 and 7.
                    // In ACTIVE phase it always defers to the default state, so the next index
                    // there comes from end.
                    if (InterpolationSearch.phase == Phase.ACTIVE)
                        {
                        step = 8;
                        continue;
                        }
                    // Outside ACTIVE, cursor 0 moves index one sample on. A nonzero cursor advances
                    // past end through the default state.
                    nextIndex = index + 1;
                    if (cursor == 0)
                        {
                        break;
                        }
                    step = 8;
                    }
                // 0xD69D82E8 keeps every set bit of 0x40948020, so the next pass sees the same
                // mask.
                foo &= 0xD69D82E8;
                index = nextIndex;
                // 0x141 & 0x68F is 1, so scanning goes on while nextIndex <= count - 1. With count
                // 4, nextIndex 3 runs another pass, while nextIndex 4 leads to the return.
                if (nextIndex <= count - (0x141 & 0x68F))
                    {
                    break;
                    }
                // Back at the top of loop, nextStep 1 and the set bit 0x00100000 take the return.
                nextStep = 1;
                continue loop;
                }
            }
        }
    }
}
