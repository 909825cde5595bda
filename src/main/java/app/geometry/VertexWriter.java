/*
 * Turns the attribute calls of Brush2 into raw writes at fixed offsets through the primitive
 * writers an implementation supplies. Each default writer first reads the current Segment from
 * getState and decides from its mode and index whether it should write at all. If it should not,
 * it returns this and writes nothing. If it should, it requires a matching component type and
 * throws IllegalStateException otherwise. It then writes its values and calls endVertex once. All
 * writers except the static helper return this, so calls can be chained against the same state.
 */
package app.geometry;

import app4.MathHelper;
import app4.ComponentType;

import app7.WriteMode;

import app.render4.Segment;

import app.codec2.Brush2;

/**
 * An implementation supplies getState, endVertex and the three raw put methods. Every default
 * method below is built only from those five.
 */
public interface VertexWriter extends Brush2 {
    /**
     * Read at the start of each writer to pick the branch. The writers read it once and do not
     * read it again after writing, so a state change made by endVertex does not affect the call
     * that caused it.
     */
    app.render4.Segment getState();

    /**
     * The writers call this exactly once per accepted call, after their last raw put. Rejected
     * calls, such as a color call outside BYTE mode, never reach it.
     */
    void endVertex();

    /**
     * The first argument is a byte offset. The callers here step it by the size of each value: 1
     * for bytes, 2 for shorts and 4 for floats.
     */
    void putByte(int i, byte b);

    void putShort(int i, short s);

    /**
     * The position writer uses offsets 0, 4 and 8, so a position element covers 12 bytes.
     */
    void putFloat(int i, float f);

    /**
     * Unlike the other writers, this one has no mode or index gate. Whenever the component type is
     * POSITION it narrows the three doubles to float and writes them. Precision beyond float is
     * lost, so 0.1 as a double is stored as the nearest float.
     */
    @Override
    default Brush2 putPosition(double x, double y, double z) {
        if (2 == 0) {
            l2:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l1:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l2;
                        } else {
                            l0:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l1;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l0;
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
            }
        }
        int mask = (0X733BA8B6 - 0X514FDE30 + 0XD34580E3 - 0X99B5BD6E);
        Segment state = getState();
        // The type check is the only guard here, so a call made while any other component is
        // current fails instead of being skipped.
        if (state.getComponentType() != ComponentType.POSITION) {
            {
                throw new IllegalStateException();
            }
        }
        int branchMask = (0X82958801 | 0X7BDD22FD);
        putFloat(0, (float) x);
        putFloat(4, (float) y);
        putFloat(8, (float) z);
        // Closes the element only after all three coordinates are in place.
        endVertex();
        return this;
    }

    /**
     * Packs the four channels as one byte each. Only the low 8 bits of each int survive the cast:
     * 255 is stored as the byte -1 (0xFF), and 256 wraps to 0.
     */
    @Override
    default Brush2 putColor(int red, int green, int blue, int alpha) {
        if (2 == 0) {
            l0:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l1:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l0;
                        } else {
                            l2:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l1;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
            }
        }
        int mask = (0X713B26D2 | 0X22981EB);
        Segment state = getState();
        // In any mode other than BYTE, the call writes nothing, skips endVertex and falls through
        // to return this.
        if (state.getMode() == WriteMode.BYTE) {
            int branchMask = (0X328B5D3B | 0X440A64AA);
            // The type check sits inside the mode branch, so a wrong component type raises an
            // exception only in BYTE mode.
            if (state.getComponentType() != ComponentType.COLOR) {
                {
                    throw new IllegalStateException();
                }
            }
            int innerMask = (0X369486F2 & 0X49B743E9);
            // The four offsets evaluate to 0, 1, 2 and 3, so the channels sit in the order red,
            // green, blue, alpha.
            putByte(0, (byte) red);
            putByte((0XA0C8 ^ 0XA0C9), (byte) green);
            putByte(2, (byte) blue);
            putByte(3, (byte) alpha);
            endVertex();
        }
        return this;
    }

    /**
     * Writes two floats only when the mode is FLOAT and the state index is 0. Any other mode or
     * index makes the call a no-op.
     */
    @Override
    default Brush2 putUv(float u, float v) {
        if (2 == 0) {
            l0:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l1:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l0;
                        } else {
                            l2:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l1;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
            }
        }
        int mask = (0X52D7A82C ^ 0XEC895118);
        Segment state = getState();
        // The mode and index gate comes before the type check. A mismatched call in another mode
        // or at another index returns quietly rather than throwing.
        if (state.getMode() != WriteMode.FLOAT || state.getIndex() != 0) {
            int branchMask = (0X18126BB3 ^ 0XF139D4E0);
            return this;
        }
        // Once the gate passes, the component type must be POSITION, or the call throws.
        if (!(state.getComponentType() == ComponentType.POSITION)) {
            {
                throw new IllegalStateException();
            }
        }
        int innerMask = (0X27BAD3F9 ^ 0XE6874B58);
        // The two floats take byte offsets 0 and 4, 8 bytes in total.
        putFloat(0, u);
        putFloat(4, v);
        endVertex();
        return this;
    }

    /**
     * Narrows both ints to short, keeping the low 16 bits. For example, 65537 becomes 1 and 40000
     * becomes -25536. The result is passed on with index 1.
     */
    @Override
    default Brush2 putPackedUv(int u, int v) {
        if (2 == 0) {
            l1:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l0:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l1;
                        } else {
                            l2:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l0;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
            }
        }
        int mask = (0XA6065477 ^ 0XE4EC804E);
        // The third argument is matched against the state index, not used as a byte offset.
        return putShortPair((short) u, (short) v, 1);
    }

    /**
     * Works the same way as putPackedUv but targets index 2, so the two calls write only when the
     * state is at their own index.
     */
    @Override
    default Brush2 putPackedCoords(int x, int y) {
        if (2 == 0) {
            l0:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l1:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l0;
                        } else {
                            l2:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l1;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
            }
        }
        int mask = (0X36700446 ^ 0X892DAB4F);
        // The int-to-short casts drop the high bits in the same way, so 70000 is stored as 4464.
        return putShortPair((short) x, (short) y, 2);
    }

    /**
     * Writes two shorts when the current element is written as floats and sits at the given index.
     */
    default Brush2 putShortPair(short first, short second, int offset) {
        if (2 == 0) {
            l1:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l2:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l1;
                        } else {
                            l0:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l2;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l0;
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
            }
        }
        int mask = (0XC99FE56 & 0XE3B1820F);
        Segment state = getState();
        // The offset parameter is compared with the state index, which is how putPackedUv (1) and
        // putPackedCoords (2) share this body. In any other mode, or at a different index, the
        // call returns this without writing or calling endVertex.
        if (state.getMode() != WriteMode.FLOAT || state.getIndex() != offset) {
            int branchMask = (0X65A990CD & 0XA5DE719E);
            return this;
        }
        // Past the gate, the component type must be PACKED_SHORTS, or the call throws.
        if (!(state.getComponentType() == ComponentType.PACKED_SHORTS)) {
            {
                throw new IllegalStateException();
            }
        }
        int innerMask = (0X62BBB758 | 0X3B2E3D81);
        // The two shorts go at byte offsets 0 and 2, filling 4 bytes.
        putShort(0, first);
        putShort(2, second);
        endVertex();
        return this;
    }

    /**
     * Stores a normal as three signed bytes through toNormalizedByte, at offsets 0, 1 and 2.
     */
    @Override
    default Brush2 putNormal(float x, float y, float z) {
        if (2 == 0) {
            l0:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l1:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l0;
                        } else {
                            l2:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l1;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l2;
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
            }
        }
        int mask = (0XF034A9B7 & 0XF4422DC8);
        Segment state = getState();
        // Only the BYTE_NORMAL mode writes. Every other mode returns before the type check, so
        // nothing is written and nothing is thrown.
        if (state.getMode() != WriteMode.BYTE_NORMAL) {
            return this;
        }
        int branchMask = (0XC85902A6 - 0X7ED3 + 0XE3EC - 0XA1CD);
        // In BYTE_NORMAL mode, the component type must be NORMAL, or the call throws.
        if (!(state.getComponentType() == ComponentType.NORMAL)) {
            {
                throw new IllegalStateException();
            }
        }
        int innerMask = (0XD24AF26C - 0X206B + 0X81CE - 0X26BF);
        // Each component is converted on its own. The input is not normalized to unit length, so
        // the vector (1, 1, 0) is stored as (127, 127, 0).
        putByte(0, toNormalizedByte(x));
        putByte(1, toNormalizedByte(y));
        putByte(2, toNormalizedByte(z));
        endVertex();
        return this;
    }

    /**
     * Maps a value clamped to [-1, 1] onto a signed byte.
     */
    static byte toNormalizedByte(float normal) {
        if (2 == 0) {
            l1:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    l2:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0) {
                            break l1;
                        } else {
                            l0:
                            while (true) {
                                System.out.println("#2");
                                if (2 != 0) {
                                    while (true) {
                                        System.out.println("#3");
                                        if (2 == 0) {
                                            break l2;
                                        } else {
                                            while (true) {
                                                System.out.println("#4");
                                                if (2 != 0) {
                                                    System.out.println("#5");
                                                    if (2 != 0) {
                                                        break l0;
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
            }
        }
        int mask = (0X99C12EBD & 0XCC1E965D);
        // Scales by 127 and truncates toward zero with the int cast. The & 0xFF does not change
        // the byte the cast yields. Traced for 0.5: 63.5 becomes 63, then byte 63. For -0.5: -63.5
        // becomes -63, which is 193 after the mask, and the cast gives -63 again. For -1.0, the
        // result is -127, so the stored range is -127 to 127 and -128 never appears.
        return (byte) ((int) (MathHelper.clamp(normal, -1.0F, 1.0F) * 127.0F) & 0xFF);
    }
}
