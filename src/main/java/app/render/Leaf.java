/*
 * Reads, writes and clears an integer "color" entry in a stack's "display" child tag, and blends
 * colors. averageColor copies the input stack down to one item and sums its current color (found
 * through hasColor and getColor) with each swatch's dye components. It then writes the averaged
 * color back through setColor, so that only the copy is dyed.
 */
package app.render;

import java.util.List;

import app3.BufferSegment;

import ai.patrol.ItemStack;

import aac.spectrum.Base2;

import app.geometry2.Swatch;

public interface Leaf {
    // 是否带有颜色
    default boolean hasColor(ItemStack stack) {
        int group = 0x5554849 & 0x57df49f7;
        BufferSegment display = stack.getChildTag ("display");

        boolean result;
        if (display != null) {
            // Color counts as present only when "color" exists with type id 99; getColor uses the
            // same test, so the two methods agree.
            if (display.hasKeyOfType ("color", 99)) {
                result = true;
            } else {
                group &= 0x67f495f;
                result = false;
            }
        } else {
            result = false;
        }

        group &= 0x15f4fd6b;
        return result;
    }

    // 获取颜色，没有时返回默认颜色
    default int getColor(ItemStack stack) {
        int group = 0xc8439b56 & 0xf167d5d6;
        BufferSegment display = stack.getChildTag ("display");

        int result;
        if (display != null) {
            if (display.hasKeyOfType ("color", 99)) {
                result = display
                    .getInt ("color");
            } else {
                group &= 0xeadff5df;
                // The same fallback as the no-display case below, so a missing tag and a missing
                // key give one result.
                result = 0xa06540;
            }
        } else {
            result = 0xa06540;
        }

        group &= 0xd85f5b76;
        return result;
    }

    // 移除颜色
    default void removeColor(ItemStack stack) {
        int group = 0x42ef6f1d & 0x30a9f75f;
        BufferSegment buffer = stack.getChildTag ("display");

        if (buffer != null) {
            // Only the "color" key is removed; the display tag itself stays, even if it is left
            // empty.
            if (buffer.hasKey ("color")) {
                buffer.remove ("color");
            }
        }

        group &= 0x44edef5d;
    }

    // 设置颜色
    default void setColor(ItemStack stack, int color) {
        int group = 0x6e4c6e87 & 0xef746e86;
        // The tag is created on demand, so this works on a stack that has no display tag and
        // replaces any earlier color.
        BufferSegment display = stack.getOrCreateChildTag ("display");
        display.putInt ("color", color);
    }

    // 将原有颜色与各色样的颜色取平均，返回染色后的单个副本；物品不能染色时返回空
    static ItemStack averageColor(ItemStack material, List<Swatch> branches) {
        int group = 0xab76a702 & 0x79aaa667;
        ItemStack result = ItemStack.EMPTY;
        int sumRed = 0, sumGreen = 0, sumBlue = 0, maxSum = 0, count = 0;

        Leaf newPainter = null;
        Base2 potentialPainter = material.getItem ();
        if (potentialPainter instanceof Leaf) {
            newPainter = (Leaf) potentialPainter;
            // The caller's stack is never changed; only this single-item copy is dyed.
            result = material.copy ();
            result.setCount (1);
            if (newPainter.hasColor (material)) {
                int rgb = newPainter.getColor (result);
                // The packed 0xRRGGBB value is split into 0–255 channels.
                int red = (rgb >> 0x10) & 0xff;
                int green = (rgb >> 0x8) & 0xff;
                int blue = rgb & 0xff;
                float dr = (float) red / 0xff;
                float dg = (float) green / 0xff;
                float db = (float) blue / 0xff;
                // maxSum adds up the brightest channel of each source; the compound assignment
                // truncates the float to an int.
                maxSum += Math.max (dr, Math.max (dg, db)) * 0xff;
                sumRed += dr * 0xff;
                sumGreen += dg * 0xff;
                sumBlue += db * 0xff;
                count++;
            }

            group &= 0xaf22a6cb;
            for (Swatch branch : branches) {
                float[] rgb = branch.getDyeColor ().getColorComponentValues ();
                // The indices evaluate to 0, 1 and 2; float components are scaled to 0–255 and
                // truncated.
                int red = (int) (rgb[0x53b - 0x53b] * 0xff);
                int green = (int) (rgb[0x3b8 ^ 0x3b9] * 0xff);
                int blue = (int) (rgb[0x3e4 ^ 0x3e6] * 0xff);
                maxSum += Math.max (red, Math.max (green, blue));
                sumRed += red;
                sumGreen += green;
                sumBlue += blue;
                count++;
            }
        }

        if (newPainter != null) {
            // Example: existing 0x804020 plus a swatch with components (1,0,0) gives sums
            // 383/64/32, maxSum 383 and count 2, so j=191, l=32, m=16 and max=191.5.
            int j = sumRed / count;
            int l = sumGreen / count;
            int m = sumBlue / count;
            float max = (float) maxSum / count;
            // Scaling by max/kz makes the brightest channel equal the average brightness; the
            // example gives 191, 32, 16, which is 0xBF2010.
            float kz = Math.max (j, Math.max (l, m));
            // 按平均亮度缩放后重新拼成 0xRRGGBB
            newPainter.setColor (result, (((int) (j * max / kz) << 8) + (int) (l * max / kz)
                << 8) + (int) (m * max / kz));
        }

        // A non-Leaf item is never dyed, so the result is ItemStack.EMPTY.
        return newPainter != null ?
                result :
                ItemStack.EMPTY;
    }
}
