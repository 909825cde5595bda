package app.curve6;

import model.Kind;

import common.Variant;

import ai.memory.goal.Category;

import shared.Option;

// Lookup tables that map enum ordinals to the case numbers used by switch statements.
public class EnumSwitchMaps {

	private static String[] strings;
	public static final int[] $SwitchMap$shared$Option;
	public static final int[] $SwitchMap$data$types$values$Category;
	public static final int[] $SwitchMap$model$Kind;
	public static final int[] $SwitchMap$common$Variant;

	static {
		// Sized from values().length so every ordinal indexes in range. Entries never set stay 0,
		// which no case uses.
		$SwitchMap$common$Variant = new int[Variant.values().length];
		try {
			// If a constant no longer exists at run time, NoSuchFieldError is swallowed and its
			// entry stays 0, so the switch takes its default branch.
			$SwitchMap$common$Variant[Variant.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$common$Variant[Variant.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		$SwitchMap$model$Kind = new int[Kind.values().length];
		try {
			// Switches reading this table match on these exact numbers, so renumbering breaks
			// them.
			$SwitchMap$model$Kind[Kind.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$model$Kind[Kind.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$model$Kind[Kind.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$model$Kind[Kind.DELTA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		$SwitchMap$data$types$values$Category = new int[Category.values().length];
		try {
			$SwitchMap$data$types$values$Category[Category.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$data$types$values$Category[Category.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$data$types$values$Category[Category.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$data$types$values$Category[Category.DELTA.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		$SwitchMap$shared$Option = new int[Option.values().length];
		try {
			$SwitchMap$shared$Option[Option.ALPHA.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$shared$Option[Option.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$shared$Option[Option.GAMMA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
