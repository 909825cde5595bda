/*
 * Builds four int arrays once, when the class initializes, each indexed by an enum constant's
 * ordinal and holding the case number for that constant, so a switch can branch on a plain int.
 * Constants not assigned here keep the array default 0.
 */
package app.curve6;

import model.Kind;

import common.Variant;

import ai.memory.goal.Category;

import shared.Option;

// Lookup tables that map enum ordinals to the case numbers used by switch statements.
public class EnumSwitchMaps {

	private static String[] strings;
	/**
	 * For example, optionMap[Option.GAMMA.ordinal()] yields 3, while any Option constant other
	 * than ALPHA, BETA or GAMMA yields 0.
	 */
	public static final int[] optionMap;
	public static final int[] categoryMap;
	public static final int[] kindMap;
	public static final int[] variantMap;

	static {
		// Sized from values() at run time, so every ordinal the enum has then is a valid index.
		variantMap = new int[Variant.values().length];
		// If a named constant is absent at run time, its NoSuchFieldError is ignored and its slot
		// stays 0, so class initialization still succeeds.
		try {
			variantMap[Variant.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			variantMap[Variant.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		kindMap = new int[Kind.values().length];
		try {
			kindMap[Kind.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			kindMap[Kind.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			kindMap[Kind.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			kindMap[Kind.DELTA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		categoryMap = new int[Category.values().length];
		try {
			categoryMap[Category.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			categoryMap[Category.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			categoryMap[Category.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			categoryMap[Category.DELTA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		optionMap = new int[Option.values().length];
		try {
			optionMap[Option.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			optionMap[Option.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			optionMap[Option.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
