package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ModelRegistry;
import app.codec.Tile;
import app.curve.StrokeProvider;
import app.curve14.Context2;
import app.curve16.CurveLayer;
import app.curve19.Dispatcher;
import app.curve7.LogTag;
import app.math.CurveSampler2;
import app.render.SlotStore;
import app.render.TaskRunner;
import app.render2.Renderer;
import app.search.Token;
import app3.CurveWidget;
import app5.ServiceLocator;
import env.Environment;

/** The set of stages (app.audio.resample.SymbolCodec): what it registers and configures, and its formatting codes. */
class SymbolCodecTest {

    private final SymbolCodec codec = new SymbolCodec();

    /** The stage the codec registered for the kind. */
    static Object stage(SymbolCodec codec, Object kind) {
        return codec.getRegistrations().stream().filter(r -> r.kind == kind).findFirst().orElseThrow().handler;
    }

    @Test
    void initRegistersItsStagesMadeWithItselfAndBindsItsTypesOnce() {
        codec.init();
        int registered = codec.getRegistrations().size();
        assertSame(codec, ((CurveSampler2) stage(codec, LogTag.TAG_6)).source);
        assertSame(codec, ((CurveWidget) stage(codec, LogTag.TAG_9)).owner);
        assertSame(codec, ((Renderer) stage(codec, LogTag.TAG_10)).target);
        assertNotNull(codec.getBindings().get(StrokeProvider.class));
        codec.init();
        assertEquals(registered, codec.getRegistrations().size());
    }

    @Test
    void configureAddsItsServicesKeepsAModelRegistryAndAddsADispatcherUnderACurveLayer() {
        Context2 context = new Context2();
        ModelRegistry models = new ModelRegistry(context);
        context.add(models);
        codec.configure(context);
        assertTrue(context.has(Tile.class) && context.has(TaskRunner.class) && context.has(SlotStore.class));
        assertSame(models, context.get(ModelRegistry.class));
        assertEquals(1, context.getServices().stream().filter(ModelRegistry.class::isInstance).count());
        assertFalse(context.has(Dispatcher.class), "no curve layer among the platform's services");

        Environment.getRegistry().register(ServiceLocator.class, new CurveLayer());
        Context2 layered = new Context2();
        codec.configure(layered);
        assertTrue(layered.has(Dispatcher.class));
        assertTrue(layered.has(ModelRegistry.class));
    }

    @Test
    void theLastCodeThatIsNoStyleIsFoundAndATextOfCodesOnlyIsRebuilt() {
        assertSame(Token.C, codec.findSymbol("a\u00a7cb"));
        assertSame(Token.C, codec.findSymbol("\u00a7c\u00a7lx\u00a7"));
        assertSame(Token.SLASH, codec.findSymbol(""));
        assertEquals("\u00a7g\u00a7/", codec.encode("\u00a7G\u00a7/"));
        assertEquals("plain", codec.encode("plain"));
    }
}
