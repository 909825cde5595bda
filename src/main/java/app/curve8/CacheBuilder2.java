/*
 * Declares a fluent cache builder: the expiry and weak-reference setters each return the builder
 * for chaining, and build() produces the Cache.
 */
package app.curve8;

import java.util.concurrent.TimeUnit;

import app.render.Cache;

public interface CacheBuilder2 {
    CacheBuilder2 expireAfterWrite(long s, TimeUnit u);
    CacheBuilder2 expireAfterAccess(long s, TimeUnit u);

    CacheBuilder2 weakKeys();
    CacheBuilder2 weakValues();

    Cache build();
}
