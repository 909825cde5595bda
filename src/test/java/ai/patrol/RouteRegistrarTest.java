package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;

import aac.spectrum.ResourceLocation;
import app.EndpointBuilder;
import app.curve.Holder;
import app.curve.fit.Endpoint;
import app.geometry.Blocks;

class RouteRegistrarTest {

    private final Map<ResourceLocation, Supplier<JsonElement>> models = new LinkedHashMap<>();

    private final BiConsumer<ResourceLocation, Supplier<JsonElement>> add = models::put;

    /** Every block gets a cube model whose every side shows the block's own texture. */
    private final RouteRegistrar cube = block -> new Endpoint(new ResourceLocation("block/cube_all"),
        new EndpointBuilder().put("all", Holder.INSTANCE.getKey(block)));

    private final ResourceLocation stone = Holder.INSTANCE.getKey(Blocks.STONE);

    @Test
    void aBlocksModelIsAddedUnderItsName() {
        ResourceLocation model = cube.register(Blocks.STONE, add);
        assertEquals(new ResourceLocation(stone.getNamespace(), "block/" + stone.getPath()), model);
        assertEquals(1, models.size());
        assertEquals(stone.toString(),
            models.get(model).get().getAsJsonObject().getAsJsonObject("textures").get("all").getAsString());

        ResourceLocation named = cube.registerNamed(Blocks.STONE, "_top", add);
        assertEquals(new ResourceLocation(stone.getNamespace(), "block/" + stone.getPath() + "_top"), named);
    }

    @Test
    void configuringChangesTheTexturesOfEveryLaterModelNotThoseOfTheRegistrarItCameFrom() {
        ResourceLocation side = new ResourceLocation("block/side");
        RouteRegistrar sided = cube.configure(textures -> textures.put("side", side));

        ResourceLocation model = sided.register(Blocks.STONE, add);
        assertEquals(side.toString(),
            models.get(model).get().getAsJsonObject().getAsJsonObject("textures").get("side").getAsString());
        assertNull(cube.resolve(Blocks.STONE).getTextures().get("side"));
    }
}
