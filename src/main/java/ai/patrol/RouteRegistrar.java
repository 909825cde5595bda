/*
 * Maps a Block to an Endpoint through its one abstract method, then lets that Endpoint register
 * the block through the supplied add callback. The configure method wraps the resolver so each
 * resolved Endpoint gets extra builder setup.
 */
package ai.patrol;

import com.google.gson.JsonElement;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import app.search.Block;

import app.curve.fit.Endpoint;
import app.EndpointBuilder;

import aac.spectrum.ResourceLocation;

@FunctionalInterface
public interface RouteRegistrar {
    // 唯一抽象方法：根据 Block 得到对应的 Endpoint
    Endpoint resolve(Block block);

    /**
     * 一站式注册：内部调用 resolve() 得到 Endpoint，
     * 再由其完成注册并返回结果。
     */
    default ResourceLocation register(Block block,
                                      BiConsumer<ResourceLocation, Supplier<JsonElement>> add
    ) {
        // resolve runs again on every call, so each registration uses the Endpoint chosen for that
        // block.
        return resolve(block).create(block, add);
    }

    default ResourceLocation registerNamed(Block block, String name,
                                      BiConsumer<ResourceLocation, Supplier<JsonElement>> add
    ) {
        // Same path as register, but an explicit name goes to createNamed.
        return resolve(block).createNamed(block,name, add);
    }

    /**
     * 默认配置方法：允许业务层在注册前额外配置 EndpointBuilder。
     */
    default RouteRegistrar configure(Consumer<EndpointBuilder> cfg) {
        return block -> {
            // RouteRegistrar.this is the outer registrar, so the wrapper calls the original
            // resolve rather than itself.
            Endpoint builderEndpoint = RouteRegistrar.this.resolve(block);
            return builderEndpoint.configure(cfg);
        };
    }
}
