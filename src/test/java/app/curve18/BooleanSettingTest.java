package app.curve18;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.context.CommandContext;

import aac.spectrum.GameRule;
import app.math.ItemBatch;

class BooleanSettingTest {

    private final List<String> told = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private final ItemBatch<BooleanSetting> type = BooleanSetting.boolBuilder(true,
        (rule, value) -> told.add(rule + " " + value));

    private final GameRule rules = new GameRule();

    @Test
    void onlySetValueAndCopyFromTellTheRuleTypeOfTheChange() {
        BooleanSetting value = new BooleanSetting(type, true);
        value.setFromString("TRUE");
        assertTrue(value.getValue());
        value.setFromString("yes");
        assertFalse(value.getValue());
        value.parseValue(new CommandContext<>(null, "", Map.of("value", true)), "value");
        assertTrue(value.getValue());
        assertEquals(List.of(), told);

        value.setValue(false, rules);
        assertEquals(List.of(rules + " false"), told);
        BooleanSetting copy = (BooleanSetting) value.copy();
        assertNotSame(value, copy);
        assertFalse(copy.getValue());
        assertEquals(1, told.size());
        copy.copyFrom(new BooleanSetting(type, true), rules);
        assertEquals(List.of(rules + " false", rules + " true"), told);
    }
}
