package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.ItemEntity;
import app.audio.resample2.Grid;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.math.Keys;

/** The share-surplus behaviour, run by a villager's brain on a villager and its partner. */
class PageCacheLoaderTest {

    @Test
    void aVillagerWithoutAProfessionHandsItsSurplusFoodToItsPartnerAndKeepsTheRest() {
        // 40 bread: half goes; 30: the part above 24; 41: half, rounded down
        int[][] cases = {{40, 20, 20}, {30, 6, 24}, {41, 20, 21}};
        for (int[] c : cases) {
            World world = new World();
            Grid villager = new Grid(EntityType.AGENT, world);
            villager.setPosition(0.5, 64.0, 0.5);
            Grid partner = new Grid(EntityType.AGENT, world);
            partner.setPosition(2.5, 64.0, 0.5);
            villager.getAttributes().put(Keys.PATH, partner);
            villager.getBuffer().setStack(0, new ItemStack(DefaultValues.BREAD, c[0]));

            new PageCacheLoader().tick(new Context2(), villager, 0L);
            List<ItemEntity> thrown = world.getAllEntities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> (ItemEntity) e).collect(Collectors.toList());
            assertEquals(1, thrown.size());
            assertEquals(c[1], thrown.get(0).getItem().getCount());
            assertEquals(DefaultValues.BREAD, thrown.get(0).getItem().getItem());
            assertEquals(c[2], villager.getBuffer().getValue(DefaultValues.BREAD));
        }
    }
}
