package app.curve20;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.LoadContext;
import app.geom.CacheKey;
import app.search2.Context2;
import app2.EntityReader;

class AbstractEntityRegistryTest {

    /** A trigger whose instances carry a level that the test's predicates read. */
    static class Instance extends RegistryEntity {

        final int level;

        Instance(EntityReader player, int level) {
            super(player);
            this.level = level;
        }
    }

    static class LevelTrigger extends AbstractEntityRegistry<Instance> {

        @Override
        public Instance create(JsonObject members, EntityReader reader, LoadContext loadContext) {
            return new Instance(reader, members.has("level") ? members.get("level").getAsInt() : 0);
        }
    }

    /** An instance read from JSON as the host reads a criterion: through the trigger's parseEntity. */
    private static Instance parse(LevelTrigger trigger, String text) {
        return (Instance) trigger.parseEntity(JsonParser.parseString(text).getAsJsonObject(), new LoadContext());
    }

    @Test
    void firesOnlyTheListenersWhoseInstanceMatches() {
        LevelTrigger trigger = new LevelTrigger();
        CacheKey player = new CacheKey(new Context2());
        trigger.writeEntries(player.getEntityKey(), new EntityListener<>(new Instance(EntityReader.ANY, 1), "one"));
        trigger.writeEntries(player.getEntityKey(), new EntityListener<>(new Instance(EntityReader.ANY, 2), "two"));

        trigger.notifyMatchingListeners(player, instance -> instance.level == 2);

        assertFalse(player.getEntityKey().isAwarded("one"));
        assertTrue(player.getEntityKey().isAwarded("two"));
    }

    @Test
    void theInstancesPlayerPredicateMustHoldBeforeTheGivenOne() {
        LevelTrigger trigger = new LevelTrigger();
        CacheKey player = new CacheKey(new Context2());
        Instance self = parse(trigger, "{\"player\":{\"uuid\":\"" + player.getUUID() + "\"},\"level\":3}");
        Instance other = parse(trigger, "{\"player\":{\"uuid\":\"someone else\"},\"level\":3}");
        trigger.writeEntries(player.getEntityKey(), new EntityListener<>(self, "self"));
        trigger.writeEntries(player.getEntityKey(), new EntityListener<>(other, "other"));

        trigger.notifyMatchingListeners(player, instance -> instance.level == 3);

        assertTrue(player.getEntityKey().isAwarded("self"));
        assertFalse(player.getEntityKey().isAwarded("other"));
    }

    @Test
    void listenersAreKeptPerPlayerAndGoWhenRemoved() {
        LevelTrigger trigger = new LevelTrigger();
        CacheKey first = new CacheKey(new Context2());
        CacheKey second = new CacheKey(new Context2());
        EntityListener<Instance> kept = new EntityListener<>(new Instance(EntityReader.ANY, 1), "kept");
        EntityListener<Instance> removed = new EntityListener<>(new Instance(EntityReader.ANY, 1), "removed");
        trigger.writeEntries(first.getEntityKey(), kept);
        trigger.writeEntries(first.getEntityKey(), removed);
        trigger.writeEntries(second.getEntityKey(), new EntityListener<>(new Instance(EntityReader.ANY, 1), "flushed"));
        trigger.readEntries(first.getEntityKey(), removed);
        trigger.flush(second.getEntityKey());

        trigger.notifyMatchingListeners(first, instance -> true);
        trigger.notifyMatchingListeners(second, instance -> true);

        assertTrue(first.getEntityKey().isAwarded("kept"));
        assertFalse(first.getEntityKey().isAwarded("removed"));
        assertFalse(second.getEntityKey().isAwarded("flushed"));
    }
}
