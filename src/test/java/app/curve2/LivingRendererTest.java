package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import aac.spectrum.RenderState;
import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.EntityModel;
import app.codec2.Brush2;
import app.curve.fit.Context;
import app.curve10.Registry;
import app.curve20.ClientState;
import app.curve20.Clients;
import app.geometry.EventHandler;
import app.math.MovementInfo;
import app.render.Entity;
import app.render4.BufferSource;
import app.search.BaseRenderer;
import app.search2.SplinePath;
import setting.GameState;

/** A creature drawn as the client draws it, with a model and one layer, far from the camera so no name tag is asked for. */
class LivingRendererTest {

    private final List<String> drawn = new ArrayList<>();

    private final EntityModel<Creature> model = new EntityModel<Creature>() {
        @Override
        public void render(SplinePath matrix, Brush2 brush, int light, int overlay, float red, float green, float blue,
                float alpha) {
            drawn.add("model");
        }
    };

    private final LivingRenderer<Creature, EntityModel<Creature>> renderer =
        new LivingRenderer<Creature, EntityModel<Creature>>(new RenderState(Context.getInstance().fontRenderer), model, 0.5F) {
            @Override
            public ResourceLocation map(Entity entity) {
                return new ResourceLocation("textures/entity/creature.png");
            }
        };

    private void draw() {
        renderer.addLayer(new BaseRenderer<Creature, EntityModel<Creature>>(renderer) {
            @Override
            public void render(SplinePath matrix, Registry buffers, int light, Entity entity, float limbSwing,
                    float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch) {
                drawn.add("layer");
            }
        });
        Creature creature = new Creature();
        creature.setPosition(100.0, 64.0, 0.0);
        renderer.doRender((Entity) creature, 0.0F, 1.0F, new SplinePath(), Registry.create(new BufferSource()), 0xF000F0);
    }

    @Test
    void aCreatureIsDrawnOnceWithEachLayerBetweenTheEventsStages(@TempDir Path dir) {
        ClientState client = Clients.start(GameState.FULL, dir);
        List<Object> stages = new ArrayList<>();
        client.getBus().register(new Object() {
            @EventHandler
            void on(MovementInfo event) {
                stages.add(event.getStage());
            }
        });
        draw();
        assertEquals(List.of("model", "layer"), drawn);
        assertEquals(Arrays.asList(null, Stage.PRE, Stage.POST), stages);
    }

    @Test
    void theRendererPosesTheProgramsModelBeforeDrawingIt(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        ai.patrol.QuadrupedModel<app.render2.PathContext> model = new ai.patrol.QuadrupedModel<>(0, 0.0F);
        app.render2.PathContext mob = new app.render2.PathContext();
        mob.setPosition(100.0, 64.0, 0.0);
        mob.setAnimation(1.0F, 0.0F, 0.0F);
        new LivingRenderer<app.render2.PathContext, EntityModel<app.render2.PathContext>>(
                new RenderState(Context.getInstance().fontRenderer), model, 0.5F) {
            @Override
            public ResourceLocation map(Entity entity) {
                return new ResourceLocation("textures/entity/creature.png");
            }
        }.doRender((Entity) mob, 0.0F, 1.0F, new SplinePath(), Registry.create(new BufferSource()), 0xF000F0);
        // The walk position read in setLivingAnimations turns the legs in setRotationAngles.
        assertEquals(0.5707964F, model.leg1.rotateAngleY, 1e-6F);
    }

    @Test
    void aProgramModelIsDrawnPartByPart(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir);
        BufferSource buffer = new BufferSource();
        buffer.begin(7, null);
        Creature creature = new Creature();
        creature.setPosition(100.0, 64.0, 0.0);
        new LivingRenderer<Creature, EntityModel<Creature>>(new RenderState(Context.getInstance().fontRenderer),
                new app.curve.WalkingBodyModel<Creature>(), 0.5F) {
            @Override
            public ResourceLocation map(Entity entity) {
                return new ResourceLocation("textures/entity/creature.png");
            }
        }.doRender((Entity) creature, 0.0F, 1.0F, new SplinePath(), Registry.create(buffer), 0xF000F0);
        // Three boxes of six faces, four corners a face.
        assertEquals(72, buffer.getCalls().get(0).size());
    }

    @Test
    void aSubscriberThatHidesTheCreatureLeavesItUndrawn(@TempDir Path dir) {
        Clients.start(GameState.FULL, dir).getBus().register(new Object() {
            @EventHandler
            void on(MovementInfo event) {
                event.setHidden(true);
            }
        });
        draw();
        assertEquals(List.of(), drawn);
    }
}
